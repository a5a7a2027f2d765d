/*
 * Opens the poem viewer for a tapped row, sending the category, the poem's position in the whole
 * category and its title.
 */
package actions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dallavan.poems.love.ActivityPoemList;
import com.dallavan.poems.love.ActivityView;
import com.dallavan.poems.love.R;

import model.Poem;

public class PoemItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityPoemList activity;

    public PoemItemClickListener(ActivityPoemList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With the filter "lantern" only one row shows, so i is 0, but allItems.indexOf gives 2,
        // Lantern's place among all three poems. Poem has no equals, so indexOf matches the very
        // same object, which holds because filtering only moves existing objects between lists.
        Poem poem = activity.poems.get(i);
        Intent intent = new Intent(activity, ActivityView.class);
        intent.putExtra("SelectedCategory", activity.category);
        // ActivityView loads the whole category, so the index is taken in the unfiltered list.
        intent.putExtra("SelectedPoemIndex", activity.adapter.allItems.indexOf(poem));
        intent.putExtra("SelectedStoryName", poem.title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
    }
}
