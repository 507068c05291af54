// Stand-in written for this project: replaces Zomato photofilters' SampleFilters with five filters
// built from the Java steps of the stand-in Filter, each changing the picture as its name suggests.
package com.zomato.photofilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {

    // Bright and crisp, with a cool silver glow.
    public static Filter getStarLitFilter() {
        return new Filter().contrast(1.25f).brightness(15).overlay(Color.rgb(176, 196, 255), 0.12f);
    }

    // Faded colours under a blue wash.
    public static Filter getBlueMessFilter() {
        return new Filter().saturation(0.6f).overlay(Color.rgb(40, 90, 200), 0.3f);
    }

    // Vivid, punchy colours with a warm pink touch.
    public static Filter getAweStruckVibeFilter() {
        return new Filter().saturation(1.6f).contrast(1.15f).overlay(Color.rgb(255, 110, 160), 0.12f);
    }

    // A lime-green tint.
    public static Filter getLimeStutterFilter() {
        return new Filter().overlay(Color.rgb(155, 227, 60), 0.25f).contrast(1.1f);
    }

    // Dark, muted and navy, like a picture taken at night.
    public static Filter getNightWhisperFilter() {
        return new Filter().brightness(-40).saturation(0.5f).contrast(0.9f).overlay(Color.rgb(26, 26, 77), 0.25f);
    }
}
