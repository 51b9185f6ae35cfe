/*
 * Supplies score-detail rows, inflating item_myscore_detail only when no view is recycled, and
 * returns them without binding any item data, so every row shows the layout's own content.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;

import java.util.ArrayList;

public class MoreScoreAdapter extends MyBasicAdapter{

	
	public MoreScoreAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}
	
 	public MoreScoreAdapter(Context context){
        super(context);
    } 
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_myscore_detail, null);
		}
		return convertView;
	}
}
