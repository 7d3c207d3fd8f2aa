// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members
// NavigationDrawer calls. It never loads or shows an ad and touches no network.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
