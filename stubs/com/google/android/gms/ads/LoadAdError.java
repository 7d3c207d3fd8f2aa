// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members
// NavigationDrawer calls. It never loads or shows an ad and touches no network.
package com.google.android.gms.ads;

/** The error type of AdListener.onAdFailedToLoad; the stand-in never makes one. */
public class LoadAdError {
}
