/*
 * Adds a banner view to the given container and sizes it to the screen. load() creates the view,
 * sets its unit ID from a string resource and attaches it, then computes a width in dp from the
 * activity's display metrics and a height from the screen height before passing the size and a new
 * request to the view. The context must be an Activity, because load casts it to one.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.dallavan.poems.love.R;
import com.google.android.gms.ads.MobileAds;

import k2.e_2;
import k2.f_2;
import k2.h_2;

import t3.jp1;
import t3.k30;

public final class AdBannerLoader {

	public h_2 adView;
	public FrameLayout container;
	public Context context;
	
	public AdBannerLoader(Context context, FrameLayout container) {
		this.context = context;
		this.container = container;
	}

	public void load() {
		MobileAds.a(context, new InitListener());

		adView = new h_2(context);
		adView.setAdUnitId(context.getString(R.string.adsBannerID));
		container.addView(adView);

		e_2 adRequest = new e_2(new e_2.a_2());
		// Throws ClassCastException when the context passed to the constructor is not an Activity.
		Activity localActivity = (Activity) context;
		Display display = localActivity.getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// The width in dp is truncated, e.g. 1080 px at density 2.75 gives 392.7, stored as 392.
		int adWidth = (int) (widthPixels / density);

		// read but not used further
		f_2 referenceSize = f_2.i;
		jp1 sharedClient = k30.b;

		// screen height in dp, or -1 when it cannot be read
		Resources resources;
		DisplayMetrics screenMetrics;
		int screenHeightDp;
		if (context != null
				&& (resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
						.getResources()) != null
				&& (screenMetrics = resources.getDisplayMetrics()) != null
				&& resources.getConfiguration() != null) {
			screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
		} else {
			screenHeightDp = -1;
		}

		f_2 adSize;
		if (screenHeightDp == -1) {
			adSize = f_2.q;
		} else {
			// banner height follows the width, capped at 15% of the screen height and 90, at least 50
			int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
			int height;
			if (adWidth > 655) {
				height = Math.round(adWidth / 728.0F * 90.0F);
			} else if (adWidth > 632) {
				height = 81;
			} else if (adWidth > 526) {
				height = Math.round(adWidth / 468.0F * 60.0F);
			} else if (adWidth > 432) {
				height = 68;
			} else {
				height = Math.round(adWidth / 320.0F * 50.0F);
			}
			// Example: a 392 dp width on a 2400 px screen at density 2.75 gives 873 dp of height,
			// so maxHeight is min(90, 131) = 90; the last branch gives round(61.25) = 61; and the
			// result is max(min(61, 90), 50) = 61.
			int adHeight = Math.max(Math.min(height, maxHeight), 50);
			adSize = new f_2(adWidth, adHeight);
		}
		adSize.d = true;
		adView.setAdSize(adSize);
		adView.a(adRequest);
	}
}
