/*
 * Runs the crop editor CropActivityDemo and the screens it opens under Robolectric, starting each
 * test from the square outline traced in AppTest. The before-method keeps the activity controller.
 * Tests pause and resume the editor with it, and afterwards the sticker or text chosen on another
 * screen appears in the frame. Helpers build multi-pointer MotionEvents, read bitmaps out of
 * ImageViews and find a sticker's delete control by its content description. Each test clicks real
 * buttons and checks pixels, started intents, visibility and the shared lists
 * CropActivityDemo.mViews and textViews.
 */
package com.nortaDex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.*;

import com.flask.colorpicker.ColorPickerView;
import com.nortaDex.Constant.Constants;
import com.nortaDex.Constant.SomeView;
import com.nortaDex.activity.*;
import com.nortaDex.stickerview.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;

public class EditorTest extends AppTest {
    /**
     * Kept so tests can run lifecycle steps on the same editor instance.
     */
    private ActivityController<CropActivityDemo> controller;
    private CropActivityDemo editor;
    private ViewGroup frame;

    @Before
    public void openEditor() {
        traceSquare();
        controller = Robolectric.buildActivity(CropActivityDemo.class).setup();
        editor = controller.get();
        // The frame that holds the cut-out, the background and the stickers; sizes and parents are
        // checked against it.
        frame = editor.findViewById(R.id.framelayout);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view must be an ImageView showing a BitmapDrawable; anything else fails with a
     * ClassCastException.
     */
    private static Bitmap bitmapOf(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private static Intent started(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * One pointer per x,y pair, with ids 0, 1 and so on. For example, touch(ACTION_MOVE, 1, 2, 3,
     * 4) gives two pointers, at (1,2) and (3,4). Down and event times are 0, and x and y precision
     * are 1.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static View deleteControl(View sticker) {
        ArrayList<View> found = new ArrayList<>();
        // MyStickerView gives its delete control the content description "delete"; get(0) throws
        // if the sticker has no such child.
        sticker.findViewsWithText(found, "delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /**
     * Deleting must both empty the editor's list and detach the sticker; indexOfChild returns -1
     * for a view that is not in the frame.
     */
    private void assertRemoved(View sticker, ArrayList<?> list) {
        deleteControl(sticker).performClick();
        assertTrue(list.isEmpty());
        assertEquals(-1, frame.indexOfChild(sticker));
    }

    @Test
    public void cutOutKeepsTracedPixelsAndHomeAndBackLeadToMain() {
        // The 200 px photo sits from 50 to 250 on the 300 px canvas and the trace spans 100 to
        // 200. So (150,150) is inside both, while (10,10) is off the photo altogether.
        Bitmap cut = bitmapOf(view(R.id.iv));
        assertEquals(Color.RED, cut.getPixel(150, 150));
        assertEquals(Color.TRANSPARENT, cut.getPixel(70, 70)); // photo, but outside the trace
        assertEquals(Color.TRANSPARENT, cut.getPixel(10, 10));

        view(R.id.backHome).performClick();
        started(editor, MainActivity.class);
        assertTrue(editor.isFinishing());

        // A second editor built from the same shared state. Its back press must start MainActivity
        // with the crop extra, which makes MainActivity show the picture again.
        CropActivityDemo other = Robolectric.buildActivity(CropActivityDemo.class).setup().get();
        other.onBackPressed();
        assertTrue(started(other, MainActivity.class).getBooleanExtra("crop", false));
        assertTrue(other.isFinishing());

        // Released near its start after ten points, the outline stays open; the cut still keeps
        // to it and leaves out the canvas origin.
        SomeView sv = new SomeView(app);
        // Clockwise round the square, ending at (100,120); the release at (102,98) is a couple of
        // pixels from the start.
        float[] trace = {100, 100, 150, 100, 200, 100, 200, 150, 200, 200, 150, 200, 100, 200, 100, 150, 100, 120};
        sv.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        for (int i = 2; i < trace.length; i += 2) {
            sv.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, trace[i], trace[i + 1]));
        }
        sv.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 102, 98));
        CropActivityDemo open = Robolectric.buildActivity(CropActivityDemo.class).setup().get();
        Bitmap openCut = bitmapOf(open.findViewById(R.id.iv));
        assertEquals(Color.RED, openCut.getPixel(150, 150));
        // (90,88) is on the photo but just outside the square's top-left corner, so it stays
        // clear.
        assertEquals(Color.TRANSPARENT, openCut.getPixel(90, 88));
    }

    @Test
    public void backgroundFromListScaledToFrameNoneAndGallery() {
        view(R.id.setBackground).performClick();
        RecyclerView list = (RecyclerView) view(R.id.backRecyclerView);
        // Thirty background choices. Scrolling to 4 and idling lays the list out so that its first
        // child is the fifth item, as the next assertion confirms.
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        idle();
        View item = list.getChildAt(0);
        assertEquals(4, list.getChildAdapterPosition(item));
        item.performClick();
        Bitmap back = bitmapOf(view(R.id.setbackImage));
        assertEquals(frame.getWidth(), back.getWidth());
        assertEquals(frame.getHeight(), back.getHeight());
        // Position 4 is img_5, so equal centre pixels show that the right drawable was scaled to
        // the frame.
        Bitmap img5 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.img_5);
        assertEquals(img5.getPixel(img5.getWidth() / 2, img5.getHeight() / 2),
                back.getPixel(back.getWidth() / 2, back.getHeight() / 2));

        view(R.id.noImageBackground).performClick();
        assertNull(((ImageView) view(R.id.setbackImage)).getDrawable());

        view(R.id.gallaryBackground).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A content URI returned as the chooser's result; the background is then rebuilt to the
        // frame's height.
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertEquals(frame.getHeight(), bitmapOf(view(R.id.setbackImage)).getHeight());
    }

