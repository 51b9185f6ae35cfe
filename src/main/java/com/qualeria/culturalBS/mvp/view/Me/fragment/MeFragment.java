/*
 * Builds and shows the "me" screen: a list of rows for a profile header, points, orders,
 * favourites, real-name and qualification status, help and about. initData fills the shared list
 * from the stored user info, setViews hands it to a new adapter and wires row taps, and
 * setListeners wires the toolbar button to settings. On resume the rows are rebuilt and, when
 * logged in, fresh user info is requested through the host activity's presenter. The reply arrives
 * in loadDataSuccess, which stores it and rebuilds the rows again.
 */
package com.qualeria.culturalBS.mvp.view.Me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.andexert.library.RippleView;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseFragment;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.presenter.App.HomePresenter;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.SettingActivity;
import com.qualeria.culturalBS.mvp.view.Me.adapter.MineFragmentAdapter;

import java.util.ArrayList;

public class MeFragment extends BaseFragment {


    private View view;
    private Button navigationRightButton;
    private ListView listView;
    private MineFragmentAdapter mineAdapter;
    /**
     * Rows for the adapter, of mixed types: the plain Strings "HEAD" and "" mark the header and
     * spacer rows, and each String[] holds a label, a right-hand value and a target that the click
     * handler reads.
     */
    private ArrayList<Object> list;

