/*
 * Robolectric tests of the launcher screen: the ad setting fetched through AdLib, picking a
 * gallery photo, tracing and clearing an outline on SomeView, opening the crop screen, and the
 * exit dialog. A local HttpServer stands in as the http proxy, so every Volley request lands in
 * its handler, which records the requested URI in asked. Volley works on its own threads, so await
 * polls a condition while draining the main looper, where answers are delivered. Static Constants
 * fields and the http.proxyPort property outlive a test, so tests preset what they check, and
 * stopServer points the port back at 9.
 */
package com.nortaDex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.nortaDex.Constant.AdLib;
import com.nortaDex.Constant.Constants;
import com.nortaDex.Constant.MyApp;
import com.nortaDex.Constant.SomeView;
import com.nortaDex.activity.CropActivityDemo;
import com.nortaDex.activity.MainActivity;
import com.nortaDex.customdialogs.CustomDialogActivity;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class MainActivityTest extends AppTest {
    /**
     * Replaced on each serve call; a test that serves twice must stop the old server first, since
     * only the latest one is stopped after the test.
     */
    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile URI asked;

    /** Answers AdLib's request as the http proxy that the argLine names, on a free port. */
    private void serve(int status, String body) throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not collide; backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" answers every path with the same status and body; as a proxy it
        // receives the full URI, so tests read its path and query.
        server.createContext("/", ex -> {
            asked = ex.getRequestURI();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, so Content-Length stays right even for
            // multi-byte text.
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Set after start so the port is known; requests made from now on go to this server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Nothing listens on port 9, so a later request without its own server fails to connect
        // instead of reaching a stale server.
        System.setProperty("http.proxyPort", "9");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Five-second deadline; the condition is checked first, so an already-true condition
        // returns at once, and each round sleeps 20 ms then runs whatever Volley posted to the
        // main looper.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time and event time are both 0 and meta state is 0; only action and position matter
        // here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Pressing back must open the custom exit dialog rather than finish; the dialog is returned so
     * the caller can press a button.
     */
    private static Dialog back(Activity a) {
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomDialogActivity);
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void launcherStartsUnderMyAppWithAdsAndAppliesAdSetting() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Cleared first so the non-null checks below prove that launching the activity loads both
        // ads.
        app.mInterstitialAd = null;
        app.fInterstitialAd = null;
        // The body "1" is the ad setting the activity should store in Constants.admanger.
        serve(200, "1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(a.getApplication() instanceof MyApp);
        assertNotNull(Constants.myApp.mInterstitialAd);
        assertNotNull(Constants.myApp.fInterstitialAd);
        // admanger turns 1 only after the answer arrives, so asked is set by the time it is read.
        await(() -> Constants.admanger == 1);
        assertEquals("/App-Data/AdManager/AdManager.php", asked.getPath());
        assertEquals("name=" + app.getString(R.string.app_name) + "&bundle=com.nortaDex", asked.getQuery());
    }

    @Test
    public void adLibHandsTextOrErrorToListener() throws Exception {
        String[] got = new String[2];
        AdLib.MyListener listener = new AdLib.MyListener() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onFail(String result) {
                got[1] = result;
            }
        };
        serve(200, "hello");
        // Snapshot of live threads, so only dispatcher threads started by this AdLib are checked
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        new AdLib(app, "n", listener);
        await(() -> got[0] != null);
        assertEquals("hello", got[0]);
        assertNull(got[1]);
        // Its request answered, the loader's queue stops its worker threads.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)) {
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
        // Stopped before serve replaces the field, or the first server would keep running.
        server.stop(0);
        serve(500, "oops");
        new AdLib(app, "n", listener);
        await(() -> got[1] != null);
        // A 500 answer fails as ServerError, whose text here is just its class name.
        assertEquals("com.android.volley.ServerError", got[1]);
        // Cleared so the next await waits for a fresh failure.
        got[1] = null;
        // Nothing listens on port 9.
        System.setProperty("http.proxyPort", "9");
        new AdLib(app, "n", listener);
        await(() -> got[1] != null);
        // startsWith because the error text goes on with the cause of the refused connection.
        assertTrue(got[1], got[1].startsWith("com.android.volley.NoConnectionError"));
        // Failures never touch the success slot, which still holds the first answer.
        assertEquals("hello", got[0]);
    }

    @Test
    public void nonNumberAdSettingLeavesAdCycle() throws Exception {
        // Preset to 1 so an unchanged value shows the "abc" answer was ignored.
        Constants.admanger = 1;
        serve(200, "abc");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> asked != null);
        // The answer reaches the listener once Volley delivers it; give it time to.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, Constants.admanger);
    }

    @Test
    public void galleryPhotoIsShownTracedClearedAndCropped() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SomeView sv = a.findViewById(R.id.someView);
        a.findViewById(R.id.gallery).performClick();
        // The gallery button starts a chooser wrapping a GET_CONTENT intent for images.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Robolectric's MediaStore.Images.Media.getBitmap answers a blank 100x100 bitmap.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture is scaled to a square of the view's shorter side: a 480x600 view gives a
        // 480x480 Constants.IMAGE.
        int side = Math.min(sv.getWidth(), sv.getHeight());
        assertEquals(side, Constants.IMAGE.getWidth());
        assertEquals(side, Constants.IMAGE.getHeight());
        assertEquals(View.VISIBLE, sv.getVisibility());
        // Drawing once is what makes the view publish Constants.CANVAS.
        sv.draw(new Canvas(Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888)));
        assertNotNull(Constants.CANVAS);

        // Four touches give five points: the up event closes the outline by repeating the first
        // point object.
        touch(sv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sv, MotionEvent.ACTION_MOVE, 100, 10);
        touch(sv, MotionEvent.ACTION_MOVE, 100, 100);
        touch(sv, MotionEvent.ACTION_UP, 10, 100);
        assertEquals(5, SomeView.points.size());
        assertSame(SomeView.points.get(0), SomeView.points.get(4));
        // Once the outline is closed, a new touch adds nothing.
        touch(sv, MotionEvent.ACTION_DOWN, 200, 200);
        assertEquals(5, SomeView.points.size());

        // Clear empties the static point list and allows drawing again, so one down adds one
        // point.
        a.findViewById(R.id.clear).performClick();
        assertTrue(SomeView.points.isEmpty());
        touch(sv, MotionEvent.ACTION_DOWN, 30, 30);
        assertEquals(1, SomeView.points.size());

        a.findViewById(R.id.crop).performClick();
        assertEquals(CropActivityDemo.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outlineClosesNearStartOnlyAfterTenPoints() {
        // points is static and shared by every SomeView; the counts below expect it to start
        // empty.
        SomeView sv = new SomeView(app);
        // The down and eight moves give nine points, from (50,50) then x = 70..210 at y = 100.
        touch(sv, MotionEvent.ACTION_DOWN, 50, 50);
        for (int i = 1; i <= 8; i++) {
            touch(sv, MotionEvent.ACTION_MOVE, 50 + 20 * i, 100);
        }
        // Near the start with 9 points drawn: an ordinary point.
        touch(sv, MotionEvent.ACTION_MOVE, 52, 48);
        // 3 px off the start is not near.
        touch(sv, MotionEvent.ACTION_MOVE, 53, 50);
        // Nine drawn points plus (52,48) and (53,50), neither of which closed the outline.
        assertEquals(11, SomeView.points.size());
        assertNotSame(SomeView.points.get(0), SomeView.points.get(10));
        // (48,52) is 2 px off the start on each axis and eleven points are drawn, so the first
        // point is appended and the outline closes.
        touch(sv, MotionEvent.ACTION_MOVE, 48, 52);
        assertEquals(12, SomeView.points.size());
        assertSame(SomeView.points.get(0), SomeView.points.get(11));
        // After closing, further moves and the up event add nothing.
        touch(sv, MotionEvent.ACTION_MOVE, 200, 200);
        touch(sv, MotionEvent.ACTION_UP, 300, 300);
        assertEquals(12, SomeView.points.size());
    }

    @Test
    public void cropExtraShowsImageAgain() {
        // A picture must exist for the crop extra to show it again.
        Constants.IMAGE = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the extra the drawing view stays hidden.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.someView).getVisibility());
        Intent crop = new Intent(app, MainActivity.class).putExtra("crop", true);
        MainActivity back = Robolectric.buildActivity(MainActivity.class, crop).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.someView).getVisibility());
    }

    @Test
    public void exitDialogButtons() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog d = back(a);
        // "No" dismisses the dialog and keeps the activity running.
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        back(a).findViewById(R.id.btn_review).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.nortaDex"), market.getData());
        // No market app: startActivity now throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true);
        back(a).findViewById(R.id.btn_review).performClick();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // "Yes" finishes the activity.
        back(a).findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }
}
