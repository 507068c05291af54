/*
 * Header list of sticker categories. Each row pairs the image resource at one index of
 * imageHeaderList with the label at the same index of textHeaderList. The row whose index equals
 * the static StickerDesignActivity.selectedPos is drawn light gray and the rest are transparent,
 * so changing selectedPos moves the highlight once the list is redrawn.
 */
package com.nortaDex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaDex.R;
import com.nortaDex.activity.StickerDesignActivity;

public class ListOfStickerAdapter extends BaseAdapter {
    Context context;
    int[] imageHeaderList;
    String[] textHeaderList;

    public ListOfStickerAdapter(Context context, int[] imageHeaderList, String[] textHeaderList) {
        this.context = context;
        this.imageHeaderList = imageHeaderList;
        this.textHeaderList = textHeaderList;
    }


    @Override
    public int getCount() {
        // The row count comes from imageHeaderList alone, so textHeaderList needs at least as many
        // entries.
        return imageHeaderList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated for every call; convertView is not reused.
        View view= LayoutInflater.from(context).inflate(R.layout.list_of_stickerheader_design,parent,false);
        ImageView stickerImage=view.findViewById(R.id.stickerImage);
        TextView stickerText=view.findViewById(R.id.stickerText);

        // The highlight is chosen on every draw by comparing against the static index, so each
        // row's background follows selectedPos.
        if (position == StickerDesignActivity.selectedPos) {
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);

        }
        stickerImage.setImageResource(imageHeaderList[position]);
        stickerText.setText(textHeaderList[position]);
        return view;
    }
}
