// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the full-screen ad load callback.
package interstitial;

import adcore.AdError;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoadFailed(AdError adError);

    public abstract void onAdLoaded(Object ad);
}
