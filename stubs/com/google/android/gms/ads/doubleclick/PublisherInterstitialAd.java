// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members
// NavigationDrawer calls. It never loads or shows an ad and touches no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** An interstitial that never loads: isLoaded() is always false and show() does nothing. */
public class PublisherInterstitialAd {

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Does nothing: no ad is ever loaded, and the listener is not called. */
    public void loadAd(PublisherAdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
