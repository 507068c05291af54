// Stand-in written for this project: replaces Google Mobile Ads' AdListener; callers override it.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
