/*
 * Drives the account screens the way a person would, starting at the app's launcher, against the
 * backend that AccountRun's before-test step starts. Each test reaches a screen through the shared
 * helpers (meTab, loginButton, AppRun.next), fills fields by view id and taps. tapForToast clears
 * the last toast, taps and waits for a new one, so each assertion sees only the reply to that tap.
 * The check tests fill one more field per tap, so the order of the expected toasts records the
 * order in which each screen validates its fields. Codes sent by SMS are read back from the
 * backend by phone number.
 */
package com.qualeria.culturalBS.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginResetPswOneActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginResetPswTwoActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginSendMsgActivity;
import com.qualeria.culturalBS.mvp.view.App.RegisterActivity;

import culturalbs.start.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in, registering and resetting the password, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AccountRun {

    @Test
    public void logInWithPhoneAndPassword() {
        // Logs in as the account most tests here use. Afterwards the user id is in the app's
        // shared preferences, the user info holds the name and phone, and the name is among the
        // texts shown anywhere in the home window.
        HomeActivity home = logIn("13800000001", "123456");

        assertEquals("10001", MyApplication.sharepref.getString("userid", ""));
        assertEquals("文化小张", MyApplication.getUserinfo().getUserName());
        assertEquals("13800000001", MyApplication.getUserinfo().getUserMobileNo());
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("文化小张"));
    }

    @Test
    public void loginPswChecks() {
        // loginButton clicks the Me tab's login button and returns home itself, so AppRun.next
        // yields the login screen that the click started.
        LoginPswActivity login = AppRun.next(loginButton(meTab()));
        assertEquals("请输入用户名", tapForToast(login, R.id.tocommit_rv));
        type(login, R.id.et1, "13800000001");
        assertEquals("请输入密码", tapForToast(login, R.id.tocommit_rv));
        type(login, R.id.et2, "654321");
        // Both fields are filled, but the password differs from the 123456 that logIn uses. The
        // tap is refused, the screen stays open and nobody is logged in.
        assertEquals("帐号或密码错误", tapForToast(login, R.id.tocommit_rv));
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.islogin());
    }

    @Test
    public void logInWithWeChat() {
        // With this property set, the WeChat button is expected to log in as user 10003. The
        // finally block clears it so no later test in the same JVM sees it.
        System.setProperty("sharesdk.Wechat.unionid", "wx-unionid-0001");
        try {
            LoginPswActivity login = AppRun.next(loginButton(meTab()));
            tap(login, R.id.wx_rv);
            HomeActivity home = AppRun.next(login);

            assertEquals("10003", MyApplication.getUserinfo().getUserId());
            assertEquals("微信用户阿明", MyApplication.getUserinfo().getUserName());
            assertTrue(home != null && MyApplication.islogin());
        } finally {
            System.clearProperty("sharesdk.Wechat.unionid");
        }
    }

    @Test
    public void registerWithSmsCode() {
        LoginPswActivity login = AppRun.next(loginButton(meTab()));
        // The login screen's toolbar button opens registration.
        tap(login, R.id.toolbar_commit_rv);
        RegisterActivity register = AppRun.next(login);
        type(register, R.id.et1, "13900000007");
        // Sending starts the screen's countdown, which AccountRun's after-test step stops. The
        // code the backend recorded for this phone is typed in next.
        assertEquals("短信发送成功，请查收", tapForToast(register, R.id.send_msg_rv));
        type(register, R.id.et2, backend.lastSmsCode("13900000007"));
        type(register, R.id.et3, "新朋友");
        type(register, R.id.et4, "pass1234");
        type(register, R.id.et5, "pass1234");
        assertEquals("注册成功", tapForToast(register, R.id.tocommit_rv));
        // A successful registration closes this screen and leaves the same login screen, where the
        // new phone and password then log in.
        assertTrue(register.isFinishing());

        type(login, R.id.et1, "13900000007");
        type(login, R.id.et2, "pass1234");
        tap(login, R.id.tocommit_rv);
        AppRun.next(login);
        assertEquals("新朋友", MyApplication.getUserinfo().getUserName());
    }

    @Test
    public void registerChecks() {
        LoginPswActivity login = AppRun.next(loginButton(meTab()));
        tap(login, R.id.toolbar_commit_rv);
        RegisterActivity r = AppRun.next(login);
        // With every field empty, sending reports the phone but committing reports the nickname,
        // so commit checks the nickname before the phone.
        assertEquals("请输入手机号", tapForToast(r, R.id.send_msg_rv));
        assertEquals("请输入昵称", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et3, "新");
        assertEquals("昵称不能少于两位", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et3, "新人");
        assertEquals("请输入手机号", tapForToast(r, R.id.tocommit_rv));
        // Ten digits, one fewer than the numbers used elsewhere, are refused as a phone number.
        type(r, R.id.et1, "1380000000");
        assertEquals("请输入正确的手机号", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et1, "13800000001");
        // A valid phone with no code sent yet is refused before the code field is looked at. The
        // send on the next line lets the commit move on to the code.
        assertEquals("该手机号未获取验证码", tapForToast(r, R.id.tocommit_rv));
        assertEquals("短信发送成功，请查收", tapForToast(r, R.id.send_msg_rv));
        assertEquals("请输入验证码", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et2, backend.lastSmsCode("13800000001"));
        assertEquals("请输入密码", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et4, "abc123");
        type(r, R.id.et5, "abc124");
        assertEquals("两次输入的密码不一致", tapForToast(r, R.id.tocommit_rv));
        // Matching passwords made only of digits are refused by the letters-and-digits rule.
        // abc123 passes that rule and reaches the check that 13800000001 is already registered.
        type(r, R.id.et4, "123456");
        type(r, R.id.et5, "123456");
        assertEquals("密码只能包含字母和数字，长度6-16位", tapForToast(r, R.id.tocommit_rv));
        type(r, R.id.et4, "abc123");
        type(r, R.id.et5, "abc123");
        assertEquals("该手机号已注册", tapForToast(r, R.id.tocommit_rv));

        type(r, R.id.et1, "13900000008");
        assertEquals("短信发送成功，请查收", tapForToast(r, R.id.send_msg_rv));
        // Picks a code that cannot match: if the backend sent 000000 the test types 111111,
        // otherwise it types 000000.
        type(r, R.id.et2, backend.lastSmsCode("13900000008").equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(r, R.id.tocommit_rv));
        assertFalse(r.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        LoginPswActivity login = AppRun.next(loginButton(meTab()));
        // The forgotten-password link opens step one, which takes the phone and code; step two
        // takes the new password.
        login.findViewById(R.id.forgetpsw_tv).performClick();
        LoginResetPswOneActivity one = AppRun.next(login);
        type(one, R.id.et1, "13800000002");
        assertEquals("短信发送成功，请查收", tapForToast(one, R.id.send_msg_rv));
        type(one, R.id.et2, backend.lastSmsCode("13800000002"));
        tap(one, R.id.tocommit_rv);
        LoginResetPswTwoActivity two = AppRun.next(one);
        type(two, R.id.et1, "new2024pw");
        type(two, R.id.et2, "new2024pw");
        assertEquals("提交成功", tapForToast(two, R.id.tocommit_rv));

        type(login, R.id.et1, "13800000002");
        type(login, R.id.et2, "new2024pw");
        tap(login, R.id.tocommit_rv);
        AppRun.next(login);
        assertEquals("10002", MyApplication.getUserinfo().getUserId());
    }

    @Test
    public void resetPswChecks() {
        LoginPswActivity login = AppRun.next(loginButton(meTab()));
        login.findViewById(R.id.forgetpsw_tv).performClick();
        LoginResetPswOneActivity one = AppRun.next(login);
        assertEquals("请输入手机号", tapForToast(one, R.id.send_msg_rv));
        assertEquals("请输入手机号", tapForToast(one, R.id.tocommit_rv));
        type(one, R.id.et1, "13900000009");
        // Committing before any code is sent is refused, and sending to a number with no account
        // is refused too.
        assertEquals("该手机号未获取验证码", tapForToast(one, R.id.tocommit_rv));
        assertEquals("该手机号未注册", tapForToast(one, R.id.send_msg_rv));
        type(one, R.id.et1, "13800000002");
        assertEquals("短信发送成功，请查收", tapForToast(one, R.id.send_msg_rv));
        assertEquals("请输入验证码", tapForToast(one, R.id.tocommit_rv));
        // The server checks the code when the new password is sent.
        type(one, R.id.et2, backend.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000");
        tap(one, R.id.tocommit_rv);

        LoginResetPswTwoActivity two = AppRun.next(one);
        type(two, R.id.et1, "abc12345");
        type(two, R.id.et2, "abc12345");
        assertEquals("验证码错误", tapForToast(two, R.id.tocommit_rv));
        type(two, R.id.et1, "abc1234");
        type(two, R.id.et2, "abc1235");
        assertEquals("密码不一致", tapForToast(two, R.id.tocommit_rv));
        type(two, R.id.et1, "ab12");
        type(two, R.id.et2, "ab12");
        assertEquals("密码不能小于6位", tapForToast(two, R.id.tocommit_rv));
        type(two, R.id.et1, "abcdefg");
        type(two, R.id.et2, "abcdefg");
        assertEquals("密码只能包含字母和数字，长度6-16位", tapForToast(two, R.id.tocommit_rv));
    }

    @Test
    public void smsLoginScreenSendsItsCode() {
        meTab();
        // The app is first started through its launcher; the SMS login screen is then built
        // directly instead of being reached by taps.
        LoginSendMsgActivity sms = Robolectric.buildActivity(LoginSendMsgActivity.class).setup().get();
        type(sms, R.id.et1, "13800000001");
        assertEquals("短信发送成功，请查收", tapForToast(sms, R.id.send_msg_rv));
        type(sms, R.id.et2, backend.lastSmsCode("13800000001"));
        tap(sms, R.id.tocommit_rv);
        assertTrue(AppRun.next(sms) instanceof HomeActivity);
    }

    @Test
    public void smsLoginChecks() {
        meTab();
        LoginSendMsgActivity sms = Robolectric.buildActivity(LoginSendMsgActivity.class).setup().get();
        assertEquals("请输入手机号", tapForToast(sms, R.id.send_msg_rv));
        assertEquals("请输入手机号", tapForToast(sms, R.id.tocommit_rv));
        type(sms, R.id.et1, "1380000000");
        assertEquals("请输入正确的手机号", tapForToast(sms, R.id.tocommit_rv));
        type(sms, R.id.et1, "13800000001");
        assertEquals("该手机号未获取验证码", tapForToast(sms, R.id.tocommit_rv));
        assertEquals("短信发送成功，请查收", tapForToast(sms, R.id.send_msg_rv));
        assertEquals("请输入验证码", tapForToast(sms, R.id.tocommit_rv));
    }
}
