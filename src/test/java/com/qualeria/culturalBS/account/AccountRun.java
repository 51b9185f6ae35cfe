package com.qualeria.culturalBS.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginResetPswOneActivity;
import com.qualeria.culturalBS.mvp.view.App.LoginSendMsgActivity;
import com.qualeria.culturalBS.mvp.view.App.RegisterActivity;
import com.qualeria.culturalBS.mvp.view.App.SettingActivity;

import culturalbs.backend.BackendStandIn;
import culturalbs.start.AppRun;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share (not a test): the backend stand-in, and a person's taps from the app's start. */
abstract class AccountRun {
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void stopBackend() throws InterruptedException {
        AppRun.close();
        // The code screens count down on threads of their own, setting the screen's text each
        // second for 60 s; with ispost off they end within the second they are in.
        if (RegisterActivity.ispost || LoginResetPswOneActivity.ispost || LoginSendMsgActivity.ispost) {
            RegisterActivity.ispost = LoginResetPswOneActivity.ispost = LoginSendMsgActivity.ispost = false;
            Thread.sleep(1100);
        }
        backend.stop();
    }

    static void tap(View v) {
        AppRun.tap(v);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps, then waits for the reply's toast. */
    static String tapForToast(Activity a, int id) {
        ShadowToast.reset();
        tap(a, id);
        AppRun.waitFor(() -> toast() != null);
        return toast();
    }

    /** The launcher, then home on its Me tab. */
    static HomeActivity meTab() {
        return onMeTab(AppRun.next(AppRun.launch()));
    }

    /** Home on its Me tab. */
    static HomeActivity onMeTab(HomeActivity home) {
        home.findViewById(R.id.home_tag_rv4).performClick();
        AppRun.waitFor(() -> true);
        return home;
    }

    /** The Me tab's row with this label, tapped. */
    static void tapRow(Activity home, String label) {
        ListView list = home.findViewById(R.id.mineScrollview);
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof String[] && label.equals(((String[]) row)[0])) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** From the start: Me tab, its login button, the password login; returns the home it opens. */
    static HomeActivity logIn(String phone, String password) {
        HomeActivity home = meTab();
        LoginPswActivity login = AppRun.next(loginButton(home));
        type(login, R.id.et1, phone);
        type(login, R.id.et2, password);
        tap(login, R.id.tocommit_rv);
        return onMeTab(AppRun.next(login));
    }

    static Activity loginButton(HomeActivity home) {
        ListView list = home.findViewById(R.id.mineScrollview);
        list.getChildAt(0).findViewById(R.id.loginAndRegisterButton).performClick();
        return home;
    }

    /** Logged in, from the Me tab's settings icon to the settings screen. */
    static ActivityController<SettingActivity> settings() {
        return settings(logIn("13800000001", "123456"));
    }

    static ActivityController<SettingActivity> settings(HomeActivity home) {
        tap(((View) home.findViewById(R.id.mineScrollview).getParent()).findViewById(R.id.toolbar_commit_rv));
        return AppRun.open(home);
    }
}
