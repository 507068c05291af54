/*
 * Lists the app's saved JPEGs in a grid, newest first. onCreate reads the folder named after the
 * app under external storage and sorts its files by modification time, descending. It keeps only
 * the .jpg paths in the static arrayList and hands that list to AlbumAdapter. Back either just
 * finishes or, when Constants.ALBUMStatus is set, clears the flag and starts MainActivity first.
 */
package com.nortaDex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.nortaDex.Constant.Constants;
import com.nortaDex.R;
import com.nortaDex.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the JPEGs saved by CropActivityDemo.saveImage, newest first.
 */
public class MyAlbumActivity extends AppCompatActivity {
    /**
     * Static and replaced on each onCreate, so it holds the paths of the album opened most
     * recently.
     */
    public static ArrayList<String> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        getSupportActionBar().hide();
        arrayList = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder is missing or unreadable, and the grid then starts
        // empty.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                if (f.getName().endsWith(".jpg")) {
                    arrayList.add(f.getAbsolutePath());
                }
            }
        }
        ((GridView) findViewById(R.id.albumGrid)).setAdapter(new AlbumAdapter(this, arrayList));
    }

    @Override
    public void onBackPressed() {
        // Opened from the share screen: back leads home.
        if (Constants.ALBUMStatus) {
            Constants.ALBUMStatus = false;
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
