/*
 * Builds the app's home screen inside HomeActivity: a rotating banner with page dots, horizontal
 * galleries of activities and teams, two venue cards, a review pager with four category tiles, up
 * to six brand cards, and shortcut tiles that open other screens or web pages. onActivityCreated
 * runs setViews, setListeners and setData in that order, because the listeners attach to adapters
 * that setViews creates and setData needs the host's presenter. setData sends six requests through
 * the host's presenter, each tagged with one of the REQ_ strings. loadDataSuccess matches each
 * response by that tag, checks that its status is "200" and hands its list to the matching setter.
 * The lists activityList, teamList and venuelist are kept so that click handlers can build detail
 * links from the item at the clicked slot, and a Timer advances the banner every five seconds
 * until onDestroy cancels it.
 */
package com.qualeria.culturalBS.mvp.view.App.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseFragment;
import com.qualeria.culturalBS.customView.BetterRecyclerView;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.customView.pullToRefresh.CustomSwipeLoadLayout;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.HomeActListBean;
import com.qualeria.culturalBS.entity.HomeBannerBean;
import com.qualeria.culturalBS.entity.HomeBrandBean;
import com.qualeria.culturalBS.entity.TeamListBean;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.entity.WenderfulListBean;
import com.qualeria.culturalBS.mvp.presenter.App.HomePresenter;
import com.qualeria.culturalBS.mvp.view.App.HomeActivity;
import com.qualeria.culturalBS.mvp.view.App.SearchActivity;
import com.qualeria.culturalBS.mvp.view.App.adapter.HomeActivityGalleryAdapter;
import com.qualeria.culturalBS.mvp.view.App.adapter.HomeAdAdapter;
import com.qualeria.culturalBS.mvp.view.App.adapter.HomeTeamGalleryAdapter;
import com.qualeria.culturalBS.mvp.view.App.adapter.HomeWenderfulAdapter;
import com.qualeria.culturalBS.mvp.view.Map.MapActivity;
import com.qualeria.culturalBS.mvp.view.Team.TeamListActivity;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.ContentUtil;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overrides BaseFragment's four request callbacks below; only hideProgress and loadDataSuccess do
 * any work, while showProgress and loadDataError are left empty.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Host activity, cast in onActivityCreated; the fragment must be attached to a HomeActivity or
     * that cast throws, and every click handler below starts screens through it.
     */
    private HomeActivity activity;
    /**
     * Copied from the host in onActivityCreated; setData reaches the same presenter through
     * activity.presenter rather than through this field.
     */
    private HomePresenter presenter;
    private View view;
    /**
     * Pull-to-refresh container; its refresh listener reruns setData and hideProgress ends its
     * spinner.
     */
    private CustomSwipeLoadLayout homeSwipeList;
    /**
     * The two galleries are horizontal lists driven by GalleryLayoutManager, each with an adapter
     * built in setViews on the matching empty list field.
     */
    private BetterRecyclerView activityGallery;
    private HomeActivityGalleryAdapter actVpAdapter;
    private HomeTeamGalleryAdapter teamAdapter;

    private BetterRecyclerView teamGallery;
    private ImageView searchIv;
    private CustomRippleView teamRv;
    private CustomRippleView mapRv;
    private CustomRippleView brandRv;
    private CustomRippleView wenderfulRv;
    private CustomRippleView fyRv;
    private CustomRippleView onlineRoomRv;
    private CustomRippleView teamMoreRv;
    private CustomRippleView brandMoreRv;
    private CustomRippleView activityMoreRv;
    private CustomRippleView venueMoreRv;
    private CustomRippleView wendefulMoreRv;
    /**
     * Ratio of banner height to width used in setViews; a stored width of 1080 gives a height of
     * (int)(1080 × 0.333) = 359, since the cast drops the fraction.
     */
    public final double BANNER_SIZE = 0.333;
    /**
     * Request tags are the class name plus a fixed suffix, one per request type, so
     * loadDataSuccess can tell the six responses apart by string equality; each must differ from
     * the others or one branch would take another's response and its cast would fail.
     */
    private String REQ_HomeBanner = getClass().getName() + "501";
    private String REQ_HomeActList = getClass().getName() + "502";
    private String REQ_VenueList = getClass().getName() + "503";
    private String REQ_TeamList = getClass().getName() + "505";
    private String REQ_Wenderful = getClass().getName() + "512";
    private String REQ_HomeBrand = getClass().getName() + "519";
    /**
     * Layout managers kept as fields so that loadDataSuccess and setHomeTeam can use them after
     * setViews has attached them.
     */
    private GalleryLayoutManager actLayoutManager;
    private GalleryLayoutManager teamlayoutManager;
    /**
     * Lists read by the gallery and venue click handlers; loadDataSuccess swaps each for the
     * newest response list, so a click indexes into whatever was last received for that section.
     */
    List<HomeActListBean.Datainfo> activityList = new ArrayList<>();
    List<TeamListBean.Datainfo> teamList = new ArrayList<>();
    /**
     * Banner entries; replaced on each successful banner reply and read by the banner page
     * listener to reduce page numbers to a dot index.
     */
    ArrayList<HomeBannerBean.Datainfo> bannerlist = new ArrayList<>();
    ArrayList<VenueListBean.Datainfo> venuelist = new ArrayList<>();
    //广告栏
    private ViewPager bannerVp;
    private HomeAdAdapter vpAdapter;
    private RelativeLayout bannerRl;
    private LinearLayout dotll;
    /**
     * Starts empty, so setDots draws nothing until setBanners sizes this array to the banner
     * count, or to one slot when there are none.
     */
    private ImageView[] dots = {};
    /**
     * Created once per fragment in setViews, behind a null check, and cancelled in onDestroy.
     */
    private Timer timer;

    //场馆部分
    private TextView venueNameTv1;
    /**
     * Two fixed venue cards, filled by setHomeVenues from entries 0 and 1 of a venue reply; each
     * card has a name, an address, a venue icon, up to two room images and two count lines.
     */
    private TextView venueNameTv2;
    private TextView venueAdressTv1;
    private TextView venueAdressTv2;
    private ImageView venueItem1Iv1;
    private ImageView venueItem1Iv2;
    private ImageView venueItem1Iv3;
    private ImageView venueItem2Iv1;
    private ImageView venueItem2Iv2;
    private ImageView venueItem2Iv3;
    private TextView venueRoomNumTv1;
    private TextView venueRoomNumTv2;
    private TextView venueActNumTv1;
    private TextView venueActNumTv2;
    private RelativeLayout venueRl1;
    private RelativeLayout venueRl2;

    //精彩回眸
    private ViewPager wenderfulMainVp;
    /**
     * Label under the review pager; setWenderfulList and the pager's page listener set it to the
     * name of the review on the current page.
     */
    private TextView wenderfulNameTv;
    private ImageView wenderfulIv1;
    private CustomRippleView wenderfulRv1;
    private TextView wenderfulTv1;
    private ImageView wenderfulIv2;
    private CustomRippleView wenderfulRv2;
    private TextView wenderfulTv2;
    private ImageView wenderfulIv3;
    private CustomRippleView wenderfulRv3;
    private TextView wenderfulTv3;
    private ImageView wenderfulIv4;
    private CustomRippleView wenderfulRv4;
    private TextView wenderfulTv4;
    private ImageView wenderfulMainIv;
    /**
     * Null until the first review reply reaches setWenderfulList; the review pager's page listener
     * reads its ivlist.
     */
    private HomeWenderfulAdapter wenderfulAdapter;

    //品牌
    private CardView brandCv1;
    /**
     * Six fixed brand slots, each a card, a row that setHomeBrandList makes visible, an image and
     * three text lines; slot n shows entry n − 1 of the brand reply.
     */
    private RelativeLayout brandRl1;
    private ImageView brandIv1;
    private TextView brandNameTv1;
    private TextView brandBodyTv1;
    private TextView brandTagTv1;
    private CardView brandCv2;
    private RelativeLayout brandRl2;
    private ImageView brandIv2;
    private TextView brandNameTv2;
    private TextView brandBodyTv2;
    private TextView brandTagTv2;
    private CardView brandCv3;
    private RelativeLayout brandRl3;
    private ImageView brandIv3;
    private TextView brandNameTv3;
    private TextView brandBodyTv3;
    private TextView brandTagTv3;
    private CardView brandCv4;
    private RelativeLayout brandRl4;
    private ImageView brandIv4;
    private TextView brandNameTv4;
    private TextView brandBodyTv4;
    private TextView brandTagTv4;
    private CardView brandCv5;
    private RelativeLayout brandRl5;
    private ImageView brandIv5;
    private TextView brandNameTv5;
    private TextView brandBodyTv5;
    private TextView brandTagTv5;
    private CardView brandCv6;
    private RelativeLayout brandRl6;
    private ImageView brandIv6;
    private TextView brandNameTv6;
    private TextView brandBodyTv6;
    private TextView brandTagTv6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the result is kept in view because setViews looks up every
        // child through it.
        view = inflater.inflate(R.layout.fragment_app_home, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast and presenter lookup must come before setData, which goes through
        // activity.presenter.
        activity = (HomeActivity) getActivity();
        presenter = activity.presenter;
        // Order matters: setListeners attaches to actVpAdapter, teamAdapter and every view field,
        // all of which only exist after setViews, and setData's replies fill views that setViews
        // has found.
        setViews();
        setListeners();
        setData();


    }

    private void setViews() {
        // Each view is looked up once here; all later methods assume these fields are already set.
        homeSwipeList = view.findViewById(R.id.swipeToLoadLayout);
        activityGallery = view.findViewById(R.id.home_activity_gallery);
        teamGallery = view.findViewById(R.id.home_team_gallery);

        bannerVp = view.findViewById(R.id.banner_vp);
        bannerRl = view.findViewById(R.id.banner_rl);
        dotll = view.findViewById(R.id.dot_ll);
        searchIv = view.findViewById(R.id.search_iv);
        teamRv = view.findViewById(R.id.team_rv);
        mapRv = view.findViewById(R.id.map_rv);
        brandRv = view.findViewById(R.id.brand_rv);
        wenderfulRv = view.findViewById(R.id.wenferful_rv);
        fyRv = view.findViewById(R.id.fy_rv);
        onlineRoomRv = view.findViewById(R.id.online_rv);
        activityMoreRv = view.findViewById(R.id.more_activity_rv);
        venueMoreRv = view.findViewById(R.id.more_venue_rv);
        teamMoreRv = view.findViewById(R.id.more_team_rv);
        wendefulMoreRv = view.findViewById(R.id.more_wonderful_rv);
        brandMoreRv = view.findViewById(R.id.more_brand_rv);

        //场馆
        venueNameTv1 = view.findViewById(R.id.home_venue_name_tv1);
        venueNameTv2 = view.findViewById(R.id.home_venue_name_tv2);
        venueAdressTv1 = view.findViewById(R.id.home_venue_adress_tv1);
        venueAdressTv2 = view.findViewById(R.id.home_venue_adress_tv2);
        venueItem1Iv1 = view.findViewById(R.id.home_venue_item1_iv1);
        venueItem1Iv2 = view.findViewById(R.id.home_venue_item1_iv2);
        venueItem1Iv3 = view.findViewById(R.id.home_venue_item1_iv3);
        venueItem2Iv1 = view.findViewById(R.id.home_venue_item2_iv1);
        venueItem2Iv2 = view.findViewById(R.id.home_venue_item2_iv2);
        venueItem2Iv3 = view.findViewById(R.id.home_venue_item2_iv3);
        venueRoomNumTv1 = view.findViewById(R.id.home_venue_actroom_num_tv1);
        venueRoomNumTv2 = view.findViewById(R.id.home_venue_actroom_num_tv2);
        venueActNumTv1 = view.findViewById(R.id.home_venue_actroom_actnum_tv1);
        venueActNumTv2 = view.findViewById(R.id.home_venue_actroom_actnum_tv2);
        venueRl1 = view.findViewById(R.id.venue_rl1);
        venueRl2 = view.findViewById(R.id.venue_rl2);

        //精彩回眸
        wenderfulMainVp = view.findViewById(R.id.home_wenderful_main_vp);
        wenderfulNameTv = view.findViewById(R.id.home_wenderful_name_tv);
        wenderfulRv1 = view.findViewById(R.id.home_wendefil_rv1);
        wenderfulRv2 = view.findViewById(R.id.home_wendefil_rv2);
        wenderfulRv3 = view.findViewById(R.id.home_wendefil_rv3);
        wenderfulRv4 = view.findViewById(R.id.home_wendefil_rv4);
        wenderfulIv1 = view.findViewById(R.id.home_wendefil_iv1);
        wenderfulIv2 = view.findViewById(R.id.home_wendefil_iv2);
        wenderfulIv3 = view.findViewById(R.id.home_wendefil_iv3);
        wenderfulIv4 = view.findViewById(R.id.home_wendefil_iv4);
        wenderfulTv1 = view.findViewById(R.id.home_wendefil_tv1);
        wenderfulTv2 = view.findViewById(R.id.home_wendefil_tv2);
        wenderfulTv3 = view.findViewById(R.id.home_wendefil_tv3);
        wenderfulTv4 = view.findViewById(R.id.home_wendefil_tv4);

        //品牌
        brandCv1 = view.findViewById(R.id.home_brand_cv1);
        brandCv2 = view.findViewById(R.id.home_brand_cv2);
        brandCv3 = view.findViewById(R.id.home_brand_cv3);
        brandCv4 = view.findViewById(R.id.home_brand_cv4);
        brandCv5 = view.findViewById(R.id.home_brand_cv5);
        brandCv6 = view.findViewById(R.id.home_brand_cv6);
        brandRl1 = view.findViewById(R.id.home_brand_rl1);
        brandRl2 = view.findViewById(R.id.home_brand_rl2);
        brandRl3 = view.findViewById(R.id.home_brand_rl3);
        brandRl4 = view.findViewById(R.id.home_brand_rl4);
        brandRl5 = view.findViewById(R.id.home_brand_rl5);
        brandRl6 = view.findViewById(R.id.home_brand_rl6);
        brandIv1 = view.findViewById(R.id.home_brand_iv1);
        brandIv2 = view.findViewById(R.id.home_brand_iv2);
        brandIv3 = view.findViewById(R.id.home_brand_iv3);
        brandIv4 = view.findViewById(R.id.home_brand_iv4);
        brandIv5 = view.findViewById(R.id.home_brand_iv5);
        brandIv6 = view.findViewById(R.id.home_brand_iv6);
        brandNameTv1 = view.findViewById(R.id.home_brand_name_tv1);
        brandNameTv2 = view.findViewById(R.id.home_brand_name_tv2);
        brandNameTv3 = view.findViewById(R.id.home_brand_name_tv3);
        brandNameTv4 = view.findViewById(R.id.home_brand_name_tv4);
        brandNameTv5 = view.findViewById(R.id.home_brand_name_tv5);
        brandNameTv6 = view.findViewById(R.id.home_brand_name_tv6);
        brandBodyTv1 = view.findViewById(R.id.home_brand_body_tv1);
        brandBodyTv2 = view.findViewById(R.id.home_brand_body_tv2);
        brandBodyTv3 = view.findViewById(R.id.home_brand_body_tv3);
        brandBodyTv4 = view.findViewById(R.id.home_brand_body_tv4);
        brandBodyTv5 = view.findViewById(R.id.home_brand_body_tv5);
        brandBodyTv6 = view.findViewById(R.id.home_brand_body_tv6);
        brandTagTv1 = view.findViewById(R.id.home_brean_tag_tv1);
        brandTagTv2 = view.findViewById(R.id.home_brean_tag_tv2);
        brandTagTv3 = view.findViewById(R.id.home_brean_tag_tv3);
        brandTagTv4 = view.findViewById(R.id.home_brean_tag_tv4);
        brandTagTv5 = view.findViewById(R.id.home_brean_tag_tv5);
        brandTagTv6 = view.findViewById(R.id.home_brean_tag_tv6);
        // The banner box is sized from the stored window width, not from layout: the width is read
        // from preferences under windowWidth, defaulting to 0 when absent, which collapses the
        // banner to 0 × 0, and the height is that width times BANNER_SIZE.
        ViewGroup.LayoutParams lp = bannerRl.getLayoutParams();
        lp.width = MyApplication.sharepref.getInt("windowWidth", 0);
        lp.height = (int) (lp.width * BANNER_SIZE);
        bannerRl.setLayoutParams(lp);
        ContentUtil.makeLog("广告宽高", lp.width + " : " + lp.height);
        // The null check keeps a second call from starting another timer, which would make the
        // banner advance twice per period.
        if (timer == null) {
            timer = new Timer();
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on the timer's own background thread, so the page change is
                    // posted to the UI thread; when the fragment is detached getActivity returns
                    // null and that tick is skipped.
                    final Activity act = getActivity();
                    if (act != null) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int curItem = bannerVp.getCurrentItem();
                                // Always moves forward one page; the dots follow through the
                                // banner page listener set in setListeners.
                                bannerVp.setCurrentItem(curItem + 1);
                            }
                        });
                    }
                }
            };
            // The first tick runs at once, then one every 5000 ms.
            timer.schedule(task, 0, 5000);
        }
        // Clears any fling listener on the list before the gallery layout manager attaches to it.
        activityGallery.setOnFlingListener(null);
        actLayoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        actLayoutManager.attach(activityGallery);
        // Built on the still empty activityList. loadDataSuccess fills the adapter later through
        // notifyDataChanged.
        actVpAdapter = new HomeActivityGalleryAdapter(getActivity(), activityList);
        activityGallery.setAdapter(actVpAdapter);


        // Set up the same way as the activity gallery.
        teamGallery.setOnFlingListener(null);
        teamlayoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        teamlayoutManager.attach(teamGallery);

        // Built on the still empty teamList; setHomeTeam refills the adapter when a team reply
        // arrives.
        teamAdapter = new HomeTeamGalleryAdapter(getActivity(), teamList);
        teamGallery.setAdapter(teamAdapter);
    }

    private void setListeners() {
        // Pull to refresh reissues all six requests; each reply replaces its own section as it
        // arrives.
        homeSwipeList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();

            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Tells the search screen that it was opened from the home screen.
                intent.putExtra("from", "home");
                activity.startActivityHasAnim(intent);
            }
        });
        // Opens the team list; teamMoreRv below does the same.
        teamRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(getActivity(), TeamListActivity.class);
                activity.startActivityHasAnim(intent);
            }
        });
        // Tiles that show web pages pass the page address as the url extra to
        // NativeWebViewActivity; this one opens the unfiltered review index.
        wenderfulRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });

        // Opens the brand page; brandMoreRv below opens the same address.
        brandRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatBrand/brand.do";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Opens the map screen with the host's transition.
        mapRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                activity.startActivityHasAnim(intent);
            }
        });
        // Opens a fixed portal page in the in-app web view, the same way as the review and brand
        // tiles.
        fyRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                String url = "http://portal.example/wechatNumberIntangible/index.do";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Shows a toast only; no screen opens.
        onlineRoomRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ContentUtil.makeToast(activity, "敬请期待");
            }
        });
        bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reduces the page number to a banner index, e.g. with 4 banners page 401 selects
                // dot 1; bannerlist must be non-empty once pages are being selected.
                setDots(position % bannerlist.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Switches the host to another section by clicking its tab view, so the tab's own handler
        // does the work; the activity "more" tile does the same with another tab.
        venueMoreRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                activity.tagRv3.performClick();
            }
        });
        activityMoreRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                activity.tagRv2.performClick();
            }
        });
        wenderfulMainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only updates the label when the adapter has items; position % size maps a large
                // page number back to a list entry, e.g. page 603 with 6 items names item 3, while
                // position 0 takes the first item directly. wenderfulAdapter must have been set by
                // setWenderfulList before any page is selected.
                if (wenderfulAdapter.ivlist.size() > 0) {
                    if (position != 0) {
                        String name = wenderfulAdapter.ivlist.get(position % wenderfulAdapter.ivlist.size()).getReviewName();
                        wenderfulNameTv.setText(name);
                    } else {
                        wenderfulNameTv.setText(wenderfulAdapter.ivlist.get(0).getReviewName());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        actVpAdapter.setOnItemClickListener(new HomeActivityGalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeActivityGalleryAdapter.MyViewHolder holder) {
                // Reads the activity id at the clicked position from activityList and the user id from
                // the stored user info. The user info must be non-null when the gallery is
                // clicked.
                String url = "http://apps.example/wechatActivity/preActivityDetail.do?activityId=" + activityList.get(position).getActivityId() + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Builds the club detail link from the team at the clicked position and the user's id; as
        // with the activity gallery, user info must be present.
        teamAdapter.setOnItemClickListener(new HomeTeamGalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeTeamGalleryAdapter.MyViewHolder holder) {
                String url = "http://portal.example/wechatClub/toClubDetail.do?clubId=" + teamList.get(position).getId() + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Same destination as the team tile above.
        teamMoreRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(getActivity(), TeamListActivity.class);
                activity.startActivityHasAnim(intent);
            }
        });
        brandMoreRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatBrand/brand.do";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Opens the first venue card's detail page only when a venue is loaded at index 0 and
        // MyApplication.isloginAndToLogin returns true; the link carries the venue id and the
        // user's id.
        venueRl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (venuelist.size() > 0 && venuelist.get(0) != null) {
                    if (MyApplication.isloginAndToLogin(activity)) {
                        String venueUrl = "http://apps.example/wechatVenue/venueDetailIndex.do?venueId=" + venuelist.get(0).getVenueId() + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                        Intent intent = new Intent(activity, NativeWebViewActivity.class);
                        intent.putExtra("url", venueUrl);
                        activity.startActivityHasAnim(intent);
                    }
                }
            }
        });
        // The second card reads index 1, so it needs at least two venues loaded.
        venueRl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (venuelist.size() > 1 && venuelist.get(1) != null) {
                    if (MyApplication.isloginAndToLogin(activity)) {
                        String venueUrl = "http://apps.example/wechatVenue/venueDetailIndex.do?venueId=" + venuelist.get(1).getVenueId() + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                        Intent intent = new Intent(activity, NativeWebViewActivity.class);
                        intent.putExtra("url", venueUrl);
                        activity.startActivityHasAnim(intent);
                    }
                }
            }
        });
        // Each of the four review tiles opens the review index filtered by its own fixed
        // reviewTypeId.
        wenderfulRv1.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do?reviewTypeId=6c5998d01cdb44b28b58eb21c05a592f&sourceCode=bs";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        wenderfulRv2.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do?reviewTypeId=a83a2224fb6e476781043d2e92a41f8d&sourceCode=bs";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                // Opens with plain startActivity instead of startActivityHasAnim, unlike the other
                // tiles.
                activity.startActivity(intent);
            }
        });
        wenderfulRv3.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do?reviewTypeId=53c77ce6cf4b4c08af80e48484b96d81&sourceCode=bs";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        wenderfulRv4.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do?reviewTypeId=4aa0e41db03345d58205c676e8e3f5a8&sourceCode=bs";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
        // Opens the unfiltered review index, as the wenderfulRv tile does.
        wendefulMoreRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String url = "http://portal.example/wechatReview/index.do";
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivityHasAnim(intent);
            }
        });
    }

    /**
     * Public so it can be called again; the refresh listener calls it too. Each branch of
     * loadDataSuccess updates only its own section, so the order in which replies come back does
     * not matter.
     */
    public void setData() {
        activity.presenter.getHomeBanner("2", "A", REQ_HomeBanner);
        activity.presenter.getHomeActList(REQ_HomeActList);
        // Passes "0" and "2" here; the venue section fills two cards and ignores replies with
        // fewer than two entries.
        activity.presenter.getVenueList(REQ_VenueList, "0", "2", "", "", "");
        activity.presenter.getTeamList(REQ_TeamList, "0", "10", "", "", "", "");
        activity.presenter.getwenderfulList(REQ_Wenderful, "0", "6", null, null);
        activity.presenter.getHomeBrand(REQ_HomeBrand);

    }


    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {
        // homeSwipeList is only set in setViews, so a call before that does nothing. Any tag stops
        // the spinner, so after a refresh it ends with the first reply handled here, not the last.
        if(homeSwipeList!=null) {
            if (homeSwipeList.isRefreshing()) {
                homeSwipeList.setRefreshing(false);
            }
        }
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // Routes by tag, and a tag matching none of the six is ignored. Each branch casts data to
        // the bean type of its own request.
        if (requestTag.equals(REQ_HomeBanner)) {
            HomeBannerBean bean = (HomeBannerBean) data;
            // The status is compared as the string "200" with the literal first, so a null status
            // counts as failure instead of throwing.
            if ("200".equals(bean.getStatus())) {
                // The list is replaced before setBanners, which builds a new adapter from it.
                bannerlist = bean.getData();
                setBanners();
            }
        } else if (requestTag.equals(REQ_HomeActList)) {
            HomeActListBean bean = (HomeActListBean) data;
            if ("200".equals(bean.getStatus())) {

                // The adapter is updated first, and activityList is replaced right after. Together they
                // keep click positions aligned with the items shown.
                actVpAdapter.notifyDataChanged(bean.getData());
                if (bean.getData().size() > 0) {
                    // Only scrolls when the reply has items; it scrolls the gallery toward
                    // position 10.
                    activityGallery.smoothScrollToPosition(10);
                }
                activityList = bean.getData();
            }
        } else if (requestTag.equals(REQ_VenueList)) {
            VenueListBean bean = (VenueListBean) data;
            if ("200".equals(bean.getStatus())) {
                // Needs at least two venues because setHomeVenues reads indexes 0 and 1; with
                // fewer, both the cards and venuelist keep their previous values.
                if (bean.getData().size() > 1) {
                    setHomeVenues(bean);
                    venuelist = bean.getData();
                }
            }
        } else if (requestTag.equals(REQ_TeamList)) {
            TeamListBean bean = (TeamListBean) data;
            if ("200".equals(bean.getStatus())) {
                // As with activities, teamList is replaced after the adapter so that team clicks
                // index into the data being shown.
                setHomeTeam(bean.getData());
                if (bean.getData().size() > 0) {
                    teamGallery.smoothScrollToPosition(10);
                }
                teamList = bean.getData();
            }

        } else if (requestTag.equals(REQ_Wenderful)) {
            // No size check here; setWenderfulList handles an empty list itself.
            WenderfulListBean bean = (WenderfulListBean) data;
            if ("200".equals(bean.getStatus())) {

                ContentUtil.makeLog("首页精彩回眸", bean.toString());
                setWenderfulList(bean.getData());
            }

        } else if (requestTag.equals(REQ_HomeBrand)) {
            // Any non-"200" status leaves the brand slots as they were.
            HomeBrandBean bean = (HomeBrandBean) data;
            if ("200".equals(bean.getStatus())) {
                setHomeBrandList(bean.getData());
            }
        }


    }

    /**
     * Failures leave every section as it was.
     */
    @Override
    public void loadDataError(Throwable e, String requestTag) {

    }


    /**
     * Fills up to six fixed brand slots in order: slot n is shown and filled when the list has
     * more than n − 1 entries, so a list of four fills slots 1 to 4 and leaves 5 and 6 as they
     * were. Entries after the sixth are ignored, and an empty list changes nothing.
     */
    private void setHomeBrandList(final ArrayList<HomeBrandBean.Datainfo> data) {
        if (data.size() > 0) {
            brandRl1.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(0).getTagImageUrl(), brandIv1, MyApplication.options);
            brandNameTv1.setText(data.get(0).getTagName());
            brandBodyTv1.setText(data.get(0).getTagContent());
            brandTagTv1.setText(data.get(0).getTagTitle());
            setHomeBrandListeners(0, data, brandCv1);
        }
        if (data.size() > 1) {
            brandRl2.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(1).getTagImageUrl(), brandIv2, MyApplication.options);
            brandNameTv2.setText(data.get(1).getTagName());
            brandBodyTv2.setText(data.get(1).getTagContent());
            brandTagTv2.setText(data.get(1).getTagTitle());
            setHomeBrandListeners(1, data, brandCv2);
        }
        if (data.size() > 2) {
            brandRl3.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(2).getTagImageUrl(), brandIv3, MyApplication.options);
            brandNameTv3.setText(data.get(2).getTagName());
            brandBodyTv3.setText(data.get(2).getTagContent());
            brandTagTv3.setText(data.get(2).getTagTitle());
            setHomeBrandListeners(2, data, brandCv3);
        }
        if (data.size() > 3) {
            brandRl4.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(3).getTagImageUrl(), brandIv4, MyApplication.options);
            brandNameTv4.setText(data.get(3).getTagName());
            brandBodyTv4.setText(data.get(3).getTagContent());
            brandTagTv4.setText(data.get(3).getTagTitle());
            setHomeBrandListeners(3, data, brandCv4);
        }
        if (data.size() > 4) {
            brandRl5.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(4).getTagImageUrl(), brandIv5, MyApplication.options);
            brandNameTv5.setText(data.get(4).getTagName());
            brandBodyTv5.setText(data.get(4).getTagContent());
            brandTagTv5.setText(data.get(4).getTagTitle());
            setHomeBrandListeners(4, data, brandCv5);
        }
        if (data.size() > 5) {
            brandRl6.setVisibility(View.VISIBLE);
            MyApplication.imageLoader.displayImage(data.get(5).getTagImageUrl(), brandIv6, MyApplication.options);
            brandNameTv6.setText(data.get(5).getTagName());
            brandBodyTv6.setText(data.get(5).getTagContent());
            brandTagTv6.setText(data.get(5).getTagTitle());
            setHomeBrandListeners(5, data, brandCv6);
        }
    }

    /**
     * Binds a card's click to open the link of the entry at index in data; the list and index are
     * captured, so the link follows the list given on the latest fill of that slot.
     */
    private void setHomeBrandListeners(final int index, final ArrayList<HomeBrandBean.Datainfo> data, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("url", data.get(index).getTagLink());
                activity.startActivityHasAnim(intent);
            }
        });
    }

    private void setHomeVenues(VenueListBean bean) {
        // Callers must pass at least two entries; only the first two are used.
        VenueListBean.Datainfo info1 = bean.getData().get(0);
        VenueListBean.Datainfo info2 = bean.getData().get(1);
        // Room images arrive as one comma-separated string, e.g. "a.jpg,b.jpg,c.jpg" splits into
        // three, of which only the first two are shown below; a null string becomes an empty
        // array.
        String[] roomimgs1 = info1.getExtRoomImg() != null ? info1.getExtRoomImg().split(",") : new String[0];
        String[] roomimgs2 = info2.getExtRoomImg() != null ? info2.getExtRoomImg().split(",") : new String[0];
        venueNameTv1.setText(info1.getVenueName());
        venueNameTv2.setText(info2.getVenueName());
        venueAdressTv1.setText("地址：" + info1.getVenueAddress());
        venueAdressTv2.setText("地址：" + info2.getVenueAddress());
        // A count line is hidden only when the value is the string "0". Null or any other text
        // shows it, as a refresh may bring a count back. Its text is still set below.
        if ("0".equals(info1.getExtRoomCount())) {
            venueRoomNumTv1.setVisibility(View.GONE);
        } else {
            venueRoomNumTv1.setVisibility(View.VISIBLE);
        }
        if ("0".equals(info2.getExtRoomCount())) {
            venueRoomNumTv2.setVisibility(View.GONE);
        } else {
            venueRoomNumTv2.setVisibility(View.VISIBLE);
        }
        if ("0".equals(info1.getExtActivityCount())) {
            venueActNumTv1.setVisibility(View.GONE);
        } else {
            venueActNumTv1.setVisibility(View.VISIBLE);
        }
        if ("0".equals(info2.getExtActivityCount())) {
            venueActNumTv2.setVisibility(View.GONE);
        } else {
            venueActNumTv2.setVisibility(View.VISIBLE);
        }
        venueRoomNumTv1.setText(info1.getExtRoomCount() + "个活动室");
        venueRoomNumTv2.setText(info2.getExtRoomCount() + "个活动室");
        venueActNumTv1.setText(info1.getExtActivityCount() + "个在线活动");
        venueActNumTv2.setText(info2.getExtActivityCount() + "个在线活动");
        // The first image of each card is the venue icon, passed through BitmapUtils.doAliUrl with
        // 500 and 500 like the room images.
        MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(info1.getVenueIconUrl(), 500, 500), venueItem1Iv1, MyApplication.options);
        MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(info2.getVenueIconUrl(), 500, 500), venueItem2Iv1, MyApplication.options);
        ContentUtil.makeLog("数组", roomimgs1.toString());
        ContentUtil.makeLog("数组length", "" + roomimgs1.length);
        // The length check matters: "".split(",") gives one empty element, so without it an empty
        // string would try to load an empty address. The room image views here are only ever made
        // visible, never hidden.
        if (info1.getExtRoomImg() != null && info1.getExtRoomImg().length() > 0) {
            if (roomimgs1.length > 0) {
                MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(roomimgs1[0], 500, 500) , venueItem1Iv2, MyApplication.options);
                venueItem1Iv2.setVisibility(View.VISIBLE);
            }
            if (roomimgs1.length > 1) {
                MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(roomimgs1[1], 500, 500), venueItem1Iv3, MyApplication.options);
                venueItem1Iv3.setVisibility(View.VISIBLE);
            }

        }
        // The second card follows the same rules with its own image string.
        if (info2.getExtRoomImg() != null && info2.getExtRoomImg().length() > 0) {
            if (roomimgs2.length > 0) {
                MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(roomimgs2[0], 500, 500), venueItem2Iv2, MyApplication.options);
                venueItem2Iv2.setVisibility(View.VISIBLE);
            }
            if (roomimgs2.length > 1) {
                MyApplication.imageLoader.displayImage(BitmapUtils.doAliUrl(roomimgs2[1], 500, 500), venueItem2Iv3, MyApplication.options);
                venueItem2Iv3.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setBanners() {
        // A new adapter is built on each banner reply, replacing the old one.
        vpAdapter = new HomeAdAdapter(getActivity(), bannerlist);
        bannerVp.setAdapter(vpAdapter);
        // Starts at page count × 100 so that page % count is 0 and the first banner and the first
        // dot line up; with 5 banners the pager opens on page 500.
        bannerVp.setCurrentItem(bannerlist.size() * 100);
        bannerVp.getAdapter().notifyDataSetChanged();

        // One dot per banner, or a single dot when the list is empty.
        if (bannerlist != null && bannerlist.size() > 0) {
            dots = new ImageView[bannerlist.size()];
        } else {
            dots = new ImageView[1];
        }
        setDots(0);
    }

    /**
     * Rebuilds every dot on each call rather than toggling existing ones: it clears the row,
     * creates a 14 × 8 dp image per slot with 3 dp side padding, and gives only the slot equal to
     * position the selected shape. A position outside 0 to dots.length − 1 leaves all dots
     * unselected.
     */
    public void setDots(int position) {
        dotll.removeAllViews();
        for (int i = 0; i < dots.length; ++i) {
            ImageView dotiv = new ImageView(getActivity());
            dotiv.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtils.dip2px(activity, 14), BitmapUtils.dip2px(activity, 8)));
            dotiv.setPadding(BitmapUtils.dip2px(activity, 3), 0, BitmapUtils.dip2px(activity, 3), 0);
            dots[i] = dotiv;
            dotll.addView(dots[i]);
            if (i == position) {
                dotiv.setImageResource(R.drawable.shape_homebanner_dot_sel);
                dotiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                dotiv.setImageResource(R.drawable.shape_homebanner_dot);
                dotiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }


    /**
     * Hands the new list to the team adapter, then asks the layout manager for the scroll vector
     * toward position 10 when the list is not empty.
     */
    private void setHomeTeam(ArrayList<TeamListBean.Datainfo> data) {
        teamAdapter.notifyDataChanged(data);
        if (data.size() > 0) {
            teamlayoutManager.computeScrollVectorForPosition(10);
        }
    }

    /**
     * Replaces the review pager's adapter on each reply and opens on page size × 100, e.g. 6 items
     * give page 600, and 600 % 6 = 0 matches the name set from item 0. With an empty list the
     * label keeps its previous text.
     */
    private void setWenderfulList(final ArrayList<WenderfulListBean.Datainfo> data) {
        wenderfulAdapter = new HomeWenderfulAdapter(activity, data);
        wenderfulMainVp.setAdapter(wenderfulAdapter);
        wenderfulMainVp.setCurrentItem(data.size() * 100);
        wenderfulMainVp.getAdapter().notifyDataSetChanged();
        if (data != null && data.size() > 0) {
            wenderfulNameTv.setText(data.get(0).getReviewName());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner timer so that no more ticks are scheduled once the fragment is
        // destroyed.
        timer.cancel();
    }

    /**
     * Item transformer for GalleryLayoutManager that shrinks gallery items as they move away from
     * the center slot.
     */
    public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            // Pivot at the center so the item shrinks evenly toward its middle.
            item.setPivotX(item.getWidth() / 2.0f);
            item.setPivotY(item.getHeight() / 2.0f);
            // A fraction of 0 (centered) gives 1.0, 0.5 gives 0.85 and ±1 gives 0.7.
            float scale = 1.0f - 0.3f * Math.abs(fraction);
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
