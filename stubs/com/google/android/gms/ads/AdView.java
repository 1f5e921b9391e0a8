/*
 * Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt here): an empty view in
 * the banner slot, where no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String inId) {}

    public void setAdSize(AdSize inSize) {}

    public void loadAd(AdRequest inRequest) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
