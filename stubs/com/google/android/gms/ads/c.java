package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request, under the name the app calls it by; no ad service is reached.
 */
public class c {

    /** The request's builder. */
    public static class a {

        public a b(String testDeviceId) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
