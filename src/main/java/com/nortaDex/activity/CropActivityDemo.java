/*
 * Composites a freehand cut-out onto an editable frame, lets the user add sticker and text
 * overlays, choose a bundled or gallery background, apply photo filters, then save the flattened
 * frame as a JPEG and pass it on to the share screen. Much of the state is shared through static
 * fields: the cut-out inputs (Constants.IMAGE, Constants.CANVAS, SomeView.points), the flags and
 * style values other screens set before this one resumes, and the ad counter. Saving runs in
 * order: overlay handles are hidden, generateBitmap snapshots the frame into the bitmap field,
 * saveImage writes it, and the ad flow ends in callnextActivity, which sends that same bitmap on.
 */
package com.nortaDex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.nortaDex.Constant.Constants;
import com.nortaDex.Constant.ItemClickSupport;
import com.nortaDex.Constant.SomeView;
import com.nortaDex.R;
import com.nortaDex.adapter.ImageAdapter;
import com.nortaDex.collegeview.MultiTouchListener;
import com.nortaDex.customdialogs.OneButtonDialog;
import com.nortaDex.effectimageview.ThumbnailCallback;
import com.nortaDex.effectimageview.ThumbnailItem;
import com.nortaDex.effectimageview.ThumbnailsAdapter;
import com.nortaDex.effectimageview.ThumbnailsManager;
import com.nortaDex.stickerview.MyStickerImageView;
import com.nortaDex.stickerview.MyStickerTextView;
import com.nortaDex.stickerview.MyStickerView;
import com.nortaDex.stickerview.MyTextStickerView;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implementing ThumbnailCallback lets the filter thumbnail adapter report taps back to
 * onThumbnailClick.
 */
public class CropActivityDemo extends Activity implements ThumbnailCallback {
    MyStickerTextView  tv_sticker;
    static {
        // Loaded once when the class is first initialised, before any filter from the photo filter
        // library is run in this activity.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Sticker overlays currently in the frame; recreated empty in onCreate, and each entry is
     * removed again by its own delete listener.
     */
    public static ArrayList<MyStickerImageView>mViews;
    /**
     * Text overlays currently in the frame, kept the same way as mViews so save and touch handlers
     * can hide every handle.
     */
    public static ArrayList<MyStickerTextView> textViews;
    public static int backImageSize=30;
    /**
     * Filled in onCreate with resource ids, one per slot of backImageSize.
     */
    public static int[] backGroundImage = new int[backImageSize];
    /**
     * These count clicks on the effects and background buttons. An odd count shows the
     * panel and an even count hides it.
     */
    int effectClicks=0,backgroundClicks=0;
    /**
     * Request code that onActivityResult matches to route the picker result.
     */
    private static final int SELECT_PICTURE = 1;
    ImageView setbackImage;
    RelativeLayout relativeEffect;
    private Activity activity;
    /**
     * bitmap holds the latest snapshot of the frame, which callnextActivity sends on;
     * resultingImage holds the unfiltered cut-out that each filter starts from.
     */
    Bitmap bitmap,resultingImage;
    ImageView backHome,saveImage,noImageBackground,gallaryBackground;
    LinearLayout addEffest,addSticker,addText,setBackground;
    FrameLayout framelayout;
    LinearLayout backGroundLayout;
    ImageAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    private RecyclerView backRecyclerView;
    /**
     * Boxed copy of backGroundImage; a tapped background position indexes into it.
     */
    final List<Integer> backImages = new ArrayList<>(backGroundImage.length);
    MyStickerImageView iv_sticker;
    /**
     * Current background bitmap scaled to the frame, or null once cleared or after a failed
     * gallery load.
     */
    Bitmap bm;
    ImageView compositeImageView;
    private RecyclerView thumbnails;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_demo);
        mViews = new ArrayList<>();
        textViews=new ArrayList<>();
        compositeImageView=findViewById(R.id.iv);
        addEffest=findViewById(R.id.addEffest);
        addSticker=findViewById(R.id.addSticker);
        addText=findViewById(R.id.addText);
        setBackground=findViewById(R.id.setBackground);
        backHome=findViewById(R.id.backHome);
        saveImage=findViewById(R.id.saveImage);
        noImageBackground=findViewById(R.id.noImageBackground);
        gallaryBackground=findViewById(R.id.gallaryBackground);
        backGroundLayout=findViewById(R.id.backGroundLayout);
        framelayout=findViewById(R.id.framelayout);
        thumbnails = findViewById(R.id.thumbnails);
        relativeEffect=findViewById(R.id.relativeEffect);
        setbackImage=findViewById(R.id.setbackImage);
        backRecyclerView=findViewById(R.id.backRecyclerView);
        //intialization of image  array
for(int i=0;i<backImageSize;i++){
    // Looks up drawables by name, e.g. i = 0 gives "img_1"; getIdentifier returns 0 for a name
    // with no drawable.
    backGroundImage[i]=getResources().getIdentifier("img_"+(i+1), "drawable", getPackageName());

}
//Convert array into  arraylist
for(Integer I:backGroundImage){
    backImages.add(I);
}
//freehand cutpaste image

