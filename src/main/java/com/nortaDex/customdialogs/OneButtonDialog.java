/*
 * Asks the user for a line of text. An empty entry gets a field error; otherwise the text either
 * goes straight into the host's editorText view, or passes through an ad-pacing step that ends by
 * starting TextEditorActivity with the text. The pacing uses global state in Constants: the
 * counter myApp.adcounterGlobal and the flag isFb, both shared by every dialog instance. Each
 * submission advances the counter and sets isFb. On the next dialog's onCreate, isFb decides
 * whether a second interstitial is shown.
 */
package com.nortaDex.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.nortaDex.Constant.Constants;
import com.nortaDex.R;
import com.nortaDex.activity.TextEditorActivity;

public class OneButtonDialog extends Dialog  {
    LinearLayout dialogLayout;
    ImageView doneText;
    EditText editTextUser;
    /**
     * Keeps the last submitted text, so callnextActivity can send it even when called later from
     * an ad listener.
     */
    String text;
    public Activity c;

    public OneButtonDialog(@NonNull Activity a) {
        super(a);
        this.c = a;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_button_dialog);

            // isFb was set by the previous submission's pacing step. For example, adShow with
            // counter 1 sets it true, so the next dialog opens with an interstitial.
            if (Constants.isFb) {
                facbookinterstialShow();
            }


        doneText = findViewById(R.id.doneText);
        editTextUser = findViewById(R.id.editTextUser);
        dialogLayout = findViewById(R.id.dialogLayout);

        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = editTextUser.getText().toString();
                // An empty entry only sets the error and keeps the dialog open.
                if (text.isEmpty()) {
                    editTextUser.setError("please enter text");
                } else {
                                // When this flag is false, the text is written into the host's own
                                // editorText view and no activity is started.
                                if (Constants.CHECKTEXTSTATUS) {



                                   // An admanger value of 1 selects the two-step cycle; any other
                                   // value selects the four-step cycle.
                                   if(  Constants.admanger==1)
                                   {
                                       adShow();
                                   }
                                   else
                                   {
                                       adShow_skip();
                                   }
                            }
                                else {
                                ((TextView) (c.findViewById(R.id.editorText))).setText(text);

                                OneButtonDialog.this.dismiss();

                            }



                    }


                    }

        });

    }

    // Alternates between showing a Google interstitial and opening the editor directly.
    private void adShow() {

        // Trace: counter 0 shows the Google ad and sets the counter to 1. The next call, at 1,
        // opens the editor and sets isFb true, then resets the counter to 0. The counter is
        // updated right after the show call returns, before any ad callback runs.
        switch (Constants.myApp.adcounterGlobal) {

            case 0:
                Constants.isFb = false;
                googleInterstialShow();
                Constants.myApp.adcounterGlobal = 1;
                break;
            case 1:
                Constants.isFb = true;
                callnextActivity();
                Constants.myApp.adcounterGlobal = 0;
                break;

        }

    }

    // Shows a Google interstitial only on every fourth call.
    private void adShow_skip() {

        // Trace: the counter goes 0 to 1, 1 to 2, 2 to 3 and 3 back to 0. Only state 0 shows a
        // Google ad, and only state 2 sets isFb, so the following dialog opens with the other
        // interstitial.
        switch (Constants.myApp.adcounterGlobal) {

            case 0:
                Constants.isFb = false;
                googleInterstialShow();
                Constants.myApp.adcounterGlobal = 1;
                break;
            case 1:
                Constants.isFb = false;
                callnextActivity();
                Constants.myApp.adcounterGlobal = 2;
                break;
            case 2:
                Constants.isFb = true;
                callnextActivity();
                Constants.myApp.adcounterGlobal = 3;
                break;
            case 3:
                Constants.isFb = false;
                callnextActivity();
                Constants.myApp.adcounterGlobal = 0;
                break;

        }

    }

    /**
     * If the interstitial is loaded, it is shown and a listener is set so that closing it or a
     * load failure reloads it and then opens the editor. If it is not loaded, the editor opens at
     * once.
     */
    public void googleInterstialShow() {
        if (Constants.myApp.mInterstitialAd.isLoaded()) {
            Constants.myApp.showGoogleAd();
            Constants.myApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Constants.myApp.loadGoogleAd();
                    callnextActivity();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Constants.myApp.loadGoogleAd();
                    callnextActivity();
                }
            });
        } else {
            callnextActivity();
        }

    }

    public void facbookinterstialShow() {
        // fbFlag chooses between two interstitial objects held by myApp, but both are shown with
        // showFacebookAd and reloaded with loadFacebookAd. Dismissal, click, error or a
        // not-yet-loaded ad each trigger a reload, so a later call may find one ready. This method
        // never opens the editor.
        if (Constants.fbFlag) {

            if (Constants.myApp.fInterstitialAd.isAdLoaded()) {
                Constants.myApp.showFacebookAd();
                Constants.myApp.fInterstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        Constants.myApp.loadFacebookAd();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        super.onAdClicked(ad);
                        Constants.myApp.loadFacebookAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        Constants.myApp.loadFacebookAd();
                    }
                });

            } else {
                Constants.myApp.loadFacebookAd();
            }
        } else {

            if (Constants.myApp.interstitial_Ad.isAdLoaded()) {
                Constants.myApp.showFacebookAd();
                // The second interstitial reports through separate close and error callbacks; each
                // one requests a reload.
                Constants.myApp.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        Constants.myApp.loadFacebookAd();
                    }
                });
                Constants.myApp.interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        Constants.myApp.loadFacebookAd();

                    }
                });

            } else {
                Constants.myApp.loadFacebookAd();
            }
        }


    }


    /**
     * Sends the entered text under the key textEditor, then dismisses. It can run from an ad
     * listener after the ad closes, using the text saved at submission.
     */
    public void callnextActivity() {

        Intent callActivity = new Intent(c, TextEditorActivity.class);
        callActivity.putExtra("textEditor", text);
        c.startActivity(callActivity);
        OneButtonDialog.this.dismiss();

    }


}
