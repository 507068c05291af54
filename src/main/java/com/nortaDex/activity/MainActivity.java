package com.nortaDex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nortaDex.Constant.AdLib;
import com.nortaDex.Constant.Constants;
import com.nortaDex.Constant.SomeView;
import com.nortaDex.R;
import com.nortaDex.customdialogs.CustomDialogActivity;

/**
 * Launcher: loads the interstitials, fetches the ad settings, and lets the user pick a photo and
 * trace an outline on it before cropping.
 */
public class MainActivity extends AppCompatActivity {
    private static final int SELECT_PICTURE = 1;
    SomeView someView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        Constants.myApp.loadGoogleAd();
        Constants.myApp.loadFacebookAd();
        new AdLib(this, getString(R.string.app_name), new AdLib.MyListener() {
            @Override
            public void onSuccess(String result) {
                // Only a whole number changes the ad cycle.
                try {
                    Constants.admanger = Integer.parseInt(result.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
            }
        });
        // Stays invisible (never drawn) until Constants.IMAGE is set, since onDraw needs it.
        someView = findViewById(R.id.someView);
        // Set again by this screen's SomeView.onDraw; clear and crop need that first draw.
        Constants.CANVAS = null;
        if (getIntent().getBooleanExtra("crop", false) && Constants.IMAGE != null) {
            someView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.CANVAS != null) {
                    someView.clear();
                }
            }
        });
        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CropActivityDemo reads Constants.IMAGE, Constants.CANVAS and SomeView.points, and
                // its home and back start a new MainActivity.
                if (Constants.CANVAS != null && !SomeView.points.isEmpty()) {
                    startActivity(new Intent(MainActivity.this, CropActivityDemo.class));
                    finish();
                }
            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyAlbumActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SELECT_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            // Fit within the view, keeping the aspect ratio.
            float s = Math.min((float) someView.getWidth() / bm.getWidth(), (float) someView.getHeight() / bm.getHeight());
            Constants.IMAGE = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * s)), Math.max(1, (int) (bm.getHeight() * s)), true);
            someView.setVisibility(View.VISIBLE);
            someView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog: yes finishes this activity.
        new CustomDialogActivity(this).show();
    }
}
