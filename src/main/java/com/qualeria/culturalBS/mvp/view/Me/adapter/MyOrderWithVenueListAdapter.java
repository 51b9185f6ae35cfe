/*
 * Renders venue-order rows from OrderVenueBean items with the item_myorder_venue layout, using the
 * same holder pattern as the activity-order list. Child views are resolved once per new row. Each
 * bind rewrites the six text fields (order number, creation date, venue name, address, date and
 * room), so recycled rows never keep a previous order's text.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;
import com.qualeria.culturalBS.entity.OrderVenueBean;

import java.util.ArrayList;

public class MyOrderWithVenueListAdapter extends MyBasicAdapter{

	public MyOrderWithVenueListAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}

	public MyOrderWithVenueListAdapter(Context context){
		super(context);
	}


	private class ViewHolder{
		TextView orderNoTextView;
		TextView orderDateTextView;
		TextView orderVenueNameTextView;
		ImageView coverImageView;
		TextView addressTextView;
		TextView dateTextView;
		TextView roomTextView;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any item that is not an OrderVenueBean makes this cast throw ClassCastException.
		OrderVenueBean orderBean = (OrderVenueBean) mArrayList.get(position);
		ViewHolder vh;
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_myorder_venue, null);
			
			vh = new ViewHolder();
			vh.orderNoTextView 					= convertView.findViewById(R.id.myorder_orderno);
			vh.orderDateTextView 				= convertView.findViewById(R.id.myorder_create_date);
			vh.orderVenueNameTextView 		= convertView.findViewById(R.id.myorder_list_venuename);
			vh.addressTextView 					= convertView.findViewById(R.id.myorder_list_addr);
			vh.dateTextView 					= convertView.findViewById(R.id.myorder_list_date);
			vh.roomTextView 					= convertView.findViewById(R.id.myorder_list_room);
			// The cover view uses the id myorder_activity_img, the same id the activity-order
			// layout uses.
			vh.coverImageView 					= convertView.findViewById(R.id.myorder_activity_img);

			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}

		vh.orderNoTextView.setText(orderBean.getOrderNo());
		vh.orderDateTextView.setText(orderBean.getOrderDate());
		vh.orderVenueNameTextView.setText(orderBean.getVenuename());
		vh.addressTextView.setText(orderBean.getAddress());
		vh.dateTextView.setText(orderBean.getDate());
		vh.roomTextView.setText(orderBean.getRoom());

		return convertView;
	}
}
