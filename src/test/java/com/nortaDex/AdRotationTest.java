/*
 * Checks how the app's ad counter and Facebook flag advance as the user moves between the editor's
 * screens. Each helper drives a real activity under Robolectric: save and textDone open
 * CropActivityDemo on the square traced in AppTest and click one button, albumLink clicks the
 * share screen's album link, and stickerTap picks the first sticker. After each step, assertStep
 * reads app.adcounterGlobal and Constants.isFb. The two tests compare the cycle with
 * Constants.admanger set to 1 and left at 0.
 */
package com.nortaDex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.ads.InterstitialAd;
import com.nortaDex.Constant.Constants;
import com.nortaDex.activity.CropActivityDemo;
import com.nortaDex.activity.MyAlbumActivity;
import com.nortaDex.activity.SharImagActivity;
import com.nortaDex.activity.StickerDesignActivity;
import com.nortaDex.activity.TextEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Each step goes through a real screen's button; with no ad loaded the next screen follows at once. */
public class AdRotationTest extends AppTest {

    private void assertStep(int counter, boolean isFb) {
        assertEquals(counter, app.adcounterGlobal);
        assertEquals(isFb, Constants.isFb);
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static CropActivityDemo editor() {
        traceSquare();
        return Robolectric.buildActivity(CropActivityDemo.class).setup().get();
    }

    private static Intent save() {
        CropActivityDemo crop = editor();
        crop.findViewById(R.id.saveImage).performClick();
        // Robolectric records activities started by the click; this returns the first one not yet
        // taken, or null if none was started.
        return shadowOf(crop).getNextStartedActivity();
    }

    private static Intent albumLink(Intent toShareScreen) {
        SharImagActivity share = Robolectric.buildActivity(SharImagActivity.class, toShareScreen).setup().get();
        share.findViewById(R.id.albumText).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    private static void stickerTap() {
        StickerDesignActivity stickers = Robolectric.buildActivity(StickerDesignActivity.class).setup().get();
        GridView grid = stickers.findViewById(R.id.allStickers);
        // The first cell of the full grid is sticker s1. Tapping it stores the id and finishes the
        // picker.
        grid.getChildAt(0).findViewById(R.id.allStickeImage).performClick();
        assertTrue(stickers.isFinishing());
        assertEquals(R.drawable.s1, Constants.STICKER_ID);
    }

    private static Intent textDone() {
        CropActivityDemo crop = editor();
        crop.findViewById(R.id.addText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextUser)).setText("hi");
        dialog.findViewById(R.id.doneText).performClick();
        return shadowOf(crop).getNextStartedActivity();
    }

    @Test
    public void twoStepCycleAlternatesAcrossScreensAndArmsFacebookOnEveryOther() {
        // With admanger 1 the counter goes 1, 0, 1, 0, and isFb is true each time it returns to 0.
        Constants.admanger = 1;
        Intent share = save();
        assertStep(1, false);
        assertOpens(SharImagActivity.class, share);
        // Captured while isFb is false, so the album step that follows must leave this
        // interstitial in place.
        InterstitialAd kept = app.fInterstitialAd;
        assertOpens(MyAlbumActivity.class, albumLink(share));
        assertSame(kept, app.fInterstitialAd);
        assertStep(0, true);

        stickerTap();
        assertStep(1, false);
        Intent text = textDone();
        assertStep(0, true);
        assertOpens(TextEditorActivity.class, text);
        // No Facebook interstitial is loaded, so the editor asks for a new one.
        InterstitialAd before = app.fInterstitialAd;
        Robolectric.buildActivity(TextEditorActivity.class, text).setup();
        assertNotSame(before, app.fInterstitialAd);
    }

    @Test
    public void fourStepCycleArmsFacebookOnlyOnTheThirdStep() {
        stickerTap();
        assertStep(1, false);
        assertOpens(TextEditorActivity.class, textDone());
        assertStep(2, false);
        Intent share = save();
        assertStep(3, true);
        assertOpens(SharImagActivity.class, share);
        // The step right after isFb turned true must request a new Facebook interstitial, unlike
        // the two-step case above.
        InterstitialAd before = app.fInterstitialAd;
        assertOpens(MyAlbumActivity.class, albumLink(share));
        assertNotSame(before, app.fInterstitialAd);
        assertStep(0, false);
    }
}
