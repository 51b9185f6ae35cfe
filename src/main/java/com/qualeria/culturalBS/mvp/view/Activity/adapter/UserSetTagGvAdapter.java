/*
 * Shows a grid of activity tags that the user toggles on and off. Each cell reads a tag's status
 * string to choose its text colour and background. A click flips that status on the bean itself,
 * then redraws the grid. Because the beans live in the list passed in, the caller can read the
 * selection from its own list afterwards.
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
import com.qualeria.culturalBS.entity.ActTagBean;

import java.util.ArrayList;

public class UserSetTagGvAdapter extends BaseAdapter {
    Context context;
    ArrayList<ActTagBean.Datainfo> list;

    public UserSetTagGvAdapter(Context context, ArrayList<ActTagBean.Datainfo> list) {
        this.context = context;
        // The list is stored by reference. Toggles in getView change these same bean objects.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ActTagBean.Datainfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActTagBean.Datainfo bean = list.get(position);
        // convertView is ignored, so every call inflates a new cell, and a new click listener is
        // attached each time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_actlist_popgv, null);
        TextView tv = view.findViewById(R.id.tv);
        RelativeLayout bgRl = view.findViewById(R.id.bg_rl);
        tv.setText(bean.getTagName());
        // Status "1" marks a selected tag with white text on the dark background. Any other value,
        // including null, gets the normal style.
        if ("1".equals(bean.getStatus())) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.google_white));
            bgRl.setBackgroundResource(R.drawable.corner_system_2dp_dark_bt);
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
            bgRl.setBackgroundResource(R.drawable.corner_gvbg_bt);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the status: "1" becomes "2", and any other value, including null,
                // becomes "1".
                if ("1".equals(bean.getStatus())) {
                    bean.setStatus("2");
                } else {
                    bean.setStatus("1");
                }
                // Redrawing rebinds every cell, so the colours follow the new status.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
