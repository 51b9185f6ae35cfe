/*
 * List adapter base that answers count, item and id lookups from an ArrayList, and leaves row
 * views to subclasses, since getView just returns the recycled view.
 */
package com.qualeria.culturalBS.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MyBasicAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<Object> mArrayList;
    protected View.OnClickListener mClickListener;

    public MyBasicAdapter(Context context, ArrayList<Object> arrayList, View.OnClickListener listener) {
        mContext = context;
        mArrayList = arrayList;
        mClickListener = listener;
    }

    public MyBasicAdapter(Context context, ArrayList<Object> arrayList) {
        if (arrayList != null) {
            mArrayList = arrayList;
        } else {
            mArrayList = new ArrayList<>();
        }
        mContext = context;
    }

    /**
     * Leaves the list null; getCount then reports 0 and getItem null until setDatalist supplies
     * one.
     */
    public MyBasicAdapter(Context context) {

        mContext = context;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null, e.g. position 3 on a 3-item list.
        if (mArrayList != null && mArrayList.size() > position) {
            return mArrayList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public int getCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    /**
     * A null list becomes an empty one, and a given list is kept by reference, so changes made to
     * it elsewhere show after the next refresh.
     */
    public void setDatalist(ArrayList datalist) {
        if (datalist != null) {
            this.mArrayList = datalist;
        } else {
            this.mArrayList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