    @Test
    public void filterChangesCutOutAndBackgroundOriginalRestores() {
        view(R.id.setBackground).performClick();
        // Idle so the background list has laid out its children before the first one is clicked.
        idle();
        ((RecyclerView) view(R.id.backRecyclerView)).getChildAt(0).performClick();
        // Bitmaps before any filter, compared later with sameAs.
        Bitmap back = bitmapOf(view(R.id.setbackImage)), cut = bitmapOf(view(R.id.iv));

        view(R.id.addEffest).performClick();
        idle(); // the adapter is set in a posted runnable
        RecyclerView thumbs = (RecyclerView) view(R.id.thumbnails);
        // Six thumbnails: index 1 applies a filter, and index 0 restores the unfiltered images, as
        // the last two assertions check.
        assertEquals(6, thumbs.getAdapter().getItemCount());
        thumbs.getChildAt(1).performClick();
        assertFalse(cut.sameAs(bitmapOf(view(R.id.iv))));
        assertFalse(back.sameAs(bitmapOf(view(R.id.setbackImage))));
        // Pixels outside the trace stay transparent after filtering.
        assertEquals(Color.TRANSPARENT, bitmapOf(view(R.id.iv)).getPixel(10, 10));

        thumbs.getChildAt(0).performClick();
        assertTrue(cut.sameAs(bitmapOf(view(R.id.iv))));
        assertTrue(back.sameAs(bitmapOf(view(R.id.setbackImage))));
    }

