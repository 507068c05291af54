package com.nortaDex.effectimageview;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the effect thumbnails and renders them: each picture is scaled down to thumbnail size
 * and passed through its filter.
 */
public class ThumbnailsManager {
    /** Thumbnail edge in dp; ThumbnailsAdapter shows them at this size. */
    static final int SIZE_DP = 80;

    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    /** Replaces each added item's image with its filtered thumbnail and returns the items. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : thumbs) {
            item.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image, size, size, false));
        }
        return new ArrayList<>(thumbs);
    }
}
