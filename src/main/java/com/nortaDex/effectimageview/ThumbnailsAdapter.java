/*
 * Binds a list of ThumbnailItem objects to a RecyclerView row of image cells. Each cell is a plain
 * ImageView made in onCreateViewHolder. onBindViewHolder sets the item's bitmap on it and a click
 * listener that passes that item's filter to the ThumbnailCallback. The list is held by reference,
 * so the count and contents are whatever the caller's list holds when the RecyclerView asks.
 */
package com.nortaDex.effectimageview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the effect thumbnails in a row; a tap hands the item's filter to the callback.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ThumbnailItem> items;
    private final ThumbnailCallback callback;

    public ThumbnailsAdapter(List<ThumbnailItem> items, ThumbnailCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code, so no layout is needed: a square ImageView with a small gap around it.
        float density = parent.getResources().getDisplayMetrics().density;
        // Example: at density 2 this gives a 160 px square (80 dp) with 8 px margins on every
        // side.
        int size = (int) (ThumbnailsManager.SIZE_DP * density), gap = (int) (4 * density);
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(gap, gap, gap, gap);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbnailItem item = items.get(position);
        ((ImageView) holder.itemView).setImageBitmap(item.image);
        // Set again on every bind, since cells are reused, so the listener always captures the
        // item now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onThumbnailClick(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