    /**
     * Request tag made from the class name plus a suffix; loadDataSuccess compares against it to
     * pick out the user-info reply.
     */
    private String REQ_UserInfo = getClass().getName() + "508";
    private HomeActivity activity;
    private HomePresenter presenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app_me, null);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must fill the list before setViews gives it to the adapter, and setListeners
        // runs after setViews so the activity field is already set.
        initData();
        setViews();
        setListeners();
        setData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt from the stored user info on each resume; when logged in, a fresh copy
        // is requested and loadDataSuccess rebuilds them again once it arrives.
        initData();
        setViews();
        if(MyApplication.islogin()){
            presenter.getUserInfo(REQ_UserInfo,  MyApplication.getUserinfo().getUserId());
        }



    }

    public void setData() {

    }

    /**
     * Always produces 11 rows in a fixed order: 0 header, 1 spacer, 2 points, 3 orders, 4
     * favourites, 5 spacer, 6 real-name, 7 qualification, 8 spacer, 9 help, 10 about; the click
     * handler indexes this list by adapter position.
     */
    private void initData() {
        list = new ArrayList<>();
        list.add("HEAD");
        list.add("");
        if(MyApplication.islogin()){
            // When logged in, the stored integral is shown with a "分" suffix, so 120 becomes
            // "120分"; when logged out the value is blank.
            list.add(new String[]{"我的积分", MyApplication.getUserinfo().getUserIntegral()+"分", "MyScoreActivity"});
        }else{
            list.add(new String[]{"我的积分", "", "MyScoreActivity"});
        }
        list.add(new String[]{"我的订单", "", "MyOrderActivity"});
        list.add(new String[]{"我的收藏", "", "MyFavoriteActivity"});
        list.add("");
        String usertype=MyApplication.getUserinfo().getUserType();
        String status="";
        // User type "1" to "4" maps to not certified, certified, in review and rejected; any other
        // value leaves the status blank.
        if("1".equals(usertype)){
            status="未认证";
        }else if("2".equals(usertype)){
            status="已认证";
        }else if("3".equals(usertype)){
            status="认证中";
        }else if("4".equals(usertype)){
            status="认证未通过";
        }

        list.add(new String[]{"实名认证", status, "实名认证"});
        String teamNum = MyApplication.getUserinfo().getTeamUserSize();
        String teamstatus = "";
        // A non-empty team size above zero, such as "3", shows certified; "0", null or empty shows
        // not certified when logged in and blank otherwise.
        if (teamNum!=null&&teamNum.length()>0&&Integer.parseInt(teamNum) > 0) {
            teamstatus = "已认证";
        } else if (MyApplication.islogin()) {
            teamstatus = "未认证";
        }

        list.add(new String[]{"资质认证", teamstatus, "资质认证"});
        list.add("");
        list.add(new String[]{"帮助与反馈", "", "反馈"});
        list.add(new String[]{"关于文化云", "", "文化云"});
    }

    private void setViews() {
        setStatusBar();
        //获取创建时的activity
        activity = (HomeActivity) getActivity();
        // The fragment takes its presenter from the host HomeActivity, so requests and replies go
        // through that activity's presenter; each call also builds a fresh adapter over the
        // current list.
        presenter = activity.presenter;
        listView = view.findViewById(R.id.mineScrollview);

        mineAdapter = new MineFragmentAdapter(getActivity(), list);
        listView.setAdapter(mineAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Header and spacer rows hold plain Strings, so this cast throws for them and
                    // the catch below swallows it, so those taps open nothing.
                    String[] cell = (String[]) list.get(position);

                    // The orders, real-name, qualification and help rows open a web page only
                    // after isloginAndToast passes; the first three append the user id, and help
                    // appends the app version.
                    if ("我的订单".equals(cell[0])) {
                        if(MyApplication.isloginAndToast(activity)){
                            Intent intent = new Intent(activity, NativeWebViewActivity.class);
                            intent.putExtra("url", "http://cloud-a.example/wechatActivity/wcOrderList.do" + "?userId=" + MyApplication.getUserinfo().getUserId()+"&sourceCode=bs");
                            activity.startActivityHasAnim(intent);
                        }

                    } else if ("实名认证".equals(cell[0])) {
                        if(MyApplication.isloginAndToast(activity)){
                            Intent intent = new Intent(activity, NativeWebViewActivity.class);
                            intent.putExtra("url", "http://cloud-a.example/wechatUser/auth.do" + "?userId=" + MyApplication.getUserinfo().getUserId()+"&sourceCode=bs");
                            activity.startActivityHasAnim(intent);
                        }
                    } else if ("资质认证".equals(cell[0])) {
                        if(MyApplication.isloginAndToast(activity)){
                            Intent intent = new Intent(activity, NativeWebViewActivity.class);
                            intent.putExtra("url", "http://cloud-a.example/wechatRoom/authTeamUser.do" + "?userId=" + MyApplication.getUserinfo().getUserId()+"&sourceCode=bs");
                            activity.startActivityHasAnim(intent);
                        }
                    }else if ("帮助与反馈".equals(cell[0])) {
                        if(MyApplication.isloginAndToast(activity)){
                            Intent intent = new Intent(activity, NativeWebViewActivity.class);
                            intent.putExtra("url", "http://cloud-b.example/wechatUser/preFeedBack.do" + "?version=" + MyApplication.getVersion() + "&type=2");
                            activity.startActivityHasAnim(intent);
                        }
                    }else if ("关于文化云".equals(cell[0])) {
                        Intent intent = new Intent(activity, NativeWebViewActivity.class);
                        intent.putExtra("url", "http://cloud-b.example/wechatUser/preCulture.do" + "?version=" + MyApplication.getVersion() + "&type=2");
                        activity.startActivityHasAnim(intent);
                    } else {
                        if (MyApplication.isloginAndToast(activity)) {
                            Class dest = Class.forName("com.qualeria.culturalBS.mvp.view.Me." + cell[2]);
                            Intent intent = new Intent(getActivity(), dest);
                            activity.startActivityHasAnim(intent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setListeners() {
        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Settings opens only when isloginAndToLogin passes for the host activity.
                if(MyApplication.isloginAndToLogin(activity)){
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    activity.startActivityHasAnim(intent);
                }

            }
        });

    }


    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // On status "200" the first record is taken, the stored user id is copied onto it, and it
        // is saved with putPref; the rows and adapter are then rebuilt so points and certification
        // status show the new values.
        if(requestTag.equals(REQ_UserInfo)){
            UserBean infobean = (UserBean) data;
            if("200".equals(infobean.getStatus())){
                UserBean.Userinfo userinfo=infobean.getData().get(0);
                userinfo.setUserId(MyApplication.getUserinfo().getUserId());
                MyApplication.putPref(infobean.getData().get(0));
                initData();
                setViews();

            }
        }

    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {

    }

    private void setStatusBar(){
        setToolbarView(view);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.google_white));
        backIv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        commitIv.setVisibility(View.VISIBLE);
        commitIv.setImageResource(R.mipmap.nav_set_n);
        commitTv.setVisibility(View.GONE);
        titleTv.setText("我的");
    }
}