    @Test
    public void stickerPickedInCategoryIsAddedToFrameAndDeleted() {
        view(R.id.addSticker).performClick();
        Intent intent = started(editor, StickerDesignActivity.class);
        StickerDesignActivity picker = Robolectric.buildActivity(StickerDesignActivity.class, intent).setup().get();
        ListView categories = picker.findViewById(R.id.listOfSticker);
        GridView grid = picker.findViewById(R.id.allStickers);
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals(118, grid.getAdapter().getCount());
        // The child view, position 2 and id 0 amount to a tap on the third category row.
        categories.performItemClick(categories.getChildAt(2), 2, 0); // Animal
        // Picking a category narrows the grid from all 118 stickers to that category's 8.
        assertEquals(8, grid.getAdapter().getCount());
        idle();
        // The fourth cell of this category is u4; the idle above lets the grid lay out the new
        // adapter's cells first.
        grid.getChildAt(3).findViewById(R.id.allStickeImage).performClick();
        assertEquals(R.drawable.u4, Constants.STICKER_ID);
        assertTrue(picker.isFinishing());

        // Returning to the editor after the picker leaves exactly one sticker in the frame and
        // clears the pending sticker flag.
        controller.pause().resume();
        assertEquals(1, CropActivityDemo.mViews.size());
        MyStickerImageView sticker = CropActivityDemo.mViews.get(0);
        assertSame(frame, sticker.getParent());
        Bitmap u4 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.u4);
        // getChildAt(0) is the main ImageView, because setMainView inserts it at index 0, ahead of
        // the two controls.
        assertTrue(u4.sameAs(bitmapOf(sticker.getChildAt(0))));
        assertFalse(Constants.CHECKSTICKERSTATUS);
        assertRemoved(sticker, CropActivityDemo.mViews);
    }

    @Test
    public void textStyledInEditorIsAddedToFrameAndDeleted() {
        view(R.id.addText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.editTextUser);
        // Done with an empty field sets an error on the input and starts no screen.
        dialog.findViewById(R.id.doneText).performClick();
        assertEquals("please enter text", input.getError().toString());
        assertNull(shadowOf(editor).getNextStartedActivity());
        input.setText("Hello");
        dialog.findViewById(R.id.doneText).performClick();
        Intent intent = started(editor, TextEditorActivity.class);
        assertEquals("Hello", intent.getStringExtra("textEditor"));

        TextEditorActivity text = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        TextView editorText = text.findViewById(R.id.editorText);
        assertEquals("Hello", editorText.getText().toString());
        text.findViewById(R.id.addText).performClick(); // changed again in place
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextUser)).setText("World");
        dialog.findViewById(R.id.doneText).performClick();
        assertEquals("World", editorText.getText().toString());

        text.findViewById(R.id.textColor).performClick();
        idle();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is the first child of the dialog's custom view; a touch at its centre selects
        // a colour other than black.
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) colours.findViewById(android.R.id.custom)).getChildAt(0);
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f));
        int chosen = wheel.getSelectedColor();
        assertNotEquals(Color.BLACK, chosen);
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(chosen, editorText.getCurrentTextColor());

        text.findViewById(R.id.addFont).performClick();
        TextView pacifico = ShadowDialog.getLatestDialog().findViewById(R.id.pacificoFont);
        pacifico.performClick();
        assertEquals(pacifico.getTypeface(), editorText.getTypeface());

        text.findViewById(R.id.setOpiticity).performClick();
        ((SeekBar) text.findViewById(R.id.textAlphaSeekbar)).setProgress(40);
        text.findViewById(R.id.doneOpiticity).performClick();
        assertEquals(View.GONE, text.findViewById(R.id.layoutOpiticity).getVisibility());

        text.findViewById(R.id.doneEditText).performClick();
        assertTrue(text.isFinishing());
        // Coming back to the editor turns the styled text into one MyStickerTextView. Its first
        // child, the TextView, carries the final text, colour, typeface and alpha.
        controller.pause().resume();
        assertEquals(1, CropActivityDemo.textViews.size());
        MyStickerTextView sticker = CropActivityDemo.textViews.get(0);
        assertSame(frame, sticker.getParent());
        TextView shown = (TextView) sticker.getChildAt(0);
        assertEquals("World", shown.getText().toString());
        assertEquals(chosen, shown.getCurrentTextColor());
        assertEquals(pacifico.getTypeface(), shown.getTypeface());
        assertEquals(0.4f, shown.getAlpha(), 0f);
        assertRemoved(sticker, CropActivityDemo.textViews);
    }

    @Test
    public void multiTouchDragsScalesAndTurnsTheCutOut() {
        View cut = view(R.id.iv);
        // Touches start at the frame's centre so that they land on the cut-out.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // Through the frame, which gives the cut-out its own (turned, scaled) coordinates.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 50));
        // With one finger, the translation equals the raw movement, (30,50).
        assertEquals(30f, cut.getTranslationX(), 0f);
        assertEquals(50f, cut.getTranslationY(), 0f);
        // Pointer index 1 goes into the action's index bits, so this event is the second finger
        // coming down.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The two fingers start 100 px apart, horizontally.
        frame.dispatchTouchEvent(touch(second, x + 30, y + 50, x + 130, y + 50));
        for (int k = 0; k < 2; k++) { // fingers held still leave it as it is
            // Now they are 200 px apart and vertical, so the span doubles (scale 2) and the line
            // turns from 0 to 90 degrees. MultiTouchListener measures both against what it stored
            // at POINTER_DOWN, adding back the view's current scale and rotation. A repeated
            // identical move therefore gives the same 2 and 90 rather than compounding.
            frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 50, x + 30, y + 250));
            assertEquals(2f, cut.getScaleX(), 1e-4f);
            assertEquals(2f, cut.getScaleY(), 1e-4f);
            assertEquals(90f, cut.getRotation(), 1e-3f);
        }
    }

    @Test
    public void panelsOpenAndCloseOnAlternateTaps() {
        View bg = view(R.id.setBackground), fx = view(R.id.addEffest);
        View background = view(R.id.backGroundLayout), effects = view(R.id.relativeEffect);
        bg.performClick();
        assertEquals(View.VISIBLE, background.getVisibility());
        bg.performClick();
        assertEquals(View.GONE, background.getVisibility());
        // A third tap reopens the background panel, so the next tap can show the effects button
        // closing it.
        bg.performClick();
        fx.performClick(); // opening one panel closes the other
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, background.getVisibility());
        fx.performClick();
        assertEquals(View.GONE, effects.getVisibility());

        TextEditorActivity text = Robolectric.buildActivity(TextEditorActivity.class,
                new Intent().putExtra("textEditor", "x")).setup().get();
        View opacity = text.findViewById(R.id.setOpiticity), editorText = text.findViewById(R.id.editorText);
        opacity.performClick();
        ((SeekBar) text.findViewById(R.id.textAlphaSeekbar)).setProgress(40);
        // Moving the seek bar previews the alpha on the editor text at once.
        assertEquals(0.4f, editorText.getAlpha(), 0f);
        opacity.performClick();
        assertEquals(View.GONE, text.findViewById(R.id.layoutOpiticity).getVisibility());
        assertEquals(1f, editorText.getAlpha(), 0f); // closing drops the preview
    }

    @Test
    public void stickerControlsHideOnFrameTouchAndOnSave() {
        // The id and pending flag are what the picker leaves behind; pause and resume then add the
        // sticker to the frame.
        Constants.STICKER_ID = R.drawable.s1;
        Constants.CHECKSTICKERSTATUS = true;
        controller.pause().resume();
        idle();
        MyStickerImageView sticker = CropActivityDemo.mViews.get(0);
        View delete = deleteControl(sticker);
        assertEquals(View.VISIBLE, delete.getVisibility());
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2)); // a corner, away from the sticker
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // A touch on the sticker itself reaches MyStickerView.onTouchEvent, whose ACTION_DOWN
        // shows the controls again.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f));
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The save button hides the sticker's controls once more.
        view(R.id.saveImage).performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }
}
