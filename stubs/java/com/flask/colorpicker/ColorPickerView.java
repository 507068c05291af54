// Stand-in written for this project: replaces the flask colour picker's ColorPickerView with a
// square grid of density x density colour cells: the top row runs from white to black, each column
// below it is one hue going from light to dark. A touch selects the cell under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cell colours come from colorAt, so onDraw and onTouchEvent agree on which cell holds which
 * colour. A touch is clamped to the nearest cell and reports that cell's colour to the listener on
 * the first contact or whenever the colour changes. The cell matching the selected colour gets an
 * outline, and no cell does if the initial colour matches none.
 */
public class ColorPickerView extends View {

    // Accepted by the builder; this stand-in always draws the grid.
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final int density;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint();
    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
        this.listener = listener;
        setMinimumWidth(this.density * 24);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(int row, int col) {
        int n = density - 1;
        if (row == 0) {
            int v = 255 * (n - col) / n;
            return Color.rgb(v, v, v);
        }
        float s = Math.min(1f, 2f * row / n), v = Math.min(1f, 2f * (n - row + 1) / n);
        // HSV to RGB, hue by column.
        float h = 360f * col / density;
        int c = 0xFF000000;
        for (int k = 5, shift = 16; k >= 1; k -= 2, shift -= 8) {
            float m = (k + h / 60f) % 6;
            c |= Math.round(255 * (v - v * s * Math.max(0f, Math.min(Math.min(m, 4 - m), 1f)))) << shift;
        }
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (float) density, ch = getHeight() / (float) density;
        for (int row = 0; row < density; row++) {
            for (int col = 0; col < density; col++) {
                int color = colorAt(row, col);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    paint.setColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
                    canvas.drawRect(col * cw + 2, row * ch + 2, (col + 1) * cw - 2, (row + 1) * ch - 2, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int col = Math.max(0, Math.min(density - 1, (int) (event.getX() * density / getWidth())));
        int row = Math.max(0, Math.min(density - 1, (int) (event.getY() * density / getHeight())));
        int color = colorAt(row, col);
        if (color != selectedColor || event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedColor = color;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
