/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service is not rebuilt here): the request
 * that JAdsAdMobEngine builds; no ad is ever served for it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String inDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
