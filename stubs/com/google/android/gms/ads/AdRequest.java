/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service is not rebuilt here): the request
 * that JAdsAdMobEngine builds, test devices and all.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> _mTestDevices;

    private AdRequest(List<String> inTestDevices) {
        _mTestDevices = inTestDevices;
    }

    public static class Builder {
        private final List<String> _mTestDevices = new ArrayList<String>();

        public Builder addTestDevice(String inDevice) {
            _mTestDevices.add(inDevice);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(_mTestDevices);
        }
    }
}
