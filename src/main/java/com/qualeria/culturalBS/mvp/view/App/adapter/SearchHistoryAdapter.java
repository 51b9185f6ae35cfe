/*
 * Shows saved search records in a list, using the standard one-line row layout.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Past searches, one row each showing the record's "content". A null list shows no rows.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContentValues> list;

    public SearchHistoryAdapter(Context context, ArrayList<ContentValues> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and then redraws; passing null leaves the list empty, because
     * getCount returns 0.
     */
    public void setDataChanged(ArrayList<ContentValues> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ContentValues getItem(int position) {
        // No null check here; the list calls it only for positions below getCount, which is 0 when
        // the list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when one is given and inflates only when none exists.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // ContentValues.getAsString returns null when the key is missing, and TextView shows null
        // as empty text, so such a record appears as a blank row.
        tv.setText(getItem(position).getAsString("content"));
        return convertView;
    }
}