        compositeImageView.setOnTouchListener(new MultiTouchListener());
        tv_sticker  = new MyStickerTextView(this);
        iv_sticker = new MyStickerImageView(this);
        activity = this;
        //intialization code of freehand cut paste image
        int left = (Constants.CANVAS.getWidth() - Constants.IMAGE.getWidth()) / 2;
        int top = (Constants.CANVAS.getHeight() - Constants.IMAGE.getHeight()) / 2;

        // The result is canvas-sized and uses the source image's pixel config.
        resultingImage = Bitmap.createBitmap(Constants.CANVAS.getWidth(), Constants.CANVAS.getHeight(), Constants.IMAGE.getConfig());
        Canvas canvas = new Canvas(resultingImage);

        // The outline is filled with this paint first, then the same paint switches to SRC_IN so
        // the image keeps pixels only where the filled outline already has them, giving a cut-out
        // on a transparent background; SomeView.points must hold at least one point, since the
        // path starts from its first entry.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Initialize path
        Path path = new Path();
        // The outline starts at its first point, not at the canvas origin.
        path.moveTo(SomeView.points.get(0).x, SomeView.points.get(0).y);

        // Draw path drawn by finger
        for (int j = 0; j < SomeView.points.size(); j++)
            path.lineTo(SomeView.points.get(j).x, SomeView.points.get(j).y);
        // Draw path to canvas object
        canvas.drawPath(path, paint);

        // Set xfermode to paint object
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw bitmap to canvas
        canvas.drawBitmap(Constants.IMAGE, left, top, paint);

        // Set resulting bitmap by passing cropped bitmap to ImageView
        compositeImageView.setImageBitmap(resultingImage);



        // The text overlay is not created here; onResume adds it once Constants.textFlag has been
        // set.
        addText .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backGroundLayout.setVisibility(View.GONE);
               relativeEffect.setVisibility(View.GONE);
                Constants.CHECKTEXTSTATUS=true;


