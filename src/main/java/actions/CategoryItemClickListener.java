/*
 * Handles taps in a category list by opening the next screen for the tapped Category, which
 * travels along as the SelectedCategory extra.
 */
package actions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallavan.poems.love.ActivityPoemList;
import com.dallavan.poems.love.ActivitySubCategory;
import com.dallavan.poems.love.R;

import model.Category;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivitySubCategory activity;

    public CategoryItemClickListener(ActivitySubCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is a row position looked up in activity.categories, the list the search filter refills
        // in place, so a tap after a search still hits the category shown in that row.
        Category category = activity.categories.get(i);
        // A category with sub-categories opens another ActivitySubCategory level; one without
        // opens its poem list.
        Intent nextActivity = new Intent(activity, category.hasSubCategories ? ActivitySubCategory.class : ActivityPoemList.class);
        nextActivity.putExtra("SelectedCategory", category);
        activity.startActivity(nextActivity);
        // Must follow startActivity so the slide applies to this transition.
        activity.overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
    }
}
