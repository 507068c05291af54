package com.nortaDex.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A sticker showing a text in a given colour, typeface and opacity.
 */
public class MyStickerTextView extends MyTextStickerView {
    private final TextView text;

    public MyStickerTextView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setMainView(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String string) {
        text.setText(string);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        text.setTypeface(typeface);
    }

    /** Opacity from 0 (clear) to 1, as the text editor's view alpha. */
    public void setTextAlpha(float alpha) {
        text.setAlpha(alpha);
    }
}
