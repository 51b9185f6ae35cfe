package com.qualeria.culturalBS.customView.GigPicView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Gallery;

import com.qualeria.culturalBS.R;

import java.util.ArrayList;

/**
 * Pages through the pictures of extra "ImgList", starting at index "position" (the first one when
 * the index is missing or -1).
 */
public class PictureViewFra extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customview_picture_view);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("ImgList");
        int position = getIntent().getIntExtra("position", 0);
        Gallery gallery = findViewById(R.id.customview_picture_gallery);
        GalleryAdapter adapter = new GalleryAdapter(this, imgList);
        gallery.setAdapter(adapter);
        if (position > 0 && position < adapter.getCount()) {
            gallery.setSelection(position);
        }
    }
}
