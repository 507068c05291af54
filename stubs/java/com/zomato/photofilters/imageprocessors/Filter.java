// Stand-in written for this project: replaces Zomato photofilters' Filter, whose image work was
// native. Here the steps run in plain Java on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    // Each step maps a pixel's red, green and blue: row k gives channel k as
    // m[4k] * r + m[4k + 1] * g + m[4k + 2] * b + m[4k + 3], clamped to 0..255. Alpha is kept.
    // The step methods below are public only because SampleFilters is in another package.
    private final List<float[]> steps = new ArrayList<>();

    public Filter() {
    }

    public Filter brightness(int delta) {
        return add(new float[]{1, 0, 0, delta, 0, 1, 0, delta, 0, 0, 1, delta});
    }

    // Scales the distance of each channel from mid grey.
    public Filter contrast(float c) {
        float o = 128 * (1 - c);
        return add(new float[]{c, 0, 0, o, 0, c, 0, o, 0, 0, c, o});
    }

    // 0 gives grey, 1 keeps the colours, more than 1 makes them stronger.
    public Filter saturation(float s) {
        float r = 0.299f * (1 - s), g = 0.587f * (1 - s), b = 0.114f * (1 - s);
        return add(new float[]{r + s, g, b, 0, r, g + s, b, 0, r, g, b + s, 0});
    }

    // Blends the picture with one colour; amount 0 keeps it, 1 paints it over.
    public Filter overlay(int color, float amount) {
        float k = 1 - amount;
        return add(new float[]{k, 0, 0, amount * Color.red(color), 0, k, 0, amount * Color.green(color),
                0, 0, k, amount * Color.blue(color)});
    }

    private Filter add(float[] step) {
        steps.add(step);
        return this;
    }

    // Returns a new mutable ARGB_8888 bitmap; the input is left as it was.
    public Bitmap processFilter(Bitmap input) {
        if (input == null) {
            return null;
        }
        Bitmap out = input.copy(Bitmap.Config.ARGB_8888, true);
        if (steps.isEmpty()) {
            return out;
        }
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] c = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            c[0] = Color.red(p);
            c[1] = Color.green(p);
            c[2] = Color.blue(p);
            for (float[] m : steps) {
                float r = c[0], g = c[1], b = c[2];
                for (int k = 0; k < 3; k++) {
                    float v = m[4 * k] * r + m[4 * k + 1] * g + m[4 * k + 2] * b + m[4 * k + 3];
                    c[k] = Math.max(0, Math.min(255, v));
                }
            }
            pixels[i] = Color.argb(Color.alpha(p), Math.round(c[0]), Math.round(c[1]), Math.round(c[2]));
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
