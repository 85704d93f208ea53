package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request. Ad services are not rebuilt here: the request
 * carries nothing and goes nowhere.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
