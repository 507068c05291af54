/*
 * Shows a dialog over a host activity with three buttons, and fills part of it with a native ad.
 * The yes button finishes the host, no closes the dialog, and review opens the app's store
 * listing. Every click also dismisses the dialog. onCreate wires the buttons and starts an
 * asynchronous ad load. When the ad arrives, the listener calls inflateAd, which builds the ad
 * view and registers it. The nativeAd field is shared by loadNativeAd, the listener, inflateAd and
 * onStop, which destroys it.
 */
package com.nortaDex.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.nortaDex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Despite its name this is a Dialog, and it is the click listener for all three of its buttons,
 * telling them apart by view id.
 */
public class CustomDialogActivity extends Dialog implements android.view.View.OnClickListener {
    Uri uri;
    /**
     * Holds the host's application context, assigned in onCreate. It stays null until then.
     */
    Context context;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private final String TAG = CustomDialogActivity.class.getSimpleName();
    /**
     * The host activity, used to finish it, start intents, read its package name and show toasts.
     */
    public Activity c;
    public Dialog d;
    public Button yes, btn_review, no;

    public CustomDialogActivity(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dailog);
        btn_review = findViewById(R.id.btn_review);
        yes = findViewById(R.id.btn_yes);
        no = findViewById(R.id.btn_no);
        // This must run before loadNativeAd, which builds the NativeAd and the layout inflater
        // from this context.
        context= c.getApplicationContext();

        // The ad loads asynchronously and its view is filled only in onAdLoaded, so the buttons
        // work before any ad is shown.
        loadNativeAd();
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        btn_review.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // This finishes the host activity; the dialog itself is then closed by the dismiss
                // after the switch.
                c.finish();
                break;
            case R.id.btn_no:
                this.dismiss();
                break;
            case R.id.btn_review:
                // Builds a store-details URI from the host's own package name, so the listing
                // follows whatever application id is installed.
                uri = Uri.parse("market://details?id=" + c.getPackageName());
                ratingApp(uri);
                break;
            default:
                break;
        }

        // Runs after every branch, including default, so any handled click leaves the dialog
        // closed.
        this.dismiss();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A new dialog is made for each back press, so its native ad is released on dismiss.
        nativeAd.destroy();
    }

    /**
     * Opens the URI with ACTION_VIEW through the host activity. If no installed app handles it,
     * ActivityNotFoundException is caught and a long toast is shown instead.
     */
    private void ratingApp(Uri uri) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            c.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c, "unable to find market app", Toast.LENGTH_LONG).show();
        }

    }


    private void loadNativeAd() {
        // Reads the placement id from a string resource. The new instance replaces the field, so
        // the listener, inflateAd and onStop all work on this same object.
        nativeAd = new NativeAd(
                context,
                context.getString(R.string.FBNativeAd));

        // Set a listener to get notified on changes or when the native ad is clicked.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed.
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Passes the field, not the callback's ad argument; both refer to the object
                // created in loadNativeAd.
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked.
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression.
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Called only from onAdLoaded, so the ad's metadata is ready. Each call appends another ad
     * view to the ad container and inserts another AdChoices view into its container.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        // Add the AdChoices view.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 places the AdChoices view ahead of anything already in that container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Ties impression and click tracking to adView and fills the media and icon views. Only
        // the title and the call-to-action button respond to taps.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

}
