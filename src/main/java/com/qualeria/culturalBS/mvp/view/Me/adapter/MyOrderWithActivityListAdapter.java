/*
 * Renders activity-order rows from OrderActivityBean items using the item_myorder_activity layout.
 * A new row resolves its child views into a ViewHolder kept as the tag, and a recycled row reuses
 * that holder. Every bind then writes all eight text fields, so no text from a previous order
 * survives recycling. Every list item must be an OrderActivityBean, or the cast at the top of
 * getView fails.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;
import com.qualeria.culturalBS.entity.OrderActivityBean;

import java.util.ArrayList;

public class MyOrderWithActivityListAdapter extends MyBasicAdapter{

	public MyOrderWithActivityListAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}

	public MyOrderWithActivityListAdapter(Context context){
		super(context);
	}

	
	/**
	 * One holder per row view, created only when the list passes no view to recycle.
	 */
	private class ViewHolder{
		TextView orderNoTextView;
		TextView orderDateTextView;
		TextView orderActivityNameTextView;
		ImageView coverImageView;
		TextView addressTextView;
		TextView dateTextView;
		TextView seatTextView;
		TextView mobileTextView;
		TextView statusTextView;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is cast before the view is prepared, so a wrong item type fails before any
		// inflation happens.
		OrderActivityBean orderBean = (OrderActivityBean) mArrayList.get(position);
		ViewHolder vh;
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_myorder_activity, null);
			vh = new ViewHolder();
			vh.orderNoTextView 					= convertView.findViewById(R.id.myorder_orderno);
			vh.orderDateTextView 				= convertView.findViewById(R.id.myorder_create_date);
			vh.orderActivityNameTextView 		= convertView.findViewById(R.id.myorder_list_activityname);
			vh.addressTextView 					= convertView.findViewById(R.id.myorder_list_addr);
			vh.dateTextView 					= convertView.findViewById(R.id.myorder_list_date);
			vh.seatTextView 					= convertView.findViewById(R.id.myorder_list_seat);
			vh.mobileTextView 					= convertView.findViewById(R.id.myorder_list_mobile);
			vh.statusTextView 					= convertView.findViewById(R.id.myorder_list_stat);
			vh.coverImageView 					= convertView.findViewById(R.id.myorder_activity_img);
			
			convertView.setTag(vh);
		}else{
			 vh = (ViewHolder)convertView.getTag();
		}
		
		// Each text field is set on every call, for new and recycled rows alike.
		vh.orderNoTextView.setText(orderBean.getOrderNo());
		vh.orderDateTextView.setText(orderBean.getOrderDate());
		vh.orderActivityNameTextView.setText(orderBean.getActivityname());
		vh.addressTextView.setText(orderBean.getAddress());
		vh.dateTextView.setText(orderBean.getDate());
		vh.seatTextView.setText(orderBean.getSeat());
		vh.mobileTextView.setText(orderBean.getMobile());
		vh.statusTextView.setText(orderBean.getStatus());

		return convertView;
	}
}
