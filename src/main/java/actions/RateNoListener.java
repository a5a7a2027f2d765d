/*
 * Closes the rating dialog on its negative button and does nothing more.
 */
package actions;

import android.content.DialogInterface;

public class RateNoListener implements DialogInterface.OnClickListener {
    public final AppActions appActions;

    public RateNoListener(AppActions appActions) {
        this.appActions = appActions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
