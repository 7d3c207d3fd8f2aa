// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members
// NavigationDrawer calls. It never loads or shows an ad and touches no network.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
