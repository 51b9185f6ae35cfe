/*
 * Fills the hot-search grid, reusing the popup-grid cell layout for each word.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;

/**
 * Hot search words, one grid cell each. It starts empty; words come through setDatalist.
 */
public class SearchHotAdapter extends MyBasicAdapter {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled cell to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_actlist_popgv, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        tv.setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
