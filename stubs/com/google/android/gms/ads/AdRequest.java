/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), written from the app's
 * calls only: a request with nothing in it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
