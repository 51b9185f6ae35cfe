/*
 * Supplies page count and titles from a string list for a fragment pager. getTabView builds a
 * standalone tab view from the same title list, with a caller-chosen text size and a colour that
 * marks the selected tab.
 */
package com.qualeria.culturalBS.mvp.view.Activity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualeria.culturalBS.R;

import java.util.List;

public class TagAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    private Context context;

    public TagAdapter(FragmentManager fm, List<String> titles, Context context) {
        super(fm);
        mTitles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Inflates a fresh view on each call, so callers must attach it themselves. The size argument
     * goes to TextView.setTextSize, which reads it as sp. issel picks the dark primary colour over
     * the normal text colour.
     */
    public View getTabView(int position, int size, boolean issel) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_actlist_tab, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(mTitles.get(position));
        tv.setTextSize(size);
        if (issel) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        }
        return view;
    }
}
