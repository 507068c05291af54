/*
 * Turns taps on a RecyclerView's rows into position callbacks. The constructor registers an
 * attach-state listener, so each child view gets the one shared click listener every time it is
 * attached, recycled views included. That listener looks up the tapped child's adapter position
 * when the tap happens and forwards it to whatever OnItemClickListener is set at that moment.
 * addTo builds the helper and setOnItemClickListener returns it, so the two calls chain.
 */
package com.nortaDex.Constant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item taps for a RecyclerView: every child that the list attaches gets a click listener that
 * reports the child's adapter position.
 */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than stored at attach, so it follows items
            // that have moved; a tap that resolves to NO_POSITION is dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
