/*
 * Receives the interstitial load result for an ActivityView. On failure it dismisses the loading
 * dialog, clears the ad and builds the poem pages itself. On success it shows the ad at once and
 * passes an AdLoadCallbackImpl to it, and that object builds the pages later.
 */
package com.dallavan.poems.love;

import adcore.AdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;

public class AdLoadCallback extends InterstitialLoadCallback {
    final ActivityView activity;
    public AdLoadCallback(ActivityView activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoadFailed(AdError adError) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        activity.interstitialAd = null;

        activity.setupPoemPages();
    }

    @Override
    public void onAdLoaded(Object ad) {
        activity.interstitialAd = (InterstitialAd) ad;
        activity.interstitialAd.show(activity);
        activity.interstitialAd.c(new AdLoadCallbackImpl(this));
    }
}
