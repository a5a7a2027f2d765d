/*
 * Base for the searchable lists: a subclass names the text of each item, getView writes it into a
 * list_row TextView, and filter rebuilds the visible rows by case-insensitive substring match
 * against the snapshot.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallavan.poems.love.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list of rows showing one text each. filter refills the list it was given in place, so the
 * owner's list and the rows on screen share positions; allItems keeps the whole list in its order.
 */
public abstract class FilterAdapter<T> extends ArrayAdapter<T> {
    public final ArrayList<T> items;
    public final ArrayList<T> allItems;

    public FilterAdapter(Context context, ArrayList<T> items) {
        super(context, R.layout.list_row, items);
        this.items = items;
        // The snapshot is taken once here; items added to the owner's list later are not in it,
        // and the next filter call drops them.
        this.allItems = new ArrayList<>(items);
    }

    public abstract String text(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // list_row must inflate to a TextView or this cast throws; the text ArrayAdapter sets is
        // then replaced by text().
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(text(items.get(position)));
        return row;
    }

    public void filter(String query) {
        // An empty query keeps every item, since each text contains "".
        String text = query.toLowerCase(Locale.getDefault());
        // Clearing items also empties the ArrayAdapter's data, because it is the very list passed
        // to super.
        items.clear();
        for (T item : allItems) {
            if (text(item).toLowerCase(Locale.getDefault()).contains(text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
