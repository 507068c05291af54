/*
 * Grid adapter over sticker drawable resource ids; tapping a sticker picks it. The tap stores the
 * index in positioSticker and then runs the same ad rotation as the text editor, chosen by
 * Constants.admanger and stepped by Constants.myApp.adcounterGlobal. Each handled counter value
 * reaches callnextActivity, directly or from the ad callback. callnextActivity publishes the
 * chosen id in Constants.STICKER_ID, sets Constants.CHECKSTICKERSTATUS, resets
 * StickerDesignActivity.selectedPos and finishes the host, so the context passed in must be an
 * Activity.
 */
package com.nortaDex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.nortaDex.Constant.Constants;
import com.nortaDex.R;
import com.nortaDex.activity.StickerDesignActivity;

import java.util.List;

public class AllStickersAdapter extends BaseAdapter {
    Context context;
    List<Integer> stickerIds;
    /**
     * Index of the last tapped sticker. It is kept in a field because callnextActivity may run
     * later from an ad callback, after the click handler has returned.
     */
    int positioSticker;

    public AllStickersAdapter(Context context, List<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      View view= LayoutInflater.from(context).inflate(R.layout.all_sticker_design,parent,false);
     ImageView  stickerImage=view.findViewById(R.id.allStickeImage);
        Glide.with(context)
                .load(stickerIds.get(position))
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.loading_image)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(stickerImage);
        stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the ad logic runs, because either branch may call
                // callnextActivity.
                positioSticker=position;
                if (Constants.admanger == 1) {
                    adShow();
                } else if (Constants.admanger == 0) {
                    adShow_skip();
                }

            }
        });
        return view;
    }
    /**
     * At counter 0 it shows the Google interstitial and moves to 1. At counter 1 it picks the
     * sticker at once, sets isFb and returns to 0.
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
            default:
                break;
        }
    }

    /**
     * Four-step cycle 0→1→2→3→0. Only step 0 shows an interstitial; steps 1 to 3 pick the sticker
     * at once, and step 2 sets isFb.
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
            default:
                break;
        }
    }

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


    public void callnextActivity() {
        Constants.STICKER_ID=stickerIds.get(positioSticker);
        Constants.CHECKSTICKERSTATUS=true;
        // Moves the header highlight back to the first row, which ListOfStickerAdapter compares
        // against when drawing. The cast in the next statement needs the context to be an
        // Activity.
        StickerDesignActivity.selectedPos=0;
        ((Activity)context).finish();
    }

}
