/*
 * Opens the app's store page through AppActions when the rating dialog's positive button is
 * pressed.
 */
package actions;

import android.content.DialogInterface;

public class RateYesListener implements DialogInterface.OnClickListener {
    public final AppActions appActions;

    public RateYesListener(AppActions appActions) {
        this.appActions = appActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.poems.love");
    }
}
