/*
 * Runs the password login screen and the QQ, WeChat and Weibo third-party logins, passing input to
 * the presenter and reacting to its tagged responses in loadDataSuccess. A password login takes
 * two requests: the login reply supplies the user id, which is stored and then used to fetch the
 * profile, and only after the profile arrives does the screen open HomeActivity. A third-party
 * login first asks ShareSDK for the platform's user data, then sends that data to the presenter in
 * a single request whose reply already holds the profile. Status toasts from ShareSDK events go
 * through UIHandler into handleMessage.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.andexert.library.RippleView;
import com.mob.tools.utils.UIHandler;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.entity.UserIdBean;
import com.qualeria.culturalBS.mvp.presenter.App.LoginPswPresenter;
import com.qualeria.culturalBS.util.ContentUtil;
import com.qualeria.culturalBS.util.MD5Utils;

import java.util.HashMap;

/**
 * Acts as the presenter's view, as the ShareSDK listener for authorization results, and as the
 * Handler.Callback that UIHandler messages are delivered to.
 */
public class LoginPswActivity extends BaseMvpActivity<LoginPswActivity,LoginPswPresenter> implements Handler.Callback, PlatformActionListener {
    private EditText telEt,pswEt;
    private CommitRippleView toCommitRv;
    private CustomRippleView qqrv,wxrv,wbrv;
    private TextView forgetTv;

    private CustomProgressDialog dialog;

    /**
     * Each tag is this class name plus a suffix, so loadDataSuccess and loadDataError can tell
     * which request a response belongs to.
     */
    private String REQ_loginPsw= this.getClass().getName()+ "507";
    private String REQ_UserInfo= this.getClass().getName()+ "508";
    private String REQ_Login_Theird= this.getClass().getName()+ "523";

    private String userId;

