/*
 * Launches ActivityMain from a launcher intent and prints the toolbar title and each category row
 * the first screen shows; it asserts nothing.
 */
package com.dallavan.poems.love;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints what the first screen shows:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dallavan.poems.love", ActivityMain.class.getName());
        // setup runs create, start and resume, as a real launch would.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = activity.findViewById(R.id.listViewCategory);
        // ListView creates its row views only during layout, so it is measured with unspecified
        // specs (0) and laid out in a 1080 by 1920 box before getChildAt can return rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
    }
}
