/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service is not rebuilt here): no ad ever
 * loads, so loadAd tells the listener that it failed, and isLoaded stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener _mListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String inId) {}

    public void setAdListener(AdListener inListener) {
        _mListener = inListener;
    }

    public void loadAd(AdRequest inRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (_mListener != null) {
                    _mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
