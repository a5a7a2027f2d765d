// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad; with no ad server every load fails.
package interstitial;

import android.app.Activity;
import android.content.Context;

import adcore.AdError;
import adcore.AdRequest;
import androidx.fragment.app.u_2;

public class InterstitialAd {
    public Activity activity;
    public u_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback loadCallback) {
        // Always fails synchronously here; the SDK loads over the network asynchronously.
        loadCallback.onAdLoadFailed(new AdError(3, "No ad server for " + adUnitId));
    }

    public void show(Activity activity) {
        this.activity = activity;
    }

    public void c(u_2 callback) {
        this.callback = callback;
    }
}
