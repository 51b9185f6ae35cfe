/*
 * Checks the Me tab and the settings screens end to end. Each test logs in or opens the Me tab
 * through AccountRun's helpers and acts on a screen. It then checks both the app's in-memory user
 * (MyApplication.getUserinfo) and the user as the backend now holds it, read back by saved. Work
 * that goes to the backend is awaited with AppRun.waitFor on a changed value; local work such as
 * clearing the cache is checked right after the click. The check tests fill one field per tap, so
 * the order of the expected toasts records the order of each screen's checks.
 */
package com.qualeria.culturalBS.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.model.LoginPswModel;
import com.qualeria.culturalBS.mvp.model.UserInfoModel;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.mvp.view.App.SettingActivity;
import com.qualeria.culturalBS.mvp.view.Me.FixNickActivity;
import com.qualeria.culturalBS.mvp.view.Me.FixPswActivity;
import com.qualeria.culturalBS.mvp.view.Me.MyScoreActivity;
import com.qualeria.culturalBS.util.MD5Utils;

import culturalbs.start.AppRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and the settings screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AccountRun {

    /** The user as the stand-in now keeps it, read through the app's own model. */
    private static UserBean.Userinfo saved(String userId) {
        // blockingFirst waits on this thread for the model's first reply, and the first entry of
        // its data list is the user. Reading through the model shows what the backend saved rather
        // than the app's cached copy.
        return new UserInfoModel().post(userId).blockingFirst().getData().get(0);
    }

    @Test
    public void meTabShowsTheLoggedInUser() {
        HomeActivity home = logIn("13800000001", "123456");
        // Only texts under the Me list are searched, so the name, the score line with 92 and the
        // certified label must all come from that list.
        List<String> texts = AppRun.texts(home.findViewById(R.id.mineScrollview));
        assertTrue(texts.contains("文化小张"));
        assertTrue(texts.contains("我的积分：92"));
        assertTrue(texts.contains("已认证"));
        tapRow(home, "我的积分");
        assertTrue(AppRun.next(home) instanceof MyScoreActivity);
    }

    @Test
    public void meTabGatesItsRowsByLogin() {
        HomeActivity home = meTab();
        ListView list = home.findViewById(R.id.mineScrollview);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.loginAndRegisterButton).getVisibility());
        // Without a login, each of these rows must show the log-in-first toast and start no
        // screen. The toast is reset per row so each check sees only that row's toast.
        for (String row : new String[]{"我的积分", "我的订单", "我的收藏", "实名认证", "资质认证", "帮助与反馈"}) {
            ShadowToast.reset();
            tapRow(home, row);
            assertEquals("请先登录", toast());
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        }
        // The about row and the toolbar button both work without a login.
        tapRow(home, "关于文化云");
        assertTrue(AppRun.next(home) instanceof NativeWebViewActivity);
        tap(((View) list.getParent()).findViewById(R.id.toolbar_commit_rv));
        assertTrue(AppRun.next(home) instanceof LoginPswActivity);
    }

    @Test
    public void changeAvatarByCameraAndAlbum() throws Exception {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.head_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.camera_rl));
        // No camera app runs. The test writes a JPEG to the file that the capture intent names in
        // EXTRA_OUTPUT, then returns RESULT_OK as a camera would.
        Intent capture = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(jpeg());
        }
        shadowOf(settings).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The upload completes asynchronously, so the test waits for a head image URL. That URL
        // must lie under the backend's base URL plus head/ and match what the backend saved.
        AppRun.waitFor(() -> MyApplication.getUserinfo().getUserHeadImgUrl().length() > 0);
        String first = MyApplication.getUserinfo().getUserHeadImgUrl();
        assertTrue(first, first.startsWith(backend.baseUrl() + "head/"));
        assertEquals(first, saved("10001").getUserHeadImgUrl());
        ImageView head = settings.findViewById(R.id.head_iv);
        // The image view has finished loading once its drawable no longer comes from the default
        // head icon.
        AppRun.waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.icon_head);

        settings.findViewById(R.id.head_rl).performClick();
        tap(popup.getContentView().findViewById(R.id.photo_rl));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // For the album, the picked content URI is given bytes to read through the content
        // resolver and is returned as the result's data. The wait ends once the URL differs from
        // the camera upload's.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(settings.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AppRun.waitFor(() -> !first.equals(MyApplication.getUserinfo().getUserHeadImgUrl()));
        assertEquals(MyApplication.getUserinfo().getUserHeadImgUrl(), saved("10001").getUserHeadImgUrl());
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Compresses a blank 40 by 30 bitmap at quality 90, giving valid JPEG bytes for each
        // upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, b);
        return b.toByteArray();
    }

    @Test
    public void changeSex() {
        SettingActivity settings = settings().get();
        // User 10001 starts with the first label. Item 1 of the wheel dialog is expected to store
        // sex code 2 and show the second label, both in the app and on the backend.
        assertEquals("男", ((TextView) settings.findViewById(R.id.sex_tv)).getText().toString());
        settings.findViewById(R.id.sex_rl).performClick();
        ListView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.customview_wheel_lv);
        wheel.performItemClick(wheel.getChildAt(1), 1, 1);
        AppRun.waitFor(() -> "2".equals(MyApplication.getUserinfo().getUserSex()));
        assertEquals("女", ((TextView) settings.findViewById(R.id.sex_tv)).getText().toString());
        assertEquals("2", saved("10001").getUserSex());
    }

    @Test
    public void clearCache() throws Exception {
        HomeActivity home = logIn("13800000001", "123456");
        // Writing 4096 bytes into the external cache directory before settings opens makes the
        // size label non-zero. The clear then runs at once, with no wait, and deletes the file.
        File junk = new File(home.getExternalCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = settings(home).get();
        TextView size = settings.findViewById(R.id.clear_tv);
        assertNotEquals("0.0B", size.getText().toString());
        settings.findViewById(R.id.clear_rl).performClick();
        assertEquals("0.0B", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void logOut() {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.quit_rv).performClick();
        // Logging out asks for confirmation. Its positive button opens the login screen, clears
        // the login state and the user name, and closes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_positive_tv).performClick();
        assertTrue(AppRun.next(settings) instanceof LoginPswActivity);
        assertFalse(MyApplication.islogin());
        assertEquals("", MyApplication.getUserinfo().getUserName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changeNickname() {
        ActivityController<SettingActivity> ctl = settings();
        ctl.get().findViewById(R.id.name_rl).performClick();
        FixNickActivity fix = AppRun.next(ctl.get());
        type(fix, R.id.fixname_et, "小张同学");
        assertEquals("修改成功", tapForToast(fix, R.id.commitfix_rv));
        assertTrue(fix.isFinishing());
        // Pausing and resuming settings is the step after which its name label must show the name
        // changed on the nickname screen.
        ctl.pause().resume();
        assertEquals("小张同学", ((TextView) ctl.get().findViewById(R.id.name_tv)).getText().toString());
        assertEquals("小张同学", saved("10001").getUserName());
    }

    @Test
    public void fixNickChecks() {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.name_rl).performClick();
        FixNickActivity fix = AppRun.next(settings);
        // One character and eight characters both fall outside 2 to 7, and the backend keeps the
        // old name.
        type(fix, R.id.fixname_et, "张");
        assertEquals("请输入2至7位的昵称", tapForToast(fix, R.id.commitfix_rv));
        type(fix, R.id.fixname_et, "一二三四五六七八");
        assertEquals("请输入2至7位的昵称", tapForToast(fix, R.id.commitfix_rv));
        assertEquals("文化小张", saved("10001").getUserName());
    }

    @Test
    public void changePassword() {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.fixpsw_rl).performClick();
        FixPswActivity fix = AppRun.next(settings);
        type(fix, R.id.fixpsw_et1, "123456");
        type(fix, R.id.fixpsw_et2, "abc999");
        type(fix, R.id.fixpsw_et3, "abc999");
        assertEquals("密码修改成功", tapForToast(fix, R.id.commitfix_rv));
        assertTrue(fix.isFinishing());
        // The new password is proved by logging in through the model, which is given the MD5 hash
        // of the password rather than the plain text.
        assertEquals("10001", new LoginPswModel().post("13800000001", MD5Utils.MD5("abc999")).blockingFirst().getData().getUserId());
    }

    @Test
    public void fixPswChecks() {
        SettingActivity settings = settings().get();
        settings.findViewById(R.id.fixpsw_rl).performClick();
        FixPswActivity fix = AppRun.next(settings);
        assertEquals("请输入您的密码", tapForToast(fix, R.id.commitfix_rv));
        // 111111 is not the current password, but that is reported only at the last tap, after
        // every local check passes.
        type(fix, R.id.fixpsw_et1, "111111");
        assertEquals("请输入您的新密码", tapForToast(fix, R.id.commitfix_rv));
        type(fix, R.id.fixpsw_et2, "abc99");
        assertEquals("请再次输入您的新密码", tapForToast(fix, R.id.commitfix_rv));
        type(fix, R.id.fixpsw_et3, "abc99");
        // Five characters are too short. The next pair is six characters long but differs, so the
        // mismatch is reported instead.
        assertEquals("密码不能少于6位", tapForToast(fix, R.id.commitfix_rv));
        type(fix, R.id.fixpsw_et2, "abc999");
        type(fix, R.id.fixpsw_et3, "abc998");
        assertEquals("两次输入的密码不一致", tapForToast(fix, R.id.commitfix_rv));
        type(fix, R.id.fixpsw_et3, "abc999");
        assertEquals("原密码错误", tapForToast(fix, R.id.commitfix_rv));
        assertFalse(fix.isFinishing());
    }
}
