/*
 * Backs a ViewPager with one inflated page per Poem in the list it was given, building pages as
 * the pager asks for positions and removing them when it lets them go.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dallavan.poems.love.R;

import model.Poem;

import java.util.ArrayList;

/**
 * One page a poem: its title and its content, whose <br> tags become line breaks.
 */
public class PoemPagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<Poem> poems;

    public PoemPagerAdapter(Context context, ArrayList<Poem> poems) {
        this.context = context;
        this.poems = poems;
    }

    @Override
    public int getCount() {
        return poems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the call returns the page rather than the container;
        // the page is added by hand below.
        View page = LayoutInflater.from(context).inflate(R.layout.poem_page, container, false);
        // position indexes the caller's list directly; the list is not copied, so changes to it
        // need notifyDataSetChanged before the pager sees them.
        Poem poem = poems.get(position);
        ((TextView) page.findViewById(R.id.txtTitle)).setText(poem.title);
        ((TextView) page.findViewById(R.id.txtContent)).setText(Html.fromHtml(poem.content, Html.FROM_HTML_MODE_LEGACY));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
