package com.nortaDex.effectimageview;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter a tapped effect thumbnail stands for.
 */
public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
