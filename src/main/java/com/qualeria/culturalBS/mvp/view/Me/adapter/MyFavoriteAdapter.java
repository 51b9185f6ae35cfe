/*
 * Shows a user's favorites for one tab, each item a MyFavoriteListBean.Datainfo with name, info
 * and cover image, in rows that can reveal a delete button. The tab index, set at construction or
 * by setDataChanged, picks the tag id sent with a cancel request. The delete click goes through
 * the hosting MyFavoriteActivity's presenter, so the adapter's context must be that activity.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.MyBasicAdapter;
import com.qualeria.culturalBS.customView.CustomFrameLayoutWithDelbutton;
import com.qualeria.culturalBS.entity.MyFavoriteListBean;
import com.qualeria.culturalBS.mvp.view.Me.MyFavoriteActivity;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;

public class MyFavoriteAdapter extends MyBasicAdapter{

	/**
	 * Index into the activity's tagIds list, updated together with the data by setDataChanged.
	 */
	int tabIndex;
	
	public MyFavoriteAdapter(Context context, ArrayList<Object> arrayList, int tabIndex){
		super(context, arrayList);
		this.tabIndex = tabIndex;
	}
	
 	public MyFavoriteAdapter(Context context){
        super(context);
    } 
 	
	private class ViewHolder{
		TextView titleTextView;
		TextView subtitleTextView;
		ImageView coverImageView;
		Button deleteButton;
	}

	/**
	 * Replaces data and tab together; a null list becomes an empty list before the view is told to
	 * redraw.
	 */
	public void setDataChanged(ArrayList arrayList, int currentIndex){
		tabIndex = currentIndex;
		if(arrayList != null)
			mArrayList = arrayList; 
		else
			mArrayList = new ArrayList<Object>();
		this.notifyDataSetChanged();
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyFavoriteListBean.Datainfo bean = (MyFavoriteListBean.Datainfo) mArrayList.get(position);
		ViewHolder vh;
		
		if(convertView == null){
			convertView = View.inflate(mContext,
					R.layout.item_myfavorite_list, null);
			
			vh = new ViewHolder();

			vh.deleteButton			= convertView.findViewById(R.id.myfavorite_delbutton);
			vh.titleTextView 		= convertView.findViewById(R.id.myfavorite_title);
			vh.subtitleTextView 	= convertView.findViewById(R.id.myfavorite_subtitle);
			vh.coverImageView 		= convertView.findViewById(R.id.myfavorite_image);
			
			convertView.setTag(vh);
			
		}else{
			// Every row view is cast to CustomFrameLayoutWithDelbutton, and restoreView resets the
			// state the row kept from its previous item before it is rebound.
			CustomFrameLayoutWithDelbutton rowLayout = (CustomFrameLayoutWithDelbutton)convertView;
			rowLayout.restoreView();
			vh = (ViewHolder)convertView.getTag();
		}
		
		vh.titleTextView.setText(bean.getName());
		vh.subtitleTextView.setText(bean.getInfo());
		
		String url = BitmapUtils.doAliUrl(bean.getIconUrl(), 500, 500);
		
		MyApplication.imageLoader.displayImage(url, vh.coverImageView, MyApplication.options);
		// A fresh listener is set on each bind so the click uses this position's bean, while
		// tabIndex is read from the field when the click happens.
		vh.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cover lets a tap through to the button under it; only an uncovered button deletes.
				if (!((CustomFrameLayoutWithDelbutton) v.getParent()).isShowDeleteButton) return;
				((MyFavoriteActivity)mContext).presenter.cancelFavorite(((MyFavoriteActivity)mContext).REQ_CancelFavorite, 
						MyApplication.getUserinfo().getUserId(), 
						((MyFavoriteActivity)mContext).tagIds.get(tabIndex), 
						bean.getRelateId());
				
				
			}
		});
		
		return convertView;
	}
	
}
