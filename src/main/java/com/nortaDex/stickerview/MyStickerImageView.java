/*
 * Image sticker: a fresh ImageView becomes MyStickerView's main view as a 120 dp square (240 px at
 * density 2), and setImageDrawable fills it.
 */
package com.nortaDex.stickerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A sticker showing a drawable, fitted into a square.
 */
public class MyStickerImageView extends MyStickerView {
    private final ImageView image;

    public MyStickerImageView(Context context) {
        super(context);
        image = new ImageView(context);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMainView(image, size, size);
    }

    public void setImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }
}
