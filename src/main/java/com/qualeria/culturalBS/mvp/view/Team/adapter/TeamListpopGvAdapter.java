package com.qualeria.culturalBS.mvp.view.Team.adapter;

import android.content.Context;

import com.qualeria.culturalBS.mvp.view.Activity.adapter.ActListpopGvAdapter;

import java.util.ArrayList;

/**
 * The team list's filter choices: the same popup grid as the activity list's.
 */
public class TeamListpopGvAdapter extends ActListpopGvAdapter {

    public TeamListpopGvAdapter(Context context, ArrayList<String> list, int selectedIndex) {
        super(context, list, selectedIndex);
    }
}
