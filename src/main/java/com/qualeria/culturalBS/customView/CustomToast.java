/*
 * Shows a toast with a custom inflated layout through one shared CustomToast instance, obtained
 * from createToastConfig. ToastShow inflates the layout, sets its text and colour, and hands the
 * view to showToast. showToast reuses a single Toast object, so repeated calls update that toast
 * rather than creating new ones.
 */
package com.qualeria.culturalBS.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeria.culturalBS.R;

public class CustomToast {
	private Toast mToast;
	private static CustomToast customToast;
	public void showToast(String msg, Context context, View toastView) {
		if (mToast == null) {
			mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		}
		// Places the toast centred vertically, shifted 200 pixels down. The duration is then set
		// to short, even though the toast was created with a long one.
		mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 200);
		mToast.setView(toastView);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	private CustomToast(){
		
	}
	
	public static CustomToast createToastConfig(){
		if(customToast==null){
			customToast = new CustomToast();
		}
		return customToast;
	}
	public void ToastShow(Context context,ViewGroup rootView,String tvString){
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastView = inflater.inflate(
				R.layout.applayout_custom_toast_xml, rootView, false);
		TextView tv = toastView.findViewById(R.id.text);
		tv.setText(tvString);
		tv.setTextColor(context.getResources().getColor(R.color.google_white));
		showToast(tvString, context, toastView);
	}
}
