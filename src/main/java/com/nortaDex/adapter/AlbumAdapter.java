/*
 * Grid adapter over a list of image file paths. Each row loads its file with Glide and offers four
 * actions: open full screen, share, delete and set as wallpaper. Share, delete and wallpaper ask
 * for confirmation first. The tapped row's index is stored in the shared position field before the
 * dialog opens, and shareImage, deleteFile and setWallpaper read that field instead of taking a
 * parameter. Rows are inflated fresh on every getView call, and convertView is not reused.
 */
package com.nortaDex.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortaDex.R;
import com.nortaDex.activity.FullScreenImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    Context context;

    ArrayList<String> arrayList;

    /**
     * Index of the row whose confirmation dialog was opened last. The click handlers write it and
     * the three action methods read it.
     */
    int position;
    public AlbumAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
       View view= LayoutInflater.from(context).inflate(R.layout.album_design,parent,false);
       ImageView  albumImage=view.findViewById(R.id.albumImage);
        ImageView  setWallpaper=view.findViewById(R.id.setWallpaper);
        ImageView  deleteImage=view.findViewById(R.id.delete_image);
        ImageView  shareImage=view.findViewById(R.id.share_iamge);

        // thumbnail(0.5f) shows a half-size load first. DiskCacheStrategy.ALL caches both the
        // source image and the resized result.
        Glide.with(context)
                .load(arrayList.get(position)).placeholder(R.drawable.loading_image)
                .thumbnail(0.5f).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(albumImage);

        albumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  i=new  Intent(context,FullScreenImage.class);
                // NEW_TASK is set because the adapter's context is not necessarily an Activity.
                // Only the row index is passed, not the path.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                i.putExtra("PositionOfIamge",position);
                context.startActivity(i);
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumAdapter.this.position=position;
                // The dialog uses the context of the tapped view's window rather than the
                // adapter's stored context.
                new AlertDialog.Builder(v.getRootView().getContext())
                        .setMessage("Do You Want to Share Image")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareImage();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumAdapter.this.position=position;
                new AlertDialog.Builder(v.getRootView().getContext())
                        .setMessage("Do You Want Delete this Image")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFile();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumAdapter.this.position=position;
                AlertDialog.Builder alert=new AlertDialog.Builder(v.getRootView().getContext());
                alert.setMessage("Do You Want to Set as Wallpaper ");
                alert.setTitle("Set As Wallpaper");


                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setWallpaper();

                        dialog.cancel();
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });

                alert.show();

            }
        });


        return view;
    }


    /**
     * Inserts the bitmap as a new MediaStore image titled "Title" and returns the content Uri
     * parsed from the string it gives back. Every call adds another copy to the gallery.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Acts on the row stored by the delete button. The list entry is removed only when its file
     * is deleted, so the grid keeps matching the list.
     */
    public void deleteFile() {
        // remove(int) shifts every later path down by one. notifyDataSetChanged rebinds all rows,
        // so the positions captured by their listeners match the list again.
        File file = new File(arrayList.get(position));
        boolean deleted = file.delete();
        if(deleted){
            arrayList.remove(position);
            Toast.makeText(context, "file is delete", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }else {
            Toast.makeText(context, "file not delete", Toast.LENGTH_SHORT).show();
        }

    }
    public void setWallpaper(){
        WallpaperManager wallpaperManager;
        // The whole file is decoded at full size before it is handed to WallpaperManager.
        Bitmap bitmap=BitmapFactory.decodeFile(arrayList.get(position));
        wallpaperManager = WallpaperManager.getInstance(context);

        try {
            // A failure in setBitmap raises IOException, which is reported with the "error..!"
            // toast.
            wallpaperManager.setBitmap(bitmap);
            Toast.makeText(context, "Wallpaper Changed..!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "error..!", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage() {

        // If the file cannot be decoded, or MediaStore returns no path, the resulting exception is
        // caught below and the "unable to share image" toast is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(arrayList.get(position));

        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The stream is the new MediaStore copy from getImageUri, not the original file.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(bitmap));
            // The accompanying text is the app name followed by a store page address built from
            // this package's name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + "\n\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.setType("image/png");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "unable to share image", Toast.LENGTH_SHORT).show();

        }

    }

}
