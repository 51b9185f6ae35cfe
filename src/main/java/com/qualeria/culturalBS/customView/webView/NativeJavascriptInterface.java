/*
 * Bridges JavaScript in a NativeWebViewActivity's page to the app. Each @JavascriptInterface
 * method either answers a query (network, login, user or device info, the last two as JSON
 * strings) or acts on the owning activity by starting activities, finishing it, or changing its
 * title and share button. Methods that touch views post to the UI thread, because bridge calls
 * arrive on a background thread. Before the login screen opens, StaticBean.UserLoginUpdata and
 * WebViewRefreshUrl are set. Sharing goes from shareByApp through an image download, a cached file
 * and OnekeyShare to OneKeyShareCallback, which may ask the activity's presenter to add points.
 */
package com.qualeria.culturalBS.customView.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;

import com.andexert.library.RippleView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.application.StaticBean;
import com.qualeria.culturalBS.customView.GigPicView.PictureViewFra;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.network.NetUtil;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.ContentUtil;
import com.qualeria.culturalBS.util.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class NativeJavascriptInterface
{
	/**
	 * The owning activity; its webview, wvcommit, wvcommitIv and presenter fields are read
	 * directly, so this bridge needs that exact activity type.
	 */
	private NativeWebViewActivity context;
	private String TAG="JavascriptInterface_new";
	/**
	 * Used to call back into the page's JavaScript; accessAppPage case 10 reads the activity's own
	 * webview field instead.
	 */
	private WebView web_view;

	public NativeJavascriptInterface(NativeWebViewActivity context,WebView webview)
	{
		this.context = context;
		this.web_view = webview;
	}

	/**
	 判断当前网络状态
	 @return 0 没网络 1 wifi 2 移动网络
	 */
	@JavascriptInterface
	public int currentNetworkState()
	{
		// Wifi is tested first, so a wifi connection returns 1 even though it also counts as
		// connected; any other connection returns 2, and none returns 0.
		int netNum=0;
		if(NetUtil.isWifiConnected())
		{
			netNum=1;
		}
		else if(NetUtil.isNetworkConnected())
		{
			netNum=2;
		}
		Log.i(TAG, "currentNetworkState==  "+netNum);
		return netNum;
	}

	/**
	 * 判断用户是否已经登录
	 */
	@JavascriptInterface
	public boolean userIsLogin()
	{
		boolean login;
		if (!MyApplication.islogin())
		{
			login=false;
		}else
		{
			login=true;
		}
		return login;
	}

	/**
	 * 判断用户是否已经登录
	 */
	@JavascriptInterface
	public boolean appsdk_userIsLogin()
	{
		boolean login;
		if (!MyApplication.islogin())
		{
			login=false;
		}else
		{
			login=true;
		}
		return login;
	}

	/**
	 获取用户信息
	 */
	@JavascriptInterface
	public String getUserInfo()
	{
		Log.i(TAG, "appsdk_getUserInfo==  ");
		JSONObject json = new JSONObject();
		// If any put throws, the catch keeps the fields added so far, so the page may get a
		// partial object. With model X, SDK 28 and release 9, sysVersion reads "osVersion=Product
		// Model: X,28,9".
		try {
			json.put("userId",  MyApplication.getUserinfo().getUserId());
			json.put("userName",  MyApplication.getUserinfo().getUserName());
			json.put("platform",  "android");
			json.put("appVersion",  MyApplication.getVersion());
			json.put("sysVersion",  "osVersion="+"Product Model: "+Build.MODEL+","+Build.VERSION.SDK+","+Build.VERSION.RELEASE);
			Log.i(TAG, "appsdk_getUserInfo  ==  " + json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 打开新窗口
	 @param absoluteUrl 绝对url
	 */
	@JavascriptInterface
	public void enterNewWindow(String absoluteUrl)
	{
		Intent i=new Intent();
		// Opens a new NativeWebViewActivity on top rather than loading into this WebView; the URL
		// travels in the "url" extra.
		i.setClass(context, NativeWebViewActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("url", absoluteUrl);
		i.putExtras(bundle);
		context.startActivity(i);

	}

	/**
	 关闭当前窗口
	 */
	@JavascriptInterface
	public void exitWebPage()
	{
		context.finish();
	}

	/**
	 访问app API，不带跳转参数

	 @param pageType 页面类型
	 */
	@JavascriptInterface
	public void accessAppPage(int pageType)
	{
		// Delegates with a null id, so case 10 takes the refresh URL from the current page.
		accessAppPage(pageType, null);
	}

	/**
	 访问app API

	 @param pageType 页面类型
	 1_活动页面（活动id必填）
	 2_场馆页面（场馆id必填）
	 6_回退上一页面（有回退动画）
	 7_个人订单自定义页面
	 10_自定义内部登录页面（包含页面跳转）  需要标识出登录成功后跳转的url
	 14_关闭当前页面
	 100_关闭WebView页面

	 @param pageType_id 跳转参数
	 @return 0_错误参数（没有此类意图）
	 1_执行意图成功
	 */
	@JavascriptInterface
	public int accessAppPage(int pageType,final String pageType_id)
	{
		int result=1;
		// Starts as an empty Intent with no component; only branches that pick a target replace
		// it, and the component check after the switch relies on that.
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		switch (pageType) {
			case 1:
			{
				intent = new Intent(context, NativeWebViewActivity.class);
				// The id and the current user id are appended directly into the query string.
				String url = "http://culture-portal.example/wechatActivity/preActivityDetail.do?activityId=" + pageType_id
						+ "&userId=" + MyApplication.getUserinfo().getUserId() + "&sourceCode=bs";
				intent.putExtra("url", url);
			}
			break;
			case 2:
			{
				intent = new Intent(context, NativeWebViewActivity.class);
				String url = "http://culture-portal.example/wechatVenue/venueDetailIndex.do?venueId=" + pageType_id
						+ "&userId=" + MyApplication.getUserinfo().getUserId() + "&sourceCode=bs";
				intent.putExtra("url", url);
			}
			break;
			case 6:
			{
				context.finishHasAnim();
			}
			break;
			case 7:
			{
				// When logged out, no intent is built and nothing opens, yet the method still
				// returns 1.
				if (MyApplication.islogin()) {
					intent = new Intent(context, NativeWebViewActivity.class);
					String url = "http://culture-portal.example/wechatActivity/wcOrderList.do?userId=" + MyApplication.getUserinfo().getUserId() + "&sourceCode=bs";
					intent.putExtra("url", url);
				}
			}
			break;
			case 10:
			{
				// Acts only when logged out; if already logged in, nothing opens and 1 is still
				// returned.
				if (!MyApplication.islogin()) {
					StaticBean.UserLoginUpdata = true;
					if (pageType_id == null) {
						// With no target URL, the current page URL is read on the UI thread, where
						// WebView methods must be called; the assignment runs later on that
						// thread, not before this method returns.
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								StaticBean.WebViewRefreshUrl = context.webview.getUrl();
							}
						});
					} else {
						StaticBean.WebViewRefreshUrl = pageType_id;
					}
					intent = new Intent(context, LoginPswActivity.class);
				}
			}
			break;
			case 14:
			{
				context.finish();
			}
			break;

			case 100:
			{
				context.finish();
			}
			break;
			default:{
				// Unknown page types return 0 and start nothing.
				result=0;
			}
		}

		// only start when a target page was chosen above
		if (intent.getComponent() != null) {
			context.startActivity(intent);
		}
		return result;
	}

	/**
	 修改标题

	 @param navTitle
	 */
	@JavascriptInterface
	public void changeNavTitle(final String navTitle)
	{
		// The title change is posted to the UI thread because bridge methods run off it.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				context.setTitle(navTitle);
			}
		});
	}



	/**
	 设置分享按钮状态

	 @param isShow false_隐藏 true_显示
	 */
	@JavascriptInterface
	public void setAppShareButtonStatus(final boolean isShow)
	{
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Showing makes the button and its icon visible and sets the ripple listener that
				// calls appShareButtonClick. Hiding only sets wvcommit to GONE and leaves the
				// icon's visibility and the listener as they were.
				if (isShow) {
					context.wvcommit.setVisibility(View.VISIBLE);
					context.wvcommitIv.setVisibility(View.VISIBLE);
					context.wvcommitIv.setImageResource(R.mipmap.nav_share_2x);
					context.wvcommit.setClickable(true);
					context.wvcommit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
						@Override
						public void onComplete(RippleView rippleView) {
							appShareButtonClick();
						}
					});
				}else
				{
					context.wvcommit.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 获取设备信息
	 */
	@JavascriptInterface
	public String getDeviceInfo()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("platform", "android");
			// Unlike getUserInfo, appVersion here gets a "v" prefix and sysVersion is the bare
			// release string.
			json.put("appVersion", "v"+MyApplication.getVersion());
			json.put("sysVersion", Build.VERSION.RELEASE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 打开图片浏览

	 @param currentUrl 当前图片的url
	 @param imgUrls    图片url数组，图片url用\";\"隔开
	 */
	@JavascriptInterface
	public void appPhotoBrowser(String currentUrl, String imgUrls)
	{
		// With imgUrls "a;b;c" and currentUrl "b", the list is [a, b, c] and position is 1; a
		// currentUrl not in the list gives -1. A string of only separators, such as ";", splits to
		// an empty array, and then nothing opens.
		String[] array = imgUrls.split(";");
		ArrayList<String> bigIvList=new ArrayList<>();
		if(array.length>0)
		{
			for(int i=0;i<array.length;i++)
			{
				bigIvList.add(array[i]);
			}
			Intent intent = new Intent(context, PictureViewFra.class);
			intent.putExtra("ImgList", bigIvList);
			intent.putExtra("position", bigIvList.indexOf(currentUrl));	//postion默认从0开始
			context.startActivity(intent);
		}
	}

	/**
	 点击了app分享的回调
	 */
	public void appShareButtonClick()
	{
		// Not exposed to JavaScript. It is run from the share button's ripple listener and calls
		// the page's global appShareButtonClick function through a javascript: URL.
		web_view.loadUrl("javascript:appShareButtonClick()");
	}

	/**
	 通过App分享，分享成功后可添加用户积分

	 @param jsonStr 分享数据（link、imgUrl、title、desc、addIntegral）
	 */

	@JavascriptInterface
	public void shareByApp(String jsonStr)
	{
		try {
			JSONObject jo = new JSONObject(jsonStr);
			final String link = getString(jo, "link");
			final String imgUrl = getString(jo, "imgUrl");
			final String title = getString(jo, "title");
			final String desc = getString(jo, "desc");
			final String addIntegral = getString(jo, "addIntegral");
			// The target file is worked out before the download, so the listener below writes to a
			// path fixed by the image URL.
			final File file = getFileInfo(imgUrl);

			ContentUtil.makeLog("分享",jsonStr);

			// Loading is asynchronous; the share sheet opens only from onLoadingComplete, so a
			// failed or cancelled load ends with nothing shown.
			MyApplication.imageLoader.loadImage(imgUrl, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
					try {
						// The bitmap is written first and the file's existence checked after. An
						// IOException from the save is printed, and no share sheet appears.
						BitmapUtils.save(loadedImage, file);
						if (!file.exists()) {
							ContentUtil.makeToast(context,"图片未加载完，请稍候");
						} else {
							String bmpath = file.getPath();
							OnekeyShare oks = new OnekeyShare();

							oks.disableSSOWhenAuthorize();
							oks.setTitle(title);
							oks.setTitleUrl(link);
							oks.setText(desc);
							oks.setImagePath(bmpath);
							oks.setUrl(link);
							oks.setComment(title + " " + link);
							oks.setSite(title);
							oks.setSiteUrl(link);
							oks.setCallback(new OneKeyShareCallback(addIntegral, link));
							oks.show(context);
							ContentUtil.makeLog("分享数据", title+"\n"+desc+"\n"+link);
						}
					}catch (IOException e){
						e.printStackTrace();
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 *获得图片
	 */

	public File getFileInfo(String path){
		// The same path always maps to the same file name in the app's external cache directory.
		String imageName = MD5Utils.MD5(path);
		return new File(context.getExternalCacheDir(), imageName);
	}

	/**
	 退出登录并跳转到登录页面
	 @param refreshWebUrl 登录后刷新的url
	 */
	@JavascriptInterface
	public void appSignOut(String refreshWebUrl)
	{
		// The flags are set before clearPref; then login opens and this activity finishes, both
		// with the activity's animations.
		StaticBean.UserLoginUpdata = true;
		StaticBean.WebViewRefreshUrl = refreshWebUrl;

		MyApplication.clearPref();
		Intent intent = new Intent(context, LoginPswActivity.class);
		context.startActivityHasAnim(intent);
		context.finishHasAnim();
	}

	/**
	 * Receives the share result; points are requested only when the user is logged in and
	 * addIntegral is exactly "1".
	 */
	class OneKeyShareCallback implements PlatformActionListener {
		String addIntegral;
		String link;
		public OneKeyShareCallback(String addIntegral, String link) {
			this.addIntegral = addIntegral;
			this.link = link;
		}
		public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
			ContentUtil.makeLog("分享", "成功");
			ContentUtil.makeToast(context, "分享成功");
			if (MyApplication.islogin() && "1".equals(addIntegral)) {
				context.presenter.shareAddScore("520", MyApplication.getUserinfo().getUserId(), link);
			}
		}
		public void onError(Platform platform, int i, Throwable throwable) {
			ContentUtil.makeToast(context, "分享失败:" + throwable.getMessage());
		}
		public void onCancel(Platform platform, int i) {
			// A cancel also requests points, but only when the platform's name equals QQ.NAME.
			if (MyApplication.islogin() && "1".equals(addIntegral)) {
				if (QQ.NAME.equals(platform.getName())) {
					context.presenter.shareAddScore("520", MyApplication.getUserinfo().getUserId(), link);
				}
			}
			ContentUtil.makeLog("分享", "取消");
		}
	}

	/*
	 * 解析json中的参数
	 */
	protected String getString(JSONObject json, String key) {
		// Returns null if json or key is null, "" if the key is missing or JSON null, and
		// otherwise the value as a string; a JSONException while reading also leaves "".
		String returnString = null;
		if (json != null && key != null) {
			returnString = "";
			try {
				if (json.has(key) && !json.isNull(key)) {
					returnString = json.getString(key);
				}
			} catch (JSONException e) {
				Log.d("解析json错误","key:"+key);
				e.printStackTrace();
			}
		}
		return returnString;
	}


}
