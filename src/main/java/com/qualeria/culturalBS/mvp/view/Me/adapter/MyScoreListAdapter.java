/*
 * Lists point-change records, each a UserScore30DaysBean.ScoreDetail, in item_myscore_detail rows
 * whose four text views are cached in a ViewHolder tag. Each bind sets name, description and date,
 * then formats the amount with a sign and colour chosen by the change type.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.MyBasicAdapter;
import com.qualeria.culturalBS.entity.UserScore30DaysBean;

import java.util.ArrayList;

public class MyScoreListAdapter extends MyBasicAdapter{

	/**
	 * Hands the click listener to MyBasicAdapter; getView here does not use it.
	 */
	public MyScoreListAdapter(Context context, ArrayList<Object> arrayList, View.OnClickListener onClickListener){
		super(context, arrayList, onClickListener);
	}
	
	public MyScoreListAdapter(Context context, ArrayList<Object> arrayList){
		super(context, arrayList);
	}
	
	private class ViewHolder{
		public TextView titleTv;
		public TextView scoreTv;
		public TextView descTv;
		public TextView dateTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		
		if(convertView == null){
			convertView = View.inflate(mContext,R.layout.item_myscore_detail, null);
			vh = new ViewHolder();
			
			vh.titleTv 		= convertView.findViewById(R.id.myscoredetail_title);
			vh.scoreTv 		= convertView.findViewById(R.id.myscoredetail_score);
			vh.descTv 		= convertView.findViewById(R.id.myscoredetail_desc);
			vh.dateTv 		= convertView.findViewById(R.id.myscoredetail_date);
			
			convertView.setTag(vh);
			
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		// The item is read after the view is ready and must be a ScoreDetail.
		UserScore30DaysBean.ScoreDetail scoreDetail = (UserScore30DaysBean.ScoreDetail)mArrayList.get(position);

		vh.titleTv.setText(scoreDetail.getName());
		vh.descTv.setText(scoreDetail.getDescription());
		vh.dateTv.setText(scoreDetail.getDate());

		// changeType 1 扣除积分 0 积分增加
		if(scoreDetail.getChangeType() == 1){
			// 扣除
			vh.scoreTv.setTextColor(mContext.getResources().getColor(R.color.google_green));
			vh.scoreTv.setText("-"+scoreDetail.getIntegralChange());

		}else {
			// Any change type other than 1 counts as an increase. For example, type 0 with a
			// change of 20 shows +20 in red, while type 1 with 20 shows -20 in green.
			vh.scoreTv.setTextColor(mContext.getResources().getColor(R.color.google_red));
			vh.scoreTv.setText("+"+scoreDetail.getIntegralChange());
		}
		
		return convertView;
	}
	
	

}
