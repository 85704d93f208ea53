package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial under the name the app uses. Ad services are not
 * rebuilt here: there is no network and no real ad. Loading makes it loaded at once, and showing
 * uses that load up.
 */
public class h {

    private String adUnitId;
    private boolean loaded;

    public h(Context context) {
    }

    /**
     * Sets the ad unit name.
     */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad for the request.
     */
    public void a(c_2 request) {
        loaded = true;
    }

    /**
     * Whether an ad is loaded and not yet shown.
     */
    public boolean a() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which uses it up.
     */
    public void b() {
        loaded = false;
    }
}
