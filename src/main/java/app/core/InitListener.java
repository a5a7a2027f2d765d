package app.core;

import p2.c_2;

/**
 * Passed to MobileAds.a in AdBannerLoader; its callback does nothing.
 */
public final class InitListener implements	c_2 {

	// no action on this callback
	@Override
	public final void a() {
	}
	
}
