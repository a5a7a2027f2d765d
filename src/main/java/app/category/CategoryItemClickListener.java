/*
 * Handles a tap in the category list by looking up the tapped category in the fragment's list,
 * choosing the next screen by whether it has subcategories, and starting that activity with the
 * category attached and a slide transition.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallavan.poems.love.ActivityPoemList;
import com.dallavan.poems.love.ActivitySubCategory;
import com.dallavan.poems.love.R;

import model.Category;

import java.util.Objects;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes straight into the fragment's categories list, so the adapter
        // rows must follow that list's order.
        final Category category = fragment.categories.get(i);
        final Fragment frag = fragment;
        Objects.requireNonNull(frag);
        final Intent nextActivity;

        if (category.hasSubCategories)
            nextActivity = new Intent(frag.getActivity(), ActivitySubCategory.class);
        else
            nextActivity = new Intent(frag.getActivity(), ActivityPoemList.class);

        // The category is stored under the extra key SelectedCategory for whichever activity was
        // chosen above.
        nextActivity.putExtra("SelectedCategory", category);

        Object host = frag.getHost();
        // A detached fragment throws here before any activity starts.
        if (host == null) {
            throw new IllegalStateException("Fragment " + frag + " not attached to Activity");
        }
        Context context = frag.requireContext();
        ContextCompat.startActivity(context, nextActivity, null);
        // Called right after startActivity so this transition replaces the default one.
        frag.getActivity().overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
    }

    public CategoryItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