    /**
     * Message codes are sent through UIHandler and switched on in handleMessage. MSG_USERID_FOUND
     * is handled there but no code in this class sends it.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR= 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * The platform code sent to the server, set by the button tapped just before authorize runs.
     * Tapping QQ sets 2, so ThirdLogin receives the string "2".
     */
    private int thirdLoginType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login_psw;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("帐号密码登录");
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_blue_n);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("注册");


        telEt=findViewById(R.id.et1);
        pswEt=findViewById(R.id.et2);
        toCommitRv=findViewById(R.id.tocommit_rv);
        forgetTv=findViewById(R.id.forgetpsw_tv);
        qqrv=findViewById(R.id.qq_rv);
        wxrv=findViewById(R.id.wx_rv);
        wbrv=findViewById(R.id.sina_rv);

    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        // Back does not just close this screen: it opens HomeActivity, finishes this one and
        // overrides the transition with the login animations.
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(LoginPswActivity.this, HomeActivity.class);
                LoginPswActivity.this.startActivityHasAnim(intent);
                LoginPswActivity.this.finish();
                LoginPswActivity.this.overridePendingTransition(R.anim.login_ani_enter, R.anim.login_ani_exist);
            }
        });

        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginPswActivity.this, LoginResetPswOneActivity.class);
                LoginPswActivity.this.startActivityHasAnim(intent);
            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(LoginPswActivity.this, RegisterActivity.class);
                LoginPswActivity.this.startActivityHasAnim(intent);
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String username=telEt.getText().toString();
                String password=pswEt.getText().toString();

                // Each empty field gets its own toast, and the request is only sent when both
                // fields are filled.
                if (username==null|| username.length()==0){
                    ContentUtil.makeToast(LoginPswActivity.this,"请输入用户名");
                }else if (password==null||password.length()==0){
                    ContentUtil.makeToast(LoginPswActivity.this,"请输入密码");
                }else{
                    // The password is hashed with MD5Utils before it goes to the presenter, so the
                    // plain text never leaves this method.
                    presenter.login(REQ_loginPsw,username, MD5Utils.MD5(password));
                }
            }
        });


        qqrv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                thirdLoginType = 2;
                authorize(ShareSDK.getPlatform(QQ.NAME));
            }
        });
        wxrv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                thirdLoginType = 4;
                authorize(ShareSDK.getPlatform(Wechat.NAME));
            }
        });

        wbrv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                thirdLoginType =3;
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
            }
        });
    }

    @Override
    public LoginPswPresenter initPresenter() {
        presenter = new LoginPswPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        dialog= CustomProgressDialog.createDialog(this);
        dialog.show();

    }

    @Override
    public void hideProgress(String requestTag) {
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        super.loadDataError(e, requestTag);
        if (REQ_loginPsw.equals(requestTag)){
            ContentUtil.makeToast(this,"帐号或密码错误");
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {

        if (REQ_loginPsw.equals(requestTag)){
            UserIdBean bean=(UserIdBean)data;
            userId=bean.getData().getUserId();
            if ("200".equals(bean.getStatus())){
                ContentUtil.makeToast(this,"登录成功");

                // The id is written to shared preferences at once, before the profile request
                // below runs.
                MyApplication.sharepref.edit().putString("userid",userId).commit();
                // Chains the second request. Its reply comes back under REQ_UserInfo and is
                // handled in the branch below.
                presenter.getUserInfo(REQ_UserInfo,userId);

            }
        }

        else if (REQ_UserInfo.equals(requestTag)){
            UserBean infobean=(UserBean)data;
            if ("200".equals(infobean.getStatus())){
                // The profile entry is stamped with the userId saved from the login reply, so that
                // reply must be processed before this one.
                infobean.getData().get(0).setUserId(userId);
                MyApplication.putPref(infobean.getData().get(0));


                Intent intent = new Intent(LoginPswActivity.this, HomeActivity.class);
                LoginPswActivity.this.startActivityHasAnim(intent);
                LoginPswActivity.this.finishHasAnim();

            }else{
                ContentUtil.makeToast(this,"登录失败,请联系客服");
            }
        }else if (REQ_Login_Theird.equals(requestTag)){

            UserBean infobean=(UserBean)data;
            if ("200".equals(infobean.getStatus())){
                ContentUtil.makeToast(this,"登录成功");

                // Here the user id comes from the first profile entry of the reply itself, because
                // this flow has no separate login reply.
                MyApplication.sharepref.edit().putString("userid",infobean.getData().get(0).getUserId()).commit();

                MyApplication.putPref(infobean.getData().get(0));
                Intent intent = new Intent(LoginPswActivity.this, HomeActivity.class);
                LoginPswActivity.this.startActivityHasAnim(intent);
                LoginPswActivity.this.finishHasAnim();
            }
        }

    }

    /**
     * Registers this activity as the listener, then asks the platform for the user's profile. The
     * outcome arrives in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        ContentUtil.makeToast(this,"正在发起授权");
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);
        //获取用户资料
        plat.showUser(null);

    }

    /**
     * Shows the "logging in" toast for the platform name through MSG_LOGIN, then builds the
     * ThirdLogin request from the platform's local user data.
     */
    private void login(String plat, Platform platform) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);

        String uid = "";
        // WeChat is identified by the "unionid" entry of its data store. QQ and Weibo use
        // getUserId.
        if(Wechat.NAME.equals(plat)){

            uid = (String) platform.getDb().get("unionid");

        } else {
            uid = platform.getDb().getUserId();
        }

        // The gender "m" maps to "1", and any other value, including null, maps to "2". The third
        // argument is sent as an empty string.
        presenter.ThirdLogin(uid,thirdLoginType+"","",platform.getDb().getUserName(),platform.getDb().getUserIcon(), "m".equals(platform.getDb().getUserGender()) ? "1" : "2",REQ_Login_Theird);

    }


    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        // The completion toast is only queued for a user-info action, but login below runs for
        // every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
        System.out.println(hashMap);
        System.out.println("------User Name ---------" +platform.getDb().getUserName());
        System.out.println("------User unionid ---------" +platform.getDb().get("unionid"));
        // login is posted with runOnUiThread, so the presenter call and its toasts start from the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                login(platform.getDb().getPlatformNname(), platform);
            }
        });

    }

    @Override
    public void onError(Platform platform, int action, final Throwable throwable) {
        if (action==Platform.ACTION_USER_INFOR){
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        String failtext = "";
        // failtext is only filled for the two WeChat exceptions, and both use the same string
        // resource. Any other error produces a toast with an empty string.
        if (throwable instanceof WechatClientNotExistException) {
            failtext = getResources().getString(R.string.ssdk_wechat_client_inavailable);
        } else if (throwable instanceof WechatTimelineNotSupportedException) {
            failtext = getResources().getString(R.string.ssdk_wechat_client_inavailable);
        }
        ContentUtil.makeToast(this,failtext);

        throwable.printStackTrace();

    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }

    }

    /**
     * Turns UIHandler message codes into short toasts. For MSG_LOGIN, msg.obj holds the platform
     * name and is formatted into the logining string.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }
}
