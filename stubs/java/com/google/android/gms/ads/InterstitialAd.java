// Stand-in written for this project: replaces Google Mobile Ads' InterstitialAd. There is no ad
// server behind it: no ad ever loads, isLoaded answers false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    // No ad ever shows, so the listener is never called.
    public void setAdListener(AdListener listener) {
    }
}
