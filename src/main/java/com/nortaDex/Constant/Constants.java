/*
 * Shares mutable state across the app through public static fields: text and sticker editing
 * settings, the image and canvas SomeView draws with, and ad flags.
 */
package com.nortaDex.Constant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Constants {
    public static String TEXTSTRING = "";
    public static Typeface FontTypeFace;
    public static float FontAlpha;
    public static int TEXTCOLOR;
    public static boolean CHECKTEXTSTATUS;
    public static boolean CHECKSTICKERSTATUS;
    public static boolean ALBUMStatus;
    public static Canvas CANVAS;
    public static int STICKER_ID;
    public static Bitmap IMAGE;
    public static String name;
    public static boolean fbFlag=true;
    public static boolean isFb=false;
    public static boolean textFlag=false;
    public static int admanger=0;
    public static MyApp myApp;
    public static boolean checkFrontImageStatus=false;

    static{
        // Runs on first use of this class, so myApp is null if that happens before MyApp.onCreate
        // sets mAppContext.
        myApp = (MyApp) MyApp.mAppContext;
    }
}
