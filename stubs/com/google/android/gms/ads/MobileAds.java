// Stand-in for the Google Mobile Ads SDK, which no registry here serves: starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

import adlistener.AdCloseListener;
import p2.c_2;

public final class MobileAds {
    public static void a(Context context, c_2 listener) {
    }

    public static void a(Context context, AdCloseListener listener) {
    }
}
