/*
 * Produces comment-list rows from item_mycomment_list, caching the title, date, comment and
 * picture-strip views in a ViewHolder stored as the row's tag. Item data is not bound. The only
 * per-position change is the picture strip, which is hidden for position 1 and shown for every
 * other position.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;

import java.util.ArrayList;

public class MyCommentAdapter extends MyBasicAdapter{

	
	public MyCommentAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}
	
 	public MyCommentAdapter(Context context){
        super(context);
    } 
 	
	/**
	 * Keeps the findViewById results so a recycled row reaches its children through getTag.
	 */
	private class ViewHolder{
		TextView titleTextView;
		TextView dateTextView;
		TextView commentTextView;
		ScrollView scrollView;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_mycomment_list, null);
			
			ViewHolder vh = new ViewHolder();
			
			vh.titleTextView 		= convertView.findViewById(R.id.mycomment_title);
			vh.dateTextView 		= convertView.findViewById(R.id.mycomment_date);
			vh.commentTextView 		= convertView.findViewById(R.id.mycomment_comment);
			vh.scrollView			= convertView.findViewById(R.id.mycomment_pics);
			
			convertView.setTag(vh);
			
			// A new view at position 1 hides its picture strip; a recycled view has it set again
			// for its new position below.
			if(position == 1){
				vh.scrollView.setVisibility(View.GONE);
			}
		}else{
			ViewHolder vh = (ViewHolder)convertView.getTag();
			// Visibility is reset in both directions because a recycled row may still carry the
			// GONE state it had at position 1.
			vh.scrollView.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
			
		}

		return convertView;
	}
}
