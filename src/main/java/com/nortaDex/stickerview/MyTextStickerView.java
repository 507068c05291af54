package com.nortaDex.stickerview;

import android.content.Context;

/**
 * The text sticker's base: MyStickerView's controls, with a listener type of its own.
 */
public abstract class MyTextStickerView extends MyStickerView {
    public interface OperationListener {
        void onEdit(MyTextStickerView stickerView);

        void onTop(MyTextStickerView stickerView);

        void onDeleteClick();
    }

    protected MyTextStickerView(Context context) {
        super(context);
    }

    /** Adapts the text listener to the base one, which the shared controls call. */
    public void setOperationListener(final OperationListener listener) {
        super.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(MyStickerView stickerView) {
                listener.onEdit(MyTextStickerView.this);
            }

            @Override
            public void onTop(MyStickerView stickerView) {
                listener.onTop(MyTextStickerView.this);
            }

            @Override
            public void onAddText() {
            }
        });
    }
}
