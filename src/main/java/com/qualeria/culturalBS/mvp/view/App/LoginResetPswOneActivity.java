/*
 * Runs the first step of a password reset: it sends a verification SMS for the typed phone number
 * and moves to the second step with that number and the typed code. A successful send records
 * which number received the code and starts a background thread that counts down 60 seconds
 * through the Handler. The Handler disables the send button and shows the remaining seconds until
 * the count reaches zero. Going on requires that the current number matches the recorded one and
 * that a send has succeeded.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CommitRippleView;
import com.qualeria.culturalBS.customView.CustomProgressDialog;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.App.LoginResetPswOnePresenter;
import com.qualeria.culturalBS.util.ContentUtil;

public class LoginResetPswOneActivity extends BaseMvpActivity<LoginResetPswOneActivity,LoginResetPswOnePresenter> {
    private EditText telEt,msgEt;
    private CustomRippleView sendMsgRv;
    private TextView timeTv;
    private CommitRippleView toCommitRv;
    /**
     * This flag is static, so its value is shared by every instance of this activity. It is set to
     * true on each send tap, and the countdown thread reads it.
     */
    public static boolean ispost=false;

    private CustomProgressDialog dialog;

    private String REQ_sendMsg= this.getClass().getName()+ "510";

    /**
     * checkTel and code are set only by a successful send response. They stay null until then,
     * which blocks the commit step.
     */
    private String phoneNum,checkTel,code;

    /**
     * arg1 carries the seconds left. Any nonzero value disables the send button and shows the
     * seconds, and zero re-enables it and restores its label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != 0) {
                String time = msg.arg1 + "秒";
                sendMsgRv.setEnabled(false);
                timeTv.setText(time);
            } else {
                sendMsgRv.setEnabled(true);
                timeTv.setText("发送验证码");

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login_resetpsw1;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("重置密码");
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_blue_n);
        telEt=findViewById(R.id.et1);
        msgEt=findViewById(R.id.et2);
        sendMsgRv=findViewById(R.id.send_msg_rv);
        timeTv=findViewById(R.id.send_time_tv);
        toCommitRv=findViewById(R.id.tocommit_rv);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        sendMsgRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                phoneNum = telEt.getText().toString();

                // The SMS is requested only for a non-empty number. Nothing here checks its
                // format.
                if (phoneNum!=null&&phoneNum.length()!=0) {

                    ispost=true;
                    presenter.sendMsg(REQ_sendMsg, phoneNum);
                }else{
                    ContentUtil.makeToast(LoginResetPswOneActivity.this,"请输入手机号");
                }
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                phoneNum = telEt.getText().toString();
                String inputCode = msgEt.getText().toString();

                if (phoneNum != null && phoneNum.length() != 0) {
                    // If the number was edited after the code was sent, it no longer equals
                    // checkTel and the user is told that this number has no code.
                    if (checkTel != null && checkTel.equals(phoneNum)) {
                        // Only whether code is null is checked here. The server's data string is
                        // never compared with the typed code.
                        if (code==null){
                            ContentUtil.makeToast(LoginResetPswOneActivity.this,"请发送验证码");
                        }else{
                            if (inputCode!=null&&inputCode.length()!=0) {
                                // The typed code, not the stored one, goes to step two, and this
                                // screen finishes so Back from step two does not return here.
                                Intent intent = new Intent(LoginResetPswOneActivity.this, LoginResetPswTwoActivity.class);
                                intent.putExtra("tel", phoneNum);
                                intent.putExtra("code", inputCode);
                                startActivityHasAnim(intent);
                                finishHasAnim();
                            }else{
                                ContentUtil.makeToast(LoginResetPswOneActivity.this,"请输入验证码");
                            }
                        }
                    } else {
                        ContentUtil.makeToast(LoginResetPswOneActivity.this, "该手机号未获取验证码");
                    }
                } else {
                    ContentUtil.makeToast(LoginResetPswOneActivity.this, "请输入手机号");
                }
            }
        });

        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
    }

    @Override
    public LoginResetPswOnePresenter initPresenter() {
        presenter=new LoginResetPswOnePresenter();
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
    public void loadDataSuccess(Object data, String requestTag) {

        if (requestTag.equals(REQ_sendMsg)){
            ResultBean bean=(ResultBean)data;
            if ("200".equals(bean.getStatus())){
                ContentUtil.makeToast(this,"短信发送成功，请查收");
                // The number is recorded only on status "200", so a failed send leaves checkTel as
                // it was.
                checkTel = phoneNum;

                code = bean.getData();
                // 60秒倒计时，每秒更新发送按钮
                new Thread((new Runnable() {
                    @Override
                    public void run() {
                        ContentUtil.makeLog("ispost",ispost+"");
                        // Counts from 60 down to 0 inclusive, sleeping one second before each
                        // message. The first update (60) arrives after 1 s and the final 0 after
                        // about 61 s, which re-enables the button.
                        int i = 60;
                        for (; i >= 0; i--) {
                            // When ispost is false, the loop runs through without sleeping or
                            // sending anything, so the button label is not updated.
                            if (ispost) {
                                try {
                                    Thread.sleep(1 * 1000);
                                    Message msg = handler.obtainMessage();
                                    msg.arg1 = i;
                                    handler.sendMessage(msg);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                })).start();
            }else{
                ContentUtil.makeToast(this,bean.getData());
            }
        }
    }
}
