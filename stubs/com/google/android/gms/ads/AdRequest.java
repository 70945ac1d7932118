package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request; no ad service is reached.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
