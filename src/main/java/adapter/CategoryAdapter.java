/*
 * The name is the text FilterAdapter both draws and searches; filter lowercases it, so every
 * category given needs a non-null name.
 */
package adapter;

import android.content.Context;

import model.Category;

import java.util.ArrayList;

/**
 * Shows category names; filter matches them.
 */
public class CategoryAdapter extends FilterAdapter<Category> {
    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        super(context, categories);
    }

    @Override
    public String text(Category category) {
        return category.name;
    }
}
