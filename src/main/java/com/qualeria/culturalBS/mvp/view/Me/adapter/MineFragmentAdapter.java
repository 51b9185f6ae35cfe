/*
 * Builds the rows of a personal-page list. Row 0 is a header that shows either the signed-in
 * user's name, points and avatar, or a login button. Each later row is chosen by the runtime class
 * of its list item. An empty String item becomes a blank spacer row, and a String array of exactly
 * three elements becomes an entry row whose first two elements fill the left and right labels.
 * Login state and user data are read from MyApplication each time the header is built, so a
 * redrawn list reflects the current login.
 */
package com.qualeria.culturalBS.mvp.view.Me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.MyBasicAdapter;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;

import me.drakeet.library.UIImageView;

public class MineFragmentAdapter extends MyBasicAdapter{

	/**
	 * Typed as Activity rather than Context so the login click can call overridePendingTransition;
	 * only the two-argument constructor assigns it.
	 */
	Activity context;
	/**
	 * Points label of the most recently built header, reassigned on every logged-in header build;
	 * it stays null until the first such build.
	 */
	public TextView scoreTv;

	public MineFragmentAdapter(Activity context, ArrayList<Object> arrayList){
		super(context, arrayList);
		this.context = context;
	}
	
 	public MineFragmentAdapter(Context context){
        super(context);
    } 
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 always gets a newly inflated header and ignores convertView, so a recycled
		// row of another layout is never reused as the header.
		if(position == 0){
			convertView = View.inflate(mContext,
					R.layout.item_mine_head, null);
			
			RelativeLayout userinfoRl = convertView.findViewById(R.id.userInfoLayout);
			Button loginBt = convertView.findViewById(R.id.loginAndRegisterButton);
			
			// Login is checked on every header build, and the user-info block and login button are
			// switched between VISIBLE and GONE so exactly one of them shows.
			if(MyApplication.islogin()){
				UserBean.Userinfo userinfo 	= MyApplication.getUserinfo();
				userinfoRl.setVisibility(View.VISIBLE);
				loginBt.setVisibility(View.GONE);
				
				final UIImageView headUiv = convertView.findViewById(R.id.userHeadImage);
				TextView nameTv 	= convertView.findViewById(R.id.userNameTextView);
				scoreTv	= convertView.findViewById(R.id.userScoreTextView);
				

				
				nameTv.setText(userinfo.getUserName());
				scoreTv.setText("我的积分："+userinfo.getUserIntegral());
				
				String headurl = BitmapUtils.doAliUrl(userinfo.getUserHeadImgUrl(),500,500);
				
				// loadImage hands back only a bitmap, so each callback sets the avatar itself: the
				// default head icon while loading, on failure and on cancel, and the processed
				// bitmap on success.
				MyApplication.imageLoader.loadImage(headurl, MyApplication.options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						headUiv.setImageResource(R.mipmap.icon_head);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						headUiv.setImageResource(R.mipmap.icon_head);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						// A null bitmap leaves the default icon from onLoadingStarted in place.
						if (loadedImage != null) {
							Bitmap headBitmap = loadedImage;

							// The shorter side is passed as the square size, e.g. a 400x300 bitmap
							// passes 300; the result is then given rounded corners.
							if (headBitmap.getWidth() > headBitmap.getHeight()) {
								headBitmap = BitmapUtils.centerSquareScaleBitmap(
										headBitmap, headBitmap.getHeight());

							} else {
								headBitmap = BitmapUtils.centerSquareScaleBitmap(
										headBitmap, headBitmap.getWidth());
							}

							// 设置圆角

							headBitmap = BitmapUtils.getRoundedCornerBitmap(headBitmap);

							headUiv.setImageBitmap(headBitmap);

						}
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						headUiv.setImageResource(R.mipmap.icon_head);
					}
				});
				
				
			}else{
				userinfoRl.setVisibility(View.GONE);
				loginBt.setVisibility(View.VISIBLE);
				
				loginBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Raises the shared UserLoginUpdata flag before opening the login screen
						// with its custom enter and exit animations.
						MyApplication.staticBean.UserLoginUpdata = true;
						Intent intent = new Intent(context, LoginPswActivity.class);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.login_ani_enter, R.anim.login_ani_exist);
					}
				});
			}
			
		}else{
			Object obj = mArrayList.get(position);
			// Classes are compared exactly, not with instanceof. An empty String yields a
			// non-clickable spacer row that is full width and 8 px high.
			if( obj.getClass() == String.class && ((String)obj).isEmpty()){
				convertView = new View(mContext);
				android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
						android.widget.AbsListView.LayoutParams.MATCH_PARENT, 8);
				convertView.setLayoutParams(params);
				convertView.setClickable(false);
			}else if(obj.getClass() == String[].class){
				String[] val = (String[])obj;
				// Only arrays of length 3 get an entry row; any other length leaves convertView as
				// it was passed in.
				if(val.length == 3){
					convertView = View.inflate(mContext, R.layout.item_mine_entrance, null);
					
					TextView tv = convertView.findViewById(R.id.mine_leftItemTextView);
					tv.setText(val[0]);
					
					tv = convertView.findViewById(R.id.mine_rightItemTextView);
					tv.setText(val[1]);
				}
			}
		}

		return convertView;
	}
}
