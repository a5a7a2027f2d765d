/*
 * Implements the ad-close callback with an empty body, so closing an ad does nothing here.
 */
package com.dallavan.poems.love;

import adlistener.AdCloseListener;

public final class AdEmptyListener implements AdCloseListener {
    @Override
    public void onAdClosed() {

    }
}
