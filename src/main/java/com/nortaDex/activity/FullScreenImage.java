/*
 * Shows one album image full screen in a zoomable PhotoView, choosing it by the "PositionOfIamge"
 * extra from MyAlbumActivity's static list and loading it through Glide with a placeholder, a
 * half-size thumbnail first and full disk caching; the back icon and the back key both just
 * finish.
 */
package com.nortaDex.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.nortaDex.R;

public class FullScreenImage extends AppCompatActivity {
    PhotoView fullScreenImageView;
    ImageView backAlbum;
    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        actionBar=getSupportActionBar();
        actionBar.hide();
        fullScreenImageView=findViewById(R.id.fullScreenImageView);
        backAlbum=findViewById(R.id.backAlbum);
        // A missing extra falls back to position 0, the first image in the list.
        int position=getIntent().getIntExtra("PositionOfIamge",0);
        Glide.with(getApplicationContext()).load(MyAlbumActivity.arrayList.get(position)).placeholder(R.drawable.loading_image)
                .thumbnail(.5f)

                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(fullScreenImageView);
        backAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
