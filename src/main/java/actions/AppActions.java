/*
 * Turns link and share requests into Android intents started from the one Context it holds;
 * RateYesListener sends its store link through openUrl.
 */
package actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links and the app share from the options menus and the rating dialog.
 */
public class AppActions {
    public final Context context;

    public AppActions(Context context) {
        this.context = context;
    }

    /**
     * Any URI string goes to ACTION_VIEW, so the system picks whichever installed app handles that
     * scheme.
     */
    public void openUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Love Poems");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.poems.love");
        // The chooser makes the system ask for a target each time instead of using a default app.
        context.startActivity(Intent.createChooser(intent, "Love Poems"));
    }
}
