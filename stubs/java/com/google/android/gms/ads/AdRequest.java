// Stand-in written for this project: replaces Google Mobile Ads' AdRequest (no ad server here).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
