/*
 * Produces group-list rows from item_mygroup_list. A new row gets a ViewHolder holding its title,
 * subtitle and cover views, stored as the row's tag. A recycled row's holder is fetched, but
 * nothing is bound, so rows show the layout's own content.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;

import java.util.ArrayList;

public class MyCommunityGroupAdapter extends MyBasicAdapter{

	
	public MyCommunityGroupAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}
	
 	public MyCommunityGroupAdapter(Context context){
        super(context);
    } 
 	
	/**
	 * One holder lives as long as its row view, attached through setTag.
	 */
	private class ViewHolder{
		TextView titleTextView;
		TextView subtitleTextView;
		ImageView coverImageView;
	}

	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_mygroup_list, null);
			
			ViewHolder vh = new ViewHolder();
			
			vh.titleTextView 		= convertView.findViewById(R.id.mygroup_title);
			vh.subtitleTextView 	= convertView.findViewById(R.id.mygroup_subtitle);
			vh.coverImageView 		= convertView.findViewById(R.id.mygroup_image);

			
			convertView.setTag(vh);
		}else{
			ViewHolder vh = (ViewHolder)convertView.getTag();
			
		}

		return convertView;
	}
}