                OneButtonDialog oneButtonDialog = new OneButtonDialog(CropActivityDemo.this);
                // A transparent window background leaves only the dialog's own layout visible.
                oneButtonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Outside taps cannot cancel the dialog, so it closes only through its own
                // controls.
                oneButtonDialog.setCanceledOnTouchOutside(false);
                oneButtonDialog.show();
            }
        });
        // Returns to MainActivity and finishes this screen, so the current edits are dropped.
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CropActivityDemo.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeEffect.setVisibility(View.GONE);
                backGroundLayout.setVisibility(View.GONE);
                // Handles are hidden on every sticker and text overlay so they are not drawn into
                // the snapshot that generateBitmap takes.
                for (int i = 0;
                     i < mViews.size();
                     i++) {
                    mViews.get(i).setControlItemsHidden(true);
                }
                for(int i=0;
                i<textViews.size();i++){
                    textViews.get(i).setControlItemsHidden(true);
                }
            generateBitmap();
            }
        });
        addSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backGroundLayout.setVisibility(View.GONE);
                relativeEffect.setVisibility(View.GONE);
                // The chosen sticker comes back through static fields, and onResume adds it when
                // Constants.CHECKSTICKERSTATUS is true.
                Intent intent=new Intent(CropActivityDemo.this,StickerDesignActivity.class);
                startActivity(intent);
            }
        });
        setBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These act on the field instances made in onCreate, not on the overlays held in
                // mViews and textViews.
                tv_sticker.setControlItemsHidden(true);
                iv_sticker.setControlItemsHidden(true);
                relativeEffect.setVisibility(View.GONE);
                thumbnails.setVisibility(View.GONE);
                backgroundClicks++;
                // The click count toggles the panel: the first click makes the count 1 (odd),
                // rebuilding the list and showing it; the second makes it 2 (even) and hides it.
                if ((backgroundClicks % 2) == 0) {
                    backGroundLayout.setVisibility(View.GONE);
                } else {
                    setRecyclerDate();
                    backGroundLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        noImageBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sticker.setControlItemsHidden(true);
                iv_sticker.setControlItemsHidden(true);
                // Resource id 0 removes the frame's background, and clearing the image view and bm
                // leaves no background at all.
                framelayout.setBackgroundResource(0);
                setbackImage.setImageDrawable(null);
                bm=null;
            }
        });
        gallaryBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chosen image comes back through onActivityResult under SELECT_PICTURE.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        SELECT_PICTURE);
            }
        });
        // Any touch on the frame hides every overlay handle and both panels.
        framelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                for (int i = 0;
                     i < mViews.size();
                     i++) {
                    mViews.get(i).setControlItemsHidden(true);
                }
                for(int i=0;
                    i<textViews.size();i++){
                    textViews.get(i).setControlItemsHidden(true);
                }
                relativeEffect.setVisibility(View.GONE);
                backGroundLayout.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so the frame's own touch handling
                // still runs.
                return false;
            }
        });
        addEffest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              tv_sticker.setControlItemsHidden(true);
                iv_sticker.setControlItemsHidden(true);
                backGroundLayout.setVisibility(View.GONE);
                effectClicks++;
                // Same odd/even toggle as the background button, using its own counter.
                if ((effectClicks % 2) == 0) {
                    relativeEffect.setVisibility(View.GONE);
                    thumbnails.setVisibility(View.GONE);
                }
                else{
                    thumbnails.setVisibility(View.VISIBLE);
                    initHorizontalList();
                    relativeEffect.setVisibility(View.VISIBLE);
                    // Draws the whole frame, background and overlays included, into bitmap at the
                    // frame's current size.
                    bitmap=Bitmap.createBitmap(framelayout.getWidth(),framelayout.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);
                    framelayout.draw(canvas);

                }
            }
        });
        ItemClickSupport.addTo(backRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                bm=null;
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), backImages.get(position));
                // Scaled to exactly the frame's width and height, so the background fills the
                // frame whatever its aspect ratio.
                bm = Bitmap.createScaledBitmap(bitmap1, framelayout.getWidth(), framelayout.getHeight(), true);
                setbackImage.setImageBitmap(bm);

            }
        });
    }

    /**
     * Builds a text overlay from the style values in Constants and adds it to both textViews and
     * the frame.
     */
    private void addTextView(String string) {
        final MyStickerTextView tv_sticker = new MyStickerTextView(this);
        tv_sticker.setText(string);
        tv_sticker.setText(Constants.TEXTSTRING);
        tv_sticker.setColor(Constants.TEXTCOLOR);
        tv_sticker.setTypeFace(Constants.FontTypeFace);
        tv_sticker.setTextAlpha(Constants.FontAlpha);
       textViews.add(tv_sticker);
       framelayout.addView(tv_sticker);
        tv_sticker.setOperationListener(new MyTextStickerView.OperationListener() {
            @Override
            public void onEdit(MyTextStickerView stickerView) {

            }

            @Override
            public void onTop(MyTextStickerView stickerView) {

            }

            @Override
            public void onDeleteClick() {
                // Removing it from textViews as well as from the frame keeps the save and touch
                // loops working only on overlays still shown.
                textViews.remove(tv_sticker);
                framelayout.removeView(tv_sticker);
            }
        });
    }
    /**
     * Each call makes a new horizontal layout manager and adapter, so every opening of the panel
     * starts from a fresh list.
     */
    public  void setRecyclerDate(){
        backRecyclerView.setHasFixedSize(true);
        mLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        backRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ImageAdapter(CropActivityDemo.this,backRecyclerView);
        backRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Sets up the horizontal thumbnail strip at position 0, then fills it through
     * bindDataToAdapter.
     */
    private void initHorizontalList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbnails.setLayoutManager(layoutManager);
        thumbnails.setHasFixedSize(true);
        bindDataToAdapter();
    }

    /**
     * Posts the thumbnail build to a Handler, so it runs after the current click handling on the
     * looper of the calling thread.
     */
    private void bindDataToAdapter() {
        final Context context = this.getApplication();
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Every thumbnail previews the same bundled image, scaled to 640 x 640 without
                // smoothing.
                Bitmap workingBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photo),640,640,false);

                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();

                t1.image = workingBitmap;
                t2.image = workingBitmap;
                t3.image = workingBitmap;
                t4.image = workingBitmap;
                t5.image = workingBitmap;
                t6.image = workingBitmap;

                // Clearing first keeps repeated openings of the panel from stacking duplicate
                // thumbnails.
                ThumbnailsManager.clearThumbs();
                // With no filter set, the first item previews the image unchanged.
                ThumbnailsManager.addThumb(t1); // Original Image

                t2.filter = SampleFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t3.filter = SampleFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3);

                t4.filter = SampleFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4);

                t5.filter = SampleFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5);

                t6.filter = SampleFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6);

                // The processed list is what the adapter shows, in the order the items were added.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                // Casting activity back to ThumbnailCallback routes thumbnail taps to
                // onThumbnailClick.
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity);
                thumbnails.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // Each filter starts from resultingImage and the current bm rather than from what is on
        // screen, so picking filters one after another does not stack them.
        compositeImageView.setImageBitmap(filter.processFilter(resultingImage));
        setbackImage.setImageBitmap(filter.processFilter(bm));
    }

    private void generateBitmap() {
        // The snapshot takes its size from the background image view, and the whole frame with its
        // overlays is drawn into it.
        bitmap=Bitmap.createBitmap(setbackImage.getWidth(),setbackImage.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        framelayout.draw(canvas);
        saveImage(bitmap);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after the app in external
     * storage, then starts the ad flow that leads to the share screen.
     */
    public void saveImage(Bitmap finalBitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // mkdirs creates any missing parent folders.
        dir.mkdirs();

        Random generator = new Random();
        int n = generator.nextInt();
        // The random int can be negative, e.g. n = -42 gives the app name followed by "-42.jpg".
        String fname = getString(R.string.app_name) + n + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The toast appears once the stream is closed, whatever compress returns.
            Toast.makeText(getApplicationContext(), "Image saved succefully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        }
        // Constants.admanger picks the two-step or the four-step ad cycle; with any other value
        // neither runs and callnextActivity is not reached from here.
        if (Constants.admanger == 1) {
            adShow();

        } else if (Constants.admanger == 0) {
            adShow_skip();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result carrying the gallery request code is handled; other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                onSelectFromGalleryResult(data);
            }
        }
    }
    private void onSelectFromGalleryResult(Intent data) {
        // bm is reset first, so on null data or an IOException it stays null and the method
        // returns without touching the background view.
        bm=null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }
        // Scaled to the frame's size, as the bundled backgrounds are.
        bm = Bitmap.createScaledBitmap(bm, framelayout.getWidth(), framelayout.getHeight(), true);
        setbackImage.setImageBitmap(bm);
    }
    /**
     * Compresses the image to JPEG bytes, inserts the bitmap into the MediaStore under the title
     * "Title", and parses the returned string into a Uri.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Adds a sticker from a drawable id to mViews and the frame; its delete listener removes it
     * from both.
     */
    private void addStickerView(int stickerId) {
        final MyStickerImageView iv_sticker = new MyStickerImageView(this);
        Drawable drawable = getResources().getDrawable(stickerId);
        iv_sticker.setImageDrawable(drawable);
        mViews.add(iv_sticker);
        framelayout.addView(iv_sticker);
        iv_sticker.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(iv_sticker);
                framelayout.removeView(iv_sticker);
            }

            @Override
            public void onEdit(MyStickerView stickerView) {
                Log.d("onEdit", "");
            }

            @Override
            public void onTop(MyStickerView stickerView) {
            }

            @Override
            public void onAddText() {

            }
        });
    }

    private void adShow() {

        // adcounterGlobal alternates 0 and 1: at 0 an interstitial is tried, and at 1 the share
        // screen opens directly with Constants.isFb set to true.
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

    private void adShow_skip() {

        // adcounterGlobal cycles 0, 1, 2, 3 and back to 0; only step 0 tries an interstitial, and
        // only step 2 sets Constants.isFb to true.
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


    public void googleInterstialShow() {

        // When no interstitial is loaded the share screen opens at once; otherwise both closing
        // the ad and a load failure request a new ad and then open it.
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
     * Sends the frame snapshot in bitmap to the share screen as JPEG bytes under "bitmapbytes", so
     * bitmap must already be set, as generateBitmap does during save.
     */
    public void callnextActivity(){
        Intent intent=new Intent(CropActivityDemo.this,SharImagActivity.class);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        intent.putExtra("bitmapbytes",byteArray);
        startActivity(intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the home button, the back key tells MainActivity through the "crop" extra that it
        // came from this screen.
        Intent mainIntnet = new Intent(getApplicationContext(), MainActivity.class);
        mainIntnet.putExtra("crop",true);
        startActivity(mainIntnet);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared after use, so a later resume does not add the same overlay twice.
        if(Constants.CHECKSTICKERSTATUS) {
            addStickerView(Constants.STICKER_ID);
            Constants.CHECKSTICKERSTATUS = false;
        }
        if(Constants.textFlag){
            addTextView(Constants.TEXTSTRING);
            Constants.textFlag=false;
        }

    }

}
