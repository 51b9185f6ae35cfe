/*
 * Main screen holding four tab fragments (home, activity, venue, me) in a view pager, with a
 * bottom tab bar whose four ripple views switch pages. As the presenter's view, it forwards every
 * progress, success and error callback to all four fragments, whatever the request tag. The views
 * found in setupViews must exist before initialized, because initialized sets the adapter on the
 * pager. onNewIntent takes a result list handed back from a search, switches to the matching tab
 * and puts the list into that fragment's adapter. onResume re-highlights the tab saved in selIndex
 * and opens a pending web page once.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.application.StaticBean;
import com.qualeria.culturalBS.base.BaseFragment;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomViewPager;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.ActivityListBean;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.mvp.presenter.App.HomePresenter;
import com.qualeria.culturalBS.mvp.view.Activity.fragment.ActivityFragment;
import com.qualeria.culturalBS.mvp.view.App.adapter.MainFragmentAdapter;
import com.qualeria.culturalBS.mvp.view.App.fragment.HomeFragment;
import com.qualeria.culturalBS.mvp.view.Me.fragment.MeFragment;
import com.qualeria.culturalBS.mvp.view.Venue.fragment.VenueFragment;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;

/***
 * 主页 activity
 */
public class HomeActivity extends BaseMvpActivity<HomeActivity, HomePresenter> {

    /**
     * Static handle to the most recent instance, assigned in setupViews.
     */
    public static HomeActivity instance;
    /**
     * Index of the highlighted tab, 0 to 3; setTagColor updates it and onResume reapplies it.
     */
    public int selIndex = 0;

    public String from,fromtype;
    private HomeFragment homefragment;
    private ActivityFragment activityfragment;
    private VenueFragment venuefragment;
    private MeFragment mefragment;
    private Intent intent;
    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private MainFragmentAdapter fragmentAdapter;

    /**
     * Set when a search result arrives in onNewIntent, and cleared as soon as the list has been
     * given to a fragment.
     */
    public boolean isneedSearch = false;
    public ArrayList<ActivityListBean.Datainfo> actlist = new ArrayList<>();
    public ArrayList<VenueListBean.Datainfo> venuelist = new ArrayList<>();

    public CustomRippleView tagRv1, tagRv2, tagRv3, tagRv4;
    private ImageView tagiv1, tagiv2, tagiv3, tagiv4;
    private RelativeLayout tagSelRl1, tagSelRl2, tagSelRl3, tagSelRl4;
    private CustomViewPager viewPager;

