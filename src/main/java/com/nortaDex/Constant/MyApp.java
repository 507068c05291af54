/*
 * Records the application context in a static field at startup and manages two interstitial ad
 * slots. The Google slot is filled by loadGoogleAd and shown by showGoogleAd. The second slot uses
 * Facebook Audience Network when adFlag is true and Appnext otherwise. Each show method displays
 * its ad only once loading has finished, and must come after the matching load call, which creates
 * the ad object it checks.
 */
package com.nortaDex.Constant;

import android.app.Application;
import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.nortaDex.R;

public class MyApp extends Application {

    public static Context mAppContext;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public int adcounterGlobal=0;
    public InterstitialAd fInterstitialAd;
    public boolean adFlag;
    public Interstitial interstitial_Ad;
    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        // parseBoolean gives true only for the text "true" in any letter case; any other resource
        // value selects the Appnext branch.
        adFlag= Boolean.parseBoolean(getString(R.string.adManageFlag));
    }

    public void loadGoogleAd(){
        // load google ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);
    }

    public void showGoogleAd(){
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    public void loadFacebookAd(){
        if (adFlag) {
            fInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_inter));
            fInterstitialAd.loadAd();
        } else {
            Appnext.init(mAppContext);
            interstitial_Ad = new Interstitial(MyApp.this, getString(R.string.appnextInter));
            interstitial_Ad.setBackButtonCanClose(true);
            interstitial_Ad.loadAd();
        }
    }

    /**
     * Picks its ad object by adFlag, so adFlag must hold the value it had when loadFacebookAd ran.
     */
    public void showFacebookAd(){
        if (adFlag){
            // adFlag true
            if (fInterstitialAd.isAdLoaded()) {
                fInterstitialAd.show();
            }
        }else{
            if (interstitial_Ad.isAdLoaded()){
                interstitial_Ad.showAd();
            }
        }

    }
}
