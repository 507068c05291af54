package com.nortaDex.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * What image and text stickers share: a main view (set by the subclass) with a border, a delete
 * control on its top-left corner ("delete") and a handle on its bottom-right corner ("resize").
 * Dragging the sticker moves it, dragging the handle scales and turns it about its centre, and
 * the delete control calls the listener's onDeleteClick. A touch shows hidden controls again.
 */
public abstract class MyStickerView extends FrameLayout {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(MyStickerView stickerView);

        void onTop(MyStickerView stickerView);

        void onAddText();
    }

    private final int controlSize;
    private final GradientDrawable border = new GradientDrawable();
    private final ImageView delete, resize;
    private View main;
    private OperationListener listener;
    // Drag offset: the translation minus the finger's screen position at the touch.
    private float dragX, dragY;

    protected MyStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlSize = (int) (28 * density);
        border.setStroke(Math.max(1, (int) (2 * density)), Color.WHITE);
        // Sized by its content and centred in the frame, not stretched over it.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        delete = addControl(android.R.drawable.ic_delete, "delete", Gravity.TOP | Gravity.START);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
            }
        });
        resize = addControl(android.R.drawable.ic_menu_crop, "resize", Gravity.BOTTOM | Gravity.END);
        resize.setOnTouchListener(new OnTouchListener() {
            private float distance0, angle0, scale0, rotation0;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The finger relative to the sticker's centre, in screen coordinates.
                float[] centre = centreOnScreen();
                float x = e.getRawX() - centre[0], y = e.getRawY() - centre[1];
                float distance = (float) Math.hypot(x, y);
                float angle = (float) Math.toDegrees(Math.atan2(y, x));
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    distance0 = distance;
                    angle0 = angle;
                    scale0 = getScaleX();
                    rotation0 = getRotation();
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && distance0 > 0) {
                    setScaleX(scale0 * distance / distance0);
                    setScaleY(scale0 * distance / distance0);
                    setRotation(rotation0 + angle - angle0);
                }
                return true;
            }
        });
    }

    /** Puts the subclass's content under the controls, inset so they sit on its corners. */
    protected void setMainView(View view, int width, int height) {
        main = view;
        LayoutParams params = new LayoutParams(width, height);
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(view, 0, params);
        view.setBackground(border);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Hides (or shows) the border and controls, e.g. before the frame is saved. */
    public void setControlItemsHidden(boolean hidden) {
        delete.setVisibility(hidden ? INVISIBLE : VISIBLE);
        resize.setVisibility(hidden ? INVISIBLE : VISIBLE);
        main.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
            dragX = getTranslationX() - e.getRawX();
            dragY = getTranslationY() - e.getRawY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(dragX + e.getRawX());
            setTranslationY(dragY + e.getRawY());
        }
        return true;
    }

    private ImageView addControl(int icon, String description, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(icon);
        control.setContentDescription(description);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    // The centre is the pivot of scale and rotation, so it stays where the layout and the
    // translation put it.
    private float[] centreOnScreen() {
        int[] origin = new int[2];
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).getLocationOnScreen(origin);
        }
        return new float[]{origin[0] + getX() + getWidth() / 2f, origin[1] + getY() + getHeight() / 2f};
    }
}
