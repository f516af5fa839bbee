/*
 * Stand-in for MoPub's SdkConfiguration (com.mopub.common), written from the app's calls only: a
 * configuration with nothing in it.
 */
package com.mopub.common;

public class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
