package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallavan.poems.love.R;

import model.Poem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows poem titles. filter refills the list it was given in place; allPoems keeps the whole
 * category in its stored order.
 */
public class PoemAdapter extends ArrayAdapter<Poem> {
    public final ArrayList<Poem> poems;
    public final ArrayList<Poem> allPoems;

    public PoemAdapter(Context context, ArrayList<Poem> poems) {
        super(context, R.layout.list_row, poems);
        this.poems = poems;
        this.allPoems = new ArrayList<>(poems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(poems.get(position).title);
        return row;
    }

    public void filter(String query) {
        String text = query.toLowerCase(Locale.getDefault());
        poems.clear();
        for (Poem poem : allPoems) {
            if (poem.title.toLowerCase(Locale.getDefault()).contains(text)) {
                poems.add(poem);
            }
        }
        notifyDataSetChanged();
    }
}
