package com.nortaDex.effectimageview;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One effect thumbnail: its picture and the filter it shows. The filter starts empty, so an item
 * given no filter stands for the original picture.
 */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
}
