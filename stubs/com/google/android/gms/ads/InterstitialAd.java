package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial. Ad services are not rebuilt here: there is no
 * network and no real ad. Loading makes it loaded at once, and showing uses that load up.
 */
public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Whether an ad is loaded and not yet shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad, which uses it up.
     */
    public void show() {
        loaded = false;
    }
}