    @Override
    protected int getLayoutId() {
        ContentUtil.makeLog("首页状态","getLayoutId");
        return R.layout.activity_app_home;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        ContentUtil.makeLog("首页状态","setupViews");
        instance = this;

        tagRv1 = findViewById(R.id.home_tag_rv1);
        tagRv2 = findViewById(R.id.home_tag_rv2);
        tagRv3 = findViewById(R.id.home_tag_rv3);
        tagRv4 = findViewById(R.id.home_tag_rv4);
        tagiv1 = findViewById(R.id.home_tag_iv1);
        tagiv2 = findViewById(R.id.home_tag_iv2);
        tagiv3 = findViewById(R.id.home_tag_iv3);
        tagiv4 = findViewById(R.id.home_tag_iv4);
        tagSelRl1 = findViewById(R.id.sel_rl1);
        tagSelRl2 = findViewById(R.id.sel_rl2);
        tagSelRl3 = findViewById(R.id.sel_rl3);
        tagSelRl4 = findViewById(R.id.sel_rl4);
        viewPager = findViewById(R.id.home_vp);
        setCanExit(true);
        // Asks for location, camera and storage access as soon as the views are ready.
        checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        ContentUtil.makeLog("首页状态","onRestart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ContentUtil.makeLog("首页状态","onCreate");
        // initialized() makes the four tab fragments anew, so the saved ones are not restored: a
        // restored copy would stay on screen while the replies go to the new ones.
        super.onCreate(null);
    }

    @Override
    protected void initialized() {
        ContentUtil.makeLog("首页状态","initialized");
        homefragment = new HomeFragment();
        activityfragment = new ActivityFragment();
        venuefragment = new VenueFragment();
        mefragment = new MeFragment();

        // List order fixes the page positions 0 to 3 that the tab indices in setListeners refer
        // to.
        fragments.add(homefragment);
        fragments.add(activityfragment);
        fragments.add(venuefragment);
        fragments.add(mefragment);

        fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 keeps up to three pages alive on each side of the current one, so all four
        // pages stay in memory.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListeners() {
        ContentUtil.makeLog("首页状态", "setListeners");
        // Each ripple view's index is the pager position of its fragment in the fragments list.
        setTagListeners(tagRv1, 0);
        setTagListeners(tagRv2, 1);
        setTagListeners(tagRv3, 2);
        setTagListeners(tagRv4, 3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /***
     * 初始化present
     */
    @Override
    public HomePresenter initPresenter() {
        presenter = new HomePresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {
        // All four fragments receive every request tag, so each one sees calls that other tabs
        // started.
        homefragment.showProgress(requestTag);
        activityfragment.showProgress(requestTag);
        venuefragment.showProgress(requestTag);
        mefragment.showProgress(requestTag);
    }

    @Override
    public void hideProgress(String requestTag) {
        homefragment.hideProgress(requestTag);
        activityfragment.hideProgress(requestTag);
        venuefragment.hideProgress(requestTag);
        mefragment.hideProgress(requestTag);
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        homefragment.loadDataSuccess(data, requestTag);
        activityfragment.loadDataSuccess(data, requestTag);
        venuefragment.loadDataSuccess(data, requestTag);
        mefragment.loadDataSuccess(data, requestTag);
    }

    @Override
    public void loadDataError(Throwable e, String requestTag) {
        // The base class handles the error first, then each fragment gets it too.
        super.loadDataError(e, requestTag);
        homefragment.loadDataError(e, requestTag);
        activityfragment.loadDataError(e, requestTag);
        venuefragment.loadDataError(e, requestTag);
        mefragment.loadDataError(e, requestTag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ContentUtil.makeLog("状态",intent.toString());
        // Both extras are needed; without them from and fromtype keep their old values.
        if(intent.hasExtra("from")&&intent.hasExtra("type")) {
            ContentUtil.makeLog("状态","intent");
            from = intent.getExtras().getString("from");
            fromtype = intent.getExtras().getString("type");
            if("search".equals(from)) {
                isneedSearch = true;
                if ("activity".equals(fromtype)) {
                    // Unchecked cast of the serialized "list" extra; if that extra is missing the
                    // list becomes null and the null check below skips the update.
                    actlist =(ArrayList<ActivityListBean.Datainfo>) intent.getExtras().getSerializable("list");
                }else if("venue".equals(fromtype)){
                    venuelist =(ArrayList<VenueListBean.Datainfo>) intent.getExtras().getSerializable("list");
                }
            }
        }
        // The activity branch is tested first; each branch clears isneedSearch, so a result is
        // applied only once.
        if(isneedSearch && "activity".equals(fromtype) && actlist != null) {
            ContentUtil.makeLog("状态","活动恢复");
            isneedSearch = false;
            // The click runs the tab listener, which moves the pager to page 1 and highlights that
            // tab before the list is handed over.
            tagRv2.performClick();
            activityfragment.actList = actlist;
            // The fragment field and its adapter are both given the same list.
            activityfragment.adapter.setDataChanged(actlist);
        }else if(isneedSearch && "venue".equals(fromtype) && venuelist != null) {
            ContentUtil.makeLog("状态","场馆恢复");
            isneedSearch = false;
            // Moves to the venue tab, page 2, through its click listener.
            tagRv3.performClick();
            venuefragment.venuelist = venuelist;
            venuefragment.venueFragmentAdapter.setDataChanged(venuelist);
        }
    }

    @Override
    protected void onResume() {
        ContentUtil.makeLog("首页状态", "onResume");
        super.onResume();
        resetTagColor();
        setTagColor(selIndex);
        // StaticBean.WebViewRefreshUrl is a pending page set elsewhere; it opens only for a
        // logged-in user and is cleared in both branches, so it fires at most once.
        if (MyApplication.islogin() && StaticBean.WebViewRefreshUrl != null) {
            Intent intent = new Intent(this, NativeWebViewActivity.class);
            intent.putExtra("url", StaticBean.WebViewRefreshUrl);
            startActivityHasAnim(intent);
            StaticBean.WebViewRefreshUrl = null;
        } else {
            StaticBean.WebViewRefreshUrl = null;
        }
    }

    /**
     * A click moves the pager and highlights the tab; index must match the tab's pager position.
     */
    public void setTagListeners(CustomRippleView rv, final int index) {
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
                resetTagColor();
                setTagColor(index);
            }
        });
    }

    /**
     * Sets all four tabs to their unselected icon and hides every selection marker, so the
     * setTagColor call that follows leaves exactly one tab highlighted.
     */
    public void resetTagColor() {
        tagSelRl1.setVisibility(View.GONE);
        tagSelRl2.setVisibility(View.GONE);
        tagSelRl3.setVisibility(View.GONE);
        tagSelRl4.setVisibility(View.GONE);
        tagiv1.setImageResource(R.mipmap.home_tab_home_n);
        tagiv2.setImageResource(R.mipmap.home_tab_activity_n);
        tagiv3.setImageResource(R.mipmap.home_tab_venue_n);
        tagiv4.setImageResource(R.mipmap.home_tab_my_n);
    }

    /**
     * The index is stored even when it is outside 0 to 3; in that case no tab is highlighted.
     */
    public void setTagColor(int index) {
        selIndex = index;
        switch (index) {
            case 0:
                tagiv1.setImageResource(R.mipmap.home_tab_home_p);
                tagSelRl1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tagiv2.setImageResource(R.mipmap.home_tab_activity_p);
                tagSelRl2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tagiv3.setImageResource(R.mipmap.home_tab_venue_p);
                tagSelRl3.setVisibility(View.VISIBLE);
                break;
            case 3:
                tagiv4.setImageResource(R.mipmap.home_tab_my_p);
                tagSelRl4.setVisibility(View.VISIBLE);
                break;
        }
    }

}
