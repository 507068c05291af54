/*
 * Shows an image handed over as encoded bytes, offers share buttons, a delayed rating prompt and
 * an album link guarded by interstitial ads. The decoded bitmap in imagbmp feeds every share path,
 * and each path calls getImageUri, which adds a fresh MediaStore entry. The three app buttons
 * write PACKAGENAME just before calling shareToApp, which reads it. The album link advances the
 * global counter Constants.myApp.adcounterGlobal and also sets Constants.isFb, which the next
 * onCreate reads to decide whether to show an interstitial on entry. Every album path ends in
 * callnextActivity.
 */
package com.nortaDex.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.nortaDex.Constant.Constants;
import com.nortaDex.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SharImagActivity extends AppCompatActivity {
    ImageView savedImage;
    Bitmap imagbmp;
    ActionBar actionBar;
    LinearLayout shareWhat, shareFace, shareInsta, shareHike, shareMore, ratingLayout;
    TextView albumText;
    /**
     * Target package for shareToApp, overwritten by whichever app button was pressed last.
     */
    String PACKAGENAME;
    Button rateItNowButton, remindLaterButton, noThanksButton;
    ImageView ratingstars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shar_imag);
        // Constants.isFb is written by adShow and adShow_skip below before they leave for the
        // album, so whether an ad shows on entry follows that rotation.
        if (Constants.isFb) {
            facbookinterstialShow();
        }
        actionBar = getSupportActionBar();
        actionBar.hide();

        savedImage = findViewById(R.id.savedImage);
        shareWhat = findViewById(R.id.shareWhat);
        shareFace = findViewById(R.id.shareFace);
        shareInsta = findViewById(R.id.shareInsta);
        shareHike = findViewById(R.id.shareHike);
        shareMore = findViewById(R.id.shareMore);
        ratingLayout = findViewById(R.id.ratingLayout);
        rateItNowButton = findViewById(R.id.rateItNowButton);
        remindLaterButton = findViewById(R.id.remindLaterButton);
        noThanksButton = findViewById(R.id.noThanksButton);
        albumText = findViewById(R.id.albumText);
        ratingstars = findViewById(R.id.ratingStars);
        // The caller must put the encoded image bytes under "bitmapbytes"; decodeByteArray returns
        // null if they do not decode to an image.
        byte[] byteArray = getIntent().getByteArrayExtra("bitmapbytes");
        imagbmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        setImage();

        shareWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package must be set before shareToApp runs, because shareToApp reads the
                // field rather than taking a parameter.
                PACKAGENAME = "com.whatsapp";
                shareToApp();
            }
        });
        shareFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFacebook();
            }
        });
        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        shareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PACKAGENAME = "com.instagram.android";
                shareToApp();
            }
        });
        shareHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PACKAGENAME = "com.bsb.hike";
                shareToApp();
            }
        });

        rateItNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingApp();
            }
        });
        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt now and shows it again after 20000 ms (20 s). Each press queues
                // its own delayed show, so three presses lead to three later VISIBLE calls.
                ratingLayout.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ratingLayout.setVisibility(View.VISIBLE);
                    }
                }, 20000);
            }
        });
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingLayout.setVisibility(View.GONE);
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 1 selects the two-step rotation and 0 the four-step one; any other
                // value makes the tap do nothing.
                if (Constants.admanger == 1) {
                    adShow();
                } else if (Constants.admanger == 0) {
                    adShow_skip();
                }
            }
        });
    }

    /**
     * Displays the image through the MediaStore URI from getImageUri, so just opening the screen
     * adds one gallery entry. After 5000 ms it reveals the rating panel and starts one shared
     * tween Animation on both the stars and the album text.
     */
    public void setImage() {
        savedImage.setImageURI(getImageUri(imagbmp));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(SharImagActivity.this, R.anim.tween);
                ratingstars.startAnimation(animation);
                albumText.startAnimation(animation);
            }
        }, 5000);
    }

    public void shareToApp() {
        PackageManager pm = getPackageManager();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Throws NameNotFoundException when the target app is not installed
            pm.getPackageInfo(PACKAGENAME, PackageManager.GET_META_DATA);
            shareIntent.setPackage(PACKAGENAME);
            // The three line breaks put the store-details link, built from this app's package
            // name, three lines below the app name.
            String shareBody = getResources().getString(R.string.app_name) + "\n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(imagbmp));
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        } catch (PackageManager.NameNotFoundException e) {
            if (PACKAGENAME == "com.whatsapp") {
                Toast.makeText(getApplicationContext(), "whatsapp is not instaled", Toast.LENGTH_SHORT).show();
            } else if (PACKAGENAME == "com.bsb.hike") {
                Toast.makeText(getApplicationContext(), "Hike is not instaled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Instagram is not instaled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ratingApp() {
        // The market: scheme needs a store app to handle it. If none does, startActivity throws
        // ActivityNotFoundException, which is turned into a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists every activity that accepts the send intent and picks the first one whose package name
     * contains the fixed string. It targets that component explicitly and starts it without a
     * chooser, then stops at the first match. The image URI is created before the search, so a
     * gallery entry is added even when no match is found and only the toast shows.
     */
    public void shareFacebook() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(imagbmp));
        PackageManager pckManager = getPackageManager();
        List<ResolveInfo> activityList = pckManager.queryIntentActivities(sharingIntent, 0);
        boolean facebookFound = false;
        // A flag rather than an early return keeps the single toast after the loop for the
        // no-match case.
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName.contains("com.facebook.katana"))) {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                sharingIntent.setComponent(name);
                String shareBody = getResources().getString(R.string.app_name) + "\n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
                facebookFound = true;
                break;
            }
        }
        if (!facebookFound) {
            Toast.makeText(this, "facebook is not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Generic share with no chooser; any failure, including no matching activity, is logged and
     * told in a toast.
     */
    private void shareImage() {
        try {
            // No setPackage or chooser is used, so the system resolves the target. A failure here,
            // including no matching activity, lands in the catch below.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, getImageUri(imagbmp));
            String shareBody = getResources().getString(R.string.app_name) + "\n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            share.setType("image/png");
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "unable to share image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bitmap is compressed into an in-memory stream, then insertImage writes it into the
     * MediaStore under the title "Title" and returns a content URI string, which is parsed and
     * returned. Every call creates a separate gallery entry.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Two-step cycle. At 0 it shows the Google interstitial (navigation follows when the ad ends)
     * and stores 1. At 1 it opens the album directly, sets isFb so the next onCreate tries the
     * other interstitial, and stores 0. A counter left at 2 or 3 by adShow_skip matches no case,
     * so the tap does nothing.
     */
    private void adShow() {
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

    /**
     * Four-step cycle: from 0 the taps go 0→1→2→3→0. Only step 0 shows the Google ad, and only
     * step 2 sets isFb for the next entry. Steps 1 to 3 go straight to the album.
     */
    private void adShow_skip() {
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
     * When an ad is loaded, it is shown and navigation waits for the listener. Both close and
     * failure reload the ad before opening the album. With no ad loaded, the album opens
     * immediately.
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
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Constants.myApp.loadGoogleAd();
                    callnextActivity();
                }
            });
        } else {
            callnextActivity();
        }
    }

    /**
     * Constants.fbFlag chooses which of two interstitial objects to use. Both branches show
     * through showFacebookAd and request a reload from every callback. When nothing is loaded, the
     * code only starts a load. Unlike the Google path, nothing here navigates, so the screen stays
     * as it is after the ad.
     */
    public void facbookinterstialShow() {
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
     * ALBUMStatus is set before the album starts. This activity is not finished, so pressing back
     * in the album returns here.
     */
    public void callnextActivity() {
        Constants.ALBUMStatus = true;
        startActivity(new Intent(SharImagActivity.this, MyAlbumActivity.class));
    }

    /**
     * Back asks for confirmation. OK finishes this screen, and Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setMessage("Do You Want to Close?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharImagActivity.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
