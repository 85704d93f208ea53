package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request under the name the app uses. Ad services are not
 * rebuilt here: the request carries nothing and goes nowhere.
 */
public class c_2 {

    /**
     * The request's builder; a() builds it.
     */
    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
