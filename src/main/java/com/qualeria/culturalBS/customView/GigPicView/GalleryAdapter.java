/*
 * Supplies a Gallery with image views, one per URL in the list, and loads each image through the
 * application's shared image loader with its shared display options. Screen width and height are
 * read from shared preferences at construction and default to 0 when absent. Each view built for a
 * non-null URL is tagged with that URL and added to imageViews.
 */
package com.qualeria.culturalBS.customView.GigPicView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qualeria.culturalBS.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private List<String> mItems;
    private final DisplayImageOptions options;
    private ArrayList<MyImageView> imageViews = new ArrayList<MyImageView>();
    int windowWidth;
    int windowHeight;


    public GalleryAdapter(Context context, ArrayList<String> data) {
        this.context = context;

        if (data != null) {
            mItems = data;
        } else {
            // A null list is replaced by an empty one at construction. setData stores its argument
            // as given, and getCount returns 0 when the list is null.
            mItems = new ArrayList<String>();
        }
        windowWidth= MyApplication.sharepref.getInt("windowWidth", 0);
        windowHeight= MyApplication.sharepref.getInt("windowHeight", 0);

        options = MyApplication.getImageOptions();

    }


    public void setData(List<String> data) {
        mItems = data;
        notifyDataSetChanged();
    }

    public int getCount() {

        return mItems != null ? mItems.size() : 0;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Builds a new view on every call instead of reusing convertView.
        MyImageView imageView = new MyImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        imageView.center(true, true);
        String imgUrl = mItems.get(position);
        if (imgUrl != null) {
            MyApplication.imageLoader.displayImage(imgUrl, imageView, options);

            imageView.setTag(imgUrl);
            if(!imageViews.contains(imageView)){
                imageViews.add(imageView);
            }
        }
        return imageView;
    }

}
