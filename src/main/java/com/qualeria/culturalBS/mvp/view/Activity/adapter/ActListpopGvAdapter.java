/*
 * Backs the filter popup grid. It shows one text cell per string and highlights the cell whose
 * position equals the index given at construction.
 */
package com.qualeria.culturalBS.mvp.view.Activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeria.culturalBS.R;

import java.util.ArrayList;

/**
 * Filter choices of the popup grid, with the item at selectedIndex highlighted. Clicks are left to
 * the grid's item click listener; a new adapter moves the highlight.
 */
public class ActListpopGvAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> list;
    /**
     * Fixed at construction; a value such as -1, or one past the end, matches no position and
     * leaves every cell plain.
     */
    int selectedIndex;

    public ActListpopGvAdapter(Context context, ArrayList<String> list, int selectedIndex) {
        this.context = context;
        this.list = list;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // The list must not be null; this call does not check it.
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a new cell on every call, so no state carries over from
        // a reused row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_actlist_popgv, null);
        TextView tv = view.findViewById(R.id.tv);
        RelativeLayout bgRl = view.findViewById(R.id.bg_rl);
        tv.setText(list.get(position));
        // For example, with selectedIndex 2 only position 2 gets white text on the dark
        // background; every other position takes the normal color and grid background.
        if (position == selectedIndex) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.google_white));
            bgRl.setBackgroundResource(R.drawable.corner_system_2dp_dark_bt);
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
            bgRl.setBackgroundResource(R.drawable.corner_gvbg_bt);
        }
        return view;
    }
}
