package com.nortaDex;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.nortaDex.Constant.Constants;
import com.nortaDex.Constant.MyApp;
import com.nortaDex.Constant.SomeView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each test starts as the app does: MyApp from the manifest, its interstitials loaded as
 * MainActivity loads them, and the screens' shared state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApp app;

    @Before
    public void startApp() {
        Start.preparePhone();
        try {
            // A Facebook SDK thread of an earlier test may have bound, with a null binder, before
            // the line above refused it; that connection is dropped here.
            ShadowLooper.idleMainLooper();
        } catch (NullPointerException e) {
            assertTrue(Arrays.toString(e.getStackTrace()).contains("onServiceConnected"));
        }
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Constants took the application of the first test that used it.
        Constants.myApp = app;
        Constants.admanger = 0;
        Constants.isFb = false;
        Constants.ALBUMStatus = false;
        Constants.CHECKSTICKERSTATUS = false;
        Constants.CHECKTEXTSTATUS = false;
        Constants.textFlag = false;
        app.loadGoogleAd();
        app.loadFacebookAd();
    }

    /**
     * What tracing on MainActivity leaves for CropActivityDemo: a 200x200 red photo centred on a
     * 300x300 canvas, and a closed square outline from (100,100) to (200,200).
     */
    protected static void traceSquare() {
        Constants.IMAGE = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Constants.IMAGE.eraseColor(Color.RED);
        Constants.CANVAS = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        SomeView.points = new ArrayList<>();
        int[][] corners = {{100, 100}, {200, 100}, {200, 200}, {100, 200}, {100, 100}};
        for (int[] c : corners) {
            SomeView.points.add(new Point(c[0], c[1]));
        }
    }
}
