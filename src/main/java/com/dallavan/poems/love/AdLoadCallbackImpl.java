/*
 * Finishes the setup that its ActivityView deferred while the interstitial was loading, reaching
 * the activity through the owning AdLoadCallback. Both g and k dismiss and clear the loading
 * dialog, drop the ad reference and call setupPoemPages. m only dismisses the dialog and leaves
 * the pages unbuilt.
 */
package com.dallavan.poems.love;

import androidx.fragment.app.u_2;

public final class AdLoadCallbackImpl extends u_2 {
    public final AdLoadCallback owner;
    public AdLoadCallbackImpl(AdLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void g() {
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
            owner.activity.loadingDialog = null;
        }

        owner.activity.interstitialAd = null;

        owner.activity.setupPoemPages();
    }

    @Override
    public void k() {
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
            owner.activity.loadingDialog = null;
        }

        owner.activity.interstitialAd = null;

        owner.activity.setupPoemPages();
    }

    @Override
    public void m() {
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
            owner.activity.loadingDialog = null;
        }
    }
}
