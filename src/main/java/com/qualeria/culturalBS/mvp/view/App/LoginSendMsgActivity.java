/*
 * Lets a user log in with a phone number and an SMS code. The send button asks
 * LoginSendMsgPresenter for a code. When loadDataSuccess gets a "200" status, it stores the number
 * in checkTel and starts a background countdown that posts to handler once per second; handler
 * shows the seconds left and keeps the send button disabled until the count reaches zero. The
 * submit button checks the inputs locally against checkTel before opening HomeActivity, and other
 * controls switch to password login or to registration.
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
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.entity.ResultBean;
import com.qualeria.culturalBS.mvp.presenter.App.LoginSendMsgPresenter;
import com.qualeria.culturalBS.util.ContentUtil;

public class LoginSendMsgActivity extends BaseMvpActivity<LoginSendMsgActivity, LoginSendMsgPresenter> {


    /**
     * Request tag that routes presenter replies back to loadDataSuccess; it is the class name
     * followed by 506, e.g. "...LoginSendMsgActivity506".
     */
    private String REQ_SendTelMsg = this.getClass().getName() + 506;

    private EditText telEt, msgEt;
    private CustomRippleView sendMsgRv;
    private TextView pswTv;
    private CommitRippleView toCommitRv;
    private CustomRippleView qqrv;
    private CustomRippleView wxrv;
    private CustomRippleView wbrv;
    private TextView timeTv;
    private String phoneNum;
    /**
     * Number for which the server last confirmed sending a code; it stays null until the first
     * "200" reply, so submit is refused before any code has been sent.
     */
    private String checkTel;
    /**
     * Static, so it is shared by every instance of this screen; it is set true on each send
     * request and read by the countdown thread before each tick, and nothing in this class sets it
     * back to false.
     */
    public static boolean ispost = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login_sendmsg;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        titleTv.setText("手机验证码登录");
        commitTv.setVisibility(View.VISIBLE);
        // The toolbar text is relabelled "register" and is wired to RegisterActivity in
        // setListeners.
        commitTv.setText("注册");
        telEt = findViewById(R.id.et1);
        msgEt = findViewById(R.id.et2);
        sendMsgRv = findViewById(R.id.send_msg_rv);
        timeTv = findViewById(R.id.send_time_tv);
        toCommitRv = findViewById(R.id.tocommit_rv);
        pswTv = findViewById(R.id.pswlogin_tv);
        qqrv = findViewById(R.id.qq_rv);
        wxrv = findViewById(R.id.wx_rv);
        wbrv = findViewById(R.id.sina_rv);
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
                // Only emptiness is checked before sending; the 11-digit rule is applied only at
                // submit.
                if (phoneNum == null || phoneNum.length() == 0) {
                    ContentUtil.makeToast(LoginSendMsgActivity.this, "请输入手机号");
                } else {
                    ispost = true;
                    presenter.sendMsg(REQ_SendTelMsg, phoneNum);
                }
            }
        });

        pswTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginSendMsgActivity.this, LoginPswActivity.class);
                startActivityHasAnim(intent);
                // This screen is finished when switching to password login, so back does not
                // return here, while the register screen below is opened without finishing this
                // one.
                finishHasAnim();
            }
        });


        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(LoginSendMsgActivity.this, RegisterActivity.class);
                startActivityHasAnim(intent);
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                phoneNum = telEt.getText().toString();
                String checkNum = msgEt.getText().toString();
                // The checks run in order and stop at the first failure, showing one toast; e.g.
                // requesting a code for 13800000000 and then editing the field to 13800000001
                // fails the checkTel test with "this number has not received a code".
                if (phoneNum == null || phoneNum.length() == 0) {
                    ContentUtil.makeToast(LoginSendMsgActivity.this, "请输入手机号");
                } else if (phoneNum.length() != 11) {
                    ContentUtil.makeToast(LoginSendMsgActivity.this, "请输入正确的手机号");
                } else if (checkTel == null || !checkTel.equals(phoneNum)) {
                    ContentUtil.makeToast(LoginSendMsgActivity.this, "该手机号未获取验证码");
                } else if (checkNum == null || checkNum.length() == 0) {
                    ContentUtil.makeToast(LoginSendMsgActivity.this, "请输入验证码");
                } else {
                    // The entered code is only checked for being non-empty before the home screen
                    // opens.
                    Intent intent = new Intent(LoginSendMsgActivity.this, HomeActivity.class);
                    startActivityHasAnim(intent);
                    finishHasAnim();
                }
            }
        });

    }

    @Override
    public LoginSendMsgPresenter initPresenter() {
        presenter = new LoginSendMsgPresenter();
        return presenter;
    }

    /**
     * Created while the activity is constructed, so handleMessage runs on the main thread, where
     * it may update views; arg1 is the seconds left, a nonzero value is shown as plain digits with
     * sending disabled, and 0 restores the label and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != 0) {
                String time = msg.arg1 + "";
                sendMsgRv.setEnabled(false);
                timeTv.setText(time);
            } else {
                sendMsgRv.setEnabled(true);
                timeTv.setText("发送验证码");
            }
        }
    };

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        if (REQ_SendTelMsg.equals(requestTag)) {
            ResultBean bean = (ResultBean) data;
            if ("200".equals(bean.getStatus())) {
                ContentUtil.makeToast(this, "短信发送成功，请查收");
                // Recorded only on success, which ties the later submit to this exact number.
                checkTel = phoneNum;


                // Counts down from 60 once per second before the code can be resent
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ContentUtil.makeLog("ispost", ispost + "");
                        // Each of the 61 iterations sleeps 1 s before posting, so the display
                        // reads 60 after one second and reaches 0, re-enabling the button, after
                        // 61 seconds; when ispost is false an iteration posts nothing and does not
                        // sleep.
                        for (int i = 60; i >= 0; i--) {
                            if (ispost) {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = handler.obtainMessage();
                                    msg.arg1 = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            } else {
                // On a non-"200" status, data holds the message shown to the user.
                ContentUtil.makeToast(this, bean.getData());
            }
        }
    }
}
