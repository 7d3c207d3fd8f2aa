// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members
// NavigationDrawer calls. It never loads or shows an ad and touches no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: there is no ad service to start, so the listener is never called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
