package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallavan.poems.love.R;

import model.Category;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows category names. filter refills the list it was given in place, so the owner's list and
 * the rows on screen share positions.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {
    public final ArrayList<Category> categories;
    public final ArrayList<Category> allCategories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        super(context, R.layout.list_row, categories);
        this.categories = categories;
        this.allCategories = new ArrayList<>(categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(categories.get(position).name);
        return row;
    }

    public void filter(String query) {
        String text = query.toLowerCase(Locale.getDefault());
        categories.clear();
        for (Category category : allCategories) {
            if (category.name.toLowerCase(Locale.getDefault()).contains(text)) {
                categories.add(category);
            }
        }
        notifyDataSetChanged();
    }
}
