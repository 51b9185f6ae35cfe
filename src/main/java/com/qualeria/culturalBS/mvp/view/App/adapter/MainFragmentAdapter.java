/*
 * Supplies the home screen pager with its fragments, taken from the list given at construction.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualeria.culturalBS.base.BaseFragment;

import java.util.ArrayList;

/**
 * One page per fragment of the home screen, in list order.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public MainFragmentAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held at that position in the list rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not be null.
        return fragments.size();
    }
}
