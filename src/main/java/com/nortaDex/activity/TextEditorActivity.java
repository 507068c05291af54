/*
 * Lets the user edit a piece of text received in the "textEditor" extra. The color comes from a
 * color-picker dialog, the content and font from OneButtonDialog and FontDialog, and the opacity
 * from a seek bar panel. The result is not returned as an activity result: callnextActivity copies
 * the TextView's color, string, typeface and alpha into static Constants fields, sets
 * Constants.textFlag and finishes. The done button first runs an interstitial rotation chosen by
 * Constants.admanger and stepped by the shared counter Constants.myApp.adcounterGlobal; each
 * counter value the switches handle reaches callnextActivity, either directly or from the ad's
 * close or failure callback. The back button finishes without writing anything to Constants.
 */
package com.nortaDex.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.nortaDex.Constant.Constants;
import com.nortaDex.R;
import com.nortaDex.customdialogs.FontDialog;
import com.nortaDex.customdialogs.OneButtonDialog;

public class TextEditorActivity extends AppCompatActivity {
    ActionBar actionBar;
    ImageView backImageEditing,doneOpiticity,doneEditText;
    LinearLayout addText,textColor,addFont,setOpiticity,layoutOpiticity
            ;
    TextView editorText;
    SeekBar textAlphaSeekbar;
    /**
     * clickCount counts taps on the opacity button: an odd count shows the panel and an even count
     * hides it. alphaProgress keeps the last seek bar progress, which is divided by 100 to get an
     * alpha.
     */
    int clickCount=0,alphaProgress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        // Constants.isFb is set by the ad rotation of an earlier visit, so on that visit's next
        // entry an interstitial is shown as the editor opens.
        if (Constants.isFb) {
            facbookinterstialShow();
        }
        actionBar=getSupportActionBar();
        actionBar.hide();
        backImageEditing=findViewById(R.id.backImageEditing);
        doneOpiticity=findViewById(R.id.doneOpiticity);
doneEditText=findViewById(R.id.doneEditText);
        addText=findViewById(R.id.addText);
        textColor=findViewById(R.id.textColor);
        addFont=findViewById(R.id.addFont);
        setOpiticity=findViewById(R.id.setOpiticity);
        layoutOpiticity=findViewById(R.id.layoutOpiticity);


        editorText=findViewById(R.id.editorText);
        textAlphaSeekbar=findViewById(R.id.textAlphaSeekbar);



        // Cleared each time the editor opens; nothing in this class sets it back to true.
        Constants.CHECKTEXTSTATUS=false;


        String text=getIntent().getStringExtra("textEditor");
        editorText.setText(text);


        backImageEditing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 selects the two-step rotation and 0 the four-step one. Any other value does
                // nothing, so the editor stays open.
                if (Constants.admanger == 1) {
                    adShow();
                } else if (Constants.admanger == 0) {
                    adShow_skip();
                }
            }
        });
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every toolbar action except opacity drops any previewed alpha, closes the
                // opacity panel and zeroes clickCount. The next opacity tap then makes the count
                // 1, which is odd, so the panel opens again.
                editorText.setAlpha(1.0f);
                layoutOpiticity.setVisibility(View.GONE);
                clickCount=0;
                OneButtonDialog textDialog = new OneButtonDialog(TextEditorActivity.this);
                // A transparent window background lets the dialog's own layout show without the
                // default dialog frame.
                textDialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                textDialog.show();

            }
        });

        textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setAlpha(1.0f);
                layoutOpiticity.setVisibility(View.GONE);
                clickCount=0;
                // The picker always starts at black, whatever the text's current color is.
                ColorPickerDialogBuilder
                        .with(TextEditorActivity.this)
                        .setTitle("Choose color")
                        .initialColor(Color.parseColor("#000000"))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live selection changes are ignored; the color is applied only when
                            // the user presses "ok".
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                editorText.setTextColor(selectedColor);

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();

            }
        });

        setOpiticity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount+=1;
                // Example: the first tap gives a count of 1, so the panel is shown. A second tap
                // without "done" gives 2, so the alpha resets to 1.0 and the previewed opacity is
                // discarded.
                if(clickCount%2==0){
                    editorText.setAlpha(1.0f);
                    layoutOpiticity.setVisibility(View.GONE);
                }else{
                    layoutOpiticity.setVisibility(View.VISIBLE);
                }


            }
        });
        textAlphaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaProgress=progress;
                // The alpha is previewed live. For example, progress 40 gives alpha 0.4. The float
                // cast avoids integer division, which would give 0 for every progress below 100.
                editorText.setAlpha((float)progress/100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        addFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setAlpha(1.0f);
                layoutOpiticity.setVisibility(View.GONE);
                clickCount=0;
                FontDialog fontDialog = new FontDialog(TextEditorActivity.this);
                fontDialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                fontDialog.show();

            }
        });

        doneOpiticity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-applies the stored progress so the chosen alpha stays after the panel closes.
                // Resetting clickCount means the next opacity tap opens the panel again.
                editorText.setAlpha((float) alphaProgress / 100);
                layoutOpiticity.setVisibility(View.GONE);
                clickCount=0;
            }
        });




    }


    /**
     * Two-step cycle. At counter 0 it shows the Google interstitial, which finishes the editor
     * itself, and moves the counter to 1. At counter 1 it finishes at once, sets isFb so the next
     * editor entry shows the interstitial in onCreate, and returns the counter to 0. The counter
     * is written after the call returns; finish() does not stop this method.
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
     * Four-step cycle 0→1→2→3→0. Only step 0 shows an interstitial here; steps 1 to 3 finish
     * straight away. Step 2 alone sets isFb, so the next editor entry shows the interstitial in
     * onCreate.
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

    /**
     * If an ad is loaded, it is shown, and the editor finishes from onAdClosed or onAdFailedToLoad
     * after a reload is requested. If no ad is loaded, it finishes at once without requesting a
     * load.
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

    /**
     * Runs only from onCreate and never finishes the activity. Constants.fbFlag chooses which of
     * the two interstitial objects is used. Either path shows the ad when it is loaded and
     * requests loadFacebookAd on dismiss, click or error, or immediately when nothing is loaded.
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
     * Reads the TextView's state as it is now. If the opacity panel is still open, the previewed
     * alpha is the one saved. textFlag tells the reader of Constants that these fields hold fresh
     * values.
     */
    public void callnextActivity() {
        Constants.TEXTCOLOR=editorText.getCurrentTextColor();
        Constants.TEXTSTRING=editorText.getText().toString();
        Constants.FontTypeFace=editorText.getTypeface();
        Constants.FontAlpha=editorText.getAlpha();
        Constants.textFlag=true;
        finish();
    }
}
