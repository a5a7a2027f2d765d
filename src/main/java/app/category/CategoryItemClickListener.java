package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.n_2;
import androidx.fragment.app.x_2;

import app.compat.ActivityStarter;

import com.dallavan.poems.love.ActivityPoemList;
import com.dallavan.poems.love.ActivitySubCategory;
import com.dallavan.poems.love.R;

import app.model.Category;

import java.util.Objects;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoryListFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is used directly as an index into the fragment's categories list.
        final Category category = fragment.categories.get(i);
        final n_2 frag = fragment;
        Objects.requireNonNull(frag);
        final Intent nextActivity;

        // Categories with sub-categories open the sub-category screen; the others go straight to
        // the poem list.
        if (category.hasSubCategories)
            nextActivity = new Intent(frag.g(), ActivitySubCategory.class);
        else
            nextActivity = new Intent(frag.g(), ActivityPoemList.class);

        nextActivity.putExtra("SelectedCategory", category);

        x_2 host = frag.z;
        // Starting an activity needs the host's context, so a detached fragment throws here
        // instead.
        if (host == null) {
            throw new IllegalStateException("Fragment " + frag + " not attached to Activity");
        }
        Context context = host.i;
        Object lock = ActivityStarter.lock;
        ActivityStarter.Impl.startActivity(context, nextActivity, null);
        // The transition override comes right after the start so that it applies to this launch.
        frag.g().overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
    }

    public CategoryItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
}
