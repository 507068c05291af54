/*
 * Robolectric tests of saving a cropped outline, the share screen, the album grid and its back
 * navigation. A shadow of WallpaperManager keeps the bitmap it is given in a static field, so the
 * wallpaper action can be checked by pixel. jpeg builds a solid 40x30 picture; shareScreen opens
 * SharImagActivity with those bytes, and albumWithTwoPictures writes two such files into the app's
 * folder before opening the album. Actions that ask first are finished by confirm, which presses
 * the positive button of the latest AlertDialog and then runs the main looper.
 */
package com.nortaDex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaDex.Constant.Constants;
import com.nortaDex.activity.CropActivityDemo;
import com.nortaDex.activity.FullScreenImage;
import com.nortaDex.activity.MainActivity;
import com.nortaDex.activity.MyAlbumActivity;
import com.nortaDex.activity.SharImagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Registers the wallpaper shadow for every test in this class.
 */
@Config(shadows = ShareAlbumTest.Wallpaper.class)
public class ShareAlbumTest extends AppTest {

    /**
     * Robolectric 4.18.1's own ShadowWallpaperManager names android.app.wallpaper classes that
     * android-all 15 lacks, so WallpaperManager cannot load under sdk 35; this host part replaces it.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so it holds the last bitmap set by any test until replaced.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // Records the bitmap rather than setting a real wallpaper.
            set = bitmap;
        }
    }

    private File albumDir() {
        // A folder named after the app under external storage; the crop screen saves there and the
        // album lists it.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    private static byte[] jpeg(int color) {
        // 40x30, so the share test can check the size and read the center pixel at (20,15).
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the solid color within a step or two.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private SharImagActivity shareScreen() {
        // The "bitmapbytes" extra carries the JPEG bytes the share screen shows.
        Intent i = new Intent(app, SharImagActivity.class).putExtra("bitmapbytes", jpeg(Color.BLUE));
        return Robolectric.buildActivity(SharImagActivity.class, i).setup().get();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void saveWritesJpegToAppFolderAndOpensShareScreenWithIt() throws Exception {
        traceSquare();
        CropActivityDemo crop = Robolectric.buildActivity(CropActivityDemo.class).setup().get();
        click(crop.getWindow().getDecorView(), R.id.saveImage);

        // Exactly one file shows a single save reached the folder.
        File[] saved = albumDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals("Image saved succefully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(SharImagActivity.class.getName(), next.getComponent().getClassName());
        // The share screen gets the exact bytes of the saved file, not a re-encoded copy.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), next.getByteArrayExtra("bitmapbytes"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void shareScreenShowsPictureToastsMissingAppsAndPromptsRatingAfterFiveSeconds() {
        SharImagActivity share = shareScreen();
        View root = share.getWindow().getDecorView();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.savedImage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // Center pixel of the 40x30 picture.
        int p = shown.getPixel(20, 15);
        // JPEG keeps the blue within a step or two.
        assertTrue(Color.blue(p) > 250 && Color.red(p) < 5 && Color.green(p) < 5);

        // Parallel arrays: each share button and the toast it shows when its target app is
        // missing, which is every case here as none is installed.
        int[] targets = {R.id.shareWhat, R.id.shareInsta, R.id.shareHike, R.id.shareFace};
        String[] toasts = {"whatsapp is not instaled", "Instagram is not instaled",
                "Hike is not instaled", "facebook is not found"};
        for (int i = 0; i < targets.length; i++) {
            click(root, targets[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No share button started an activity.
        assertNull(shadowOf(share).getNextStartedActivity());

        View rating = share.findViewById(R.id.ratingLayout);
        // Still hidden after 4 seconds and shown after 5, so the prompt appears five seconds after
        // the screen opens.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, rating.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, rating.getVisibility());

        click(root, R.id.albumText);
        Intent album = shadowOf(share).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Opening the album from here sets the flag that makes the album's back go home.
        assertTrue(Constants.ALBUMStatus);
    }

    @Test
    public void installedWhatsAppGetsChooserPinnedToIt() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // With the package installed the share button builds a chooser instead of a toast.
        shadowOf(app.getPackageManager()).installPackage(wa);
        SharImagActivity share = shareScreen();
        click(share.getWindow().getDecorView(), R.id.shareWhat);

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The picture goes out as a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void ratingButtonsHideRemindAndOpenMarket() {
        SharImagActivity share = shareScreen();
        View root = share.getWindow().getDecorView();
        View rating = share.findViewById(R.id.ratingLayout);
        // Let the prompt appear before answering it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        click(root, R.id.noThanksButton);
        assertEquals(View.GONE, rating.getVisibility());

        // Shown by hand so the remind-later button can be tried.
        rating.setVisibility(View.VISIBLE);
        click(root, R.id.remindLaterButton);
        assertEquals(View.GONE, rating.getVisibility());
        // Hidden at 19 seconds and shown at 20, so "remind later" brings the prompt back 20
        // seconds on.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(View.GONE, rating.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, rating.getVisibility());

        click(root, R.id.rateItNowButton);
        assertEquals(Uri.parse("market://details?id=com.nortaDex"), shadowOf(share).getNextStartedActivity().getData());
        // No app on this phone handles market: links.
        shadowOf(app).checkActivities(true);
        click(root, R.id.rateItNowButton);
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenBackAsksBeforeClosing() {
        SharImagActivity share = shareScreen();
        share.onBackPressed();
        assertFalse(share.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Do You Want to Close?", message.getText().toString());
        confirm();
        assertTrue(share.isFinishing());
    }

    private MyAlbumActivity albumWithTwoPictures(File[] files) throws Exception {
        // The folder may not exist yet on a fresh test file system.
        albumDir().mkdirs();
        for (int i = 0; i < 2; i++) {
            files[i] = new File(albumDir(), "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(jpeg(i == 0 ? Color.GREEN : Color.YELLOW));
            }
            // p0 gets 1,000,000 ms and p1 2,000,000 ms, so p1 is newer and listed first.
            files[i].setLastModified(1_000_000L * (i + 1));
        }
        return Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
    }

    @Test
    public void albumListsSavedPicturesAndOpensOneFullScreen() throws Exception {
        File[] files = new File[2];
        MyAlbumActivity album = albumWithTwoPictures(files);
        GridView grid = album.findViewById(R.id.albumGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // Newest first.
        assertEquals(Arrays.asList(files[1].getAbsolutePath(), files[0].getAbsolutePath()), MyAlbumActivity.arrayList);

        // Cell 1 is p0, the older picture, so the full-screen intent carries position 1.
        click(grid.getChildAt(1), R.id.albumImage);
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), full.getComponent().getClassName());
        // The extra key is read as spelled.
        assertEquals(1, full.getIntExtra("PositionOfIamge", -1));
        // The full-screen screen is opened with the album's own intent.
        FullScreenImage screen = Robolectric.buildActivity(FullScreenImage.class, full).setup().get();
        click(screen.getWindow().getDecorView(), R.id.backAlbum);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void albumCellDeletesSharesAndSetsWallpaperAfterConfirmation() throws Exception {
        File[] files = new File[2];
        MyAlbumActivity album = albumWithTwoPictures(files);
        GridView grid = album.findViewById(R.id.albumGrid);
        // performClick passes on a control clipped to nothing: each must show whole in its cell.
        ViewGroup cell = (ViewGroup) grid.getChildAt(0);
        for (int id : new int[] {R.id.setWallpaper, R.id.delete_image, R.id.share_iamge}) {
            View control = cell.findViewById(id);
            Rect r = new Rect(0, 0, control.getWidth(), control.getHeight());
            // Converts the control's rectangle into the cell's coordinates so it can be compared
            // with the cell bounds.
            cell.offsetDescendantRectToMyCoords(control, r);
            assertTrue(r.width() > 0 && r.left >= 0 && r.top >= 0
                    && r.right <= cell.getWidth() && r.bottom <= cell.getHeight());
        }

        // Sharing waits for confirmation before sending.
        click(grid.getChildAt(0), R.id.share_iamge);
        confirm();
        Intent send = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(grid.getChildAt(0), R.id.setWallpaper);
        confirm();
        assertEquals("Wallpaper Changed..!", ShadowToast.getTextOfLatestToast());
        // The wallpaper comes from cell 0, so it is the yellow picture.
        assertEquals(Color.YELLOW, Wallpaper.set.getPixel(20, 15));

        // Cell 1 is p0; deleting it leaves only p1 in the list and the grid.
        click(grid.getChildAt(1), R.id.delete_image);
        confirm();
        assertEquals("file is delete", ShadowToast.getTextOfLatestToast());
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(Arrays.asList(files[1].getAbsolutePath()), MyAlbumActivity.arrayList);
        assertEquals(1, grid.getAdapter().getCount());

        // A file that is already gone is not deleted: its cell stays, matching the list.
        assertTrue(files[1].delete());
        click(grid.getChildAt(0), R.id.delete_image);
        confirm();
        assertEquals("file not delete", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(files[1].getAbsolutePath()), MyAlbumActivity.arrayList);
    }

    @Test
    public void albumBackGoesHomeOnlyWhenOpenedFromShareScreen() {
        // Set as the share screen sets it when opening the album.
        Constants.ALBUMStatus = true;
        MyAlbumActivity fromShare = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        fromShare.onBackPressed();
        // From the share screen, back opens the launcher screen and clears the flag.
        assertEquals(MainActivity.class.getName(), shadowOf(fromShare).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Constants.ALBUMStatus);
        assertTrue(fromShare.isFinishing());

        MyAlbumActivity fromHome = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        fromHome.onBackPressed();
        // Opened without the flag, back just finishes without starting anything.
        assertNull(shadowOf(fromHome).getNextStartedActivity());
        assertTrue(fromHome.isFinishing());
    }
}
