/*
 * RecyclerView adapter that shows numbered background drawables named img_1, img_2 and so on. Its
 * item count is the length of the static backGroundImage array, which is sized from
 * CropActivityDemo.backImageSize. onBindViewHolder fills that array with 1..N on every bind. It
 * then looks up "drawable/img_" plus the number at the bound position through getIdentifier and
 * hands the resulting resource id to Glide. The array is public and static, so all instances share
 * it.
 */
package com.nortaDex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortaDex.R;
import com.nortaDex.activity.CropActivityDemo;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    Context context;
    int index;
    /**
     * The size is fixed when the class loads. Position 0 maps to the number 1, and so to img_1.
     */
    public static int[] backGroundImage=new int[CropActivityDemo.backImageSize];
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public  ImageView wallpaperItems;


        public ViewHolder(View v) {
            super(v);
            wallpaperItems = v.findViewById(R.id.recycleImage);

        }

    }



    public ImageAdapter(Context context, RecyclerView rv) {


        this.context=context;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_design, parent, false);
        return new ImageAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ImageAdapter.ViewHolder holder, final int position) {
        // fill the image numbers 1..30 used to build the drawable names
        for( index = 0; index < backGroundImage.length; index++){

            // Example: index 0 holds 1 and index 4 holds 5, so the numbers are one ahead of the
            // positions.
            backGroundImage[index] = index + 1;

            context.getResources().getIdentifier("drawable/img_"+backGroundImage[index], null, context.getPackageName());

        }



        // Example: position 2 reads the number 3 and resolves "drawable/img_3" to a resource id.
        Glide.with(context)
                .load(context.getResources().
                        getIdentifier("drawable/img_"+backGroundImage[position], null, context.getPackageName()))
                .placeholder(R.drawable.loading_image)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.wallpaperItems);



    }


    @Override
    public int getItemCount() {
        return backGroundImage.length;
    }
}
