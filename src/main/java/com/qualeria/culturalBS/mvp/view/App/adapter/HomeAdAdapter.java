/*
 * Drives an endless banner ViewPager from a list of banner entries. The constructor keeps lists of
 * three or more as they are and pads shorter lists to four entries by repeating them. It then
 * inflates one view per entry into views, whose size becomes the modulus that maps each huge pager
 * position to an entry. instantiateItem builds a fresh page each time, showing a file from the
 * external cache when one exists under the MD5 of the sized URL, and otherwise loading the image
 * through the shared image loader. A click opens the entry's target in NativeWebViewActivity,
 * asking for login first unless the link is direct.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.HomeBannerBean;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;

public class HomeAdAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList<View> views = new ArrayList<View>();
    private LayoutInflater inflater;
    private Bitmap bm;

    private ViewGroup.LayoutParams lp;
    private int count;
    private ArrayList<HomeBannerBean.Datainfo> ivlist;
    private int realNum;

    public HomeAdAdapter(Activity context, ArrayList<HomeBannerBean.Datainfo> ivs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // realNum holds the caller's count before padding, and getCount relies on it to report
        // zero for an empty list.
        realNum = ivs.size();
        if (ivs.size() >= 3) {
            ivlist = ivs;

        } else {
            // pad short lists to four entries by repeating them
            ivlist = new ArrayList<>(4);
            // Example: two entries A,B give A,B,A,B, and one entry A gives A,A,A,A. With zero
            // entries nothing is added, so ivlist stays empty.
            for (int i = 0; i < 4; i++) {
                if (i < ivs.size()) {
                    ivlist.add(ivs.get(i));
                } else {
                    if (ivs.size() == 1) {
                        ivlist.add(ivs.get(0));
                    } else if (ivs.size() == 2) {
                        ivlist.add(ivs.get(i % 2));
                    } else if (ivs.size() == 3) {
                        ivlist.add(ivs.get(i % 3));
                    }
                }
            }
        }

        // Only the size of views is read later, as the modulus in instantiateItem, and it always
        // equals ivlist.size().
        for (int i = 0; i < ivlist.size(); i++) {

            View view = inflater.inflate(R.layout.item_home_banner, null, false);
            views.add(view);

        }
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the pager seem endless. An empty input reports zero, so
        // instantiateItem, whose modulus would then be zero, is not called.
        return realNum == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.item_home_banner, null, false);
        ImageView iv = view.findViewById(R.id.firstguide_item_iv);

        // position % views.size() wraps the page index, e.g. with four entries page 9 shows entry
        // 9 % 4 = 1. The URL is sized to 1000 by 500 before loading.
        String url = BitmapUtils.doAliUrl(ivlist.get(position % views.size()).getAdvertImgUrl(), 1000, 500);
        // The cache file name is the MD5 of the sized URL, so the same image requested at another
        // size maps to a different file.
        String imageName = MD5Utils.MD5(url);
        File file = new File(context.getExternalCacheDir(), imageName);
        if (file.exists()) {
            // The decoded bitmap goes into the shared field bm, which each newly built page
            // overwrites.
            bm = BitmapFactory.decodeFile(file.toString());
            iv.setImageBitmap(bm);
        } else {
            MyApplication.imageLoader.displayImage(url, iv, MyApplication.options);
        }
        ((ViewPager) container).addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                HomeBannerBean.Datainfo bean = ivlist.get(position % views.size());
                // An advertLink of "1" uses advertUrl as the target directly, with no login check.
                if ("1".equals(bean.getAdvertLink())) {
                    url = bean.getAdvertUrl();
                } else {
                    // Other links need a logged-in user; when isloginAndToLogin returns false, the
                    // click ends without navigating.
                    if (!MyApplication.isloginAndToLogin(context)) {
                        return;
                    } else {
                        // Link type "1" builds an activity detail page and type "3" builds a venue
                        // detail page, both using advertUrl as the id plus the current user id.
                        // Any other type leaves url empty.
                        if ("1".equals(bean.getAdvertLinkType())) {
                            url = "http://portal.example/wechatActivity/preActivityDetail.do?activityId="
                                    + bean.getAdvertUrl() + "&sourceCode=bs&userId="
                                    + MyApplication.getUserinfo().getUserId();
                        } else if ("3".equals(bean.getAdvertLinkType())) {
                            url = "http://portal.example/wechatVenue/venueDetailIndex.do?venueId=" + bean.getAdvertUrl()
                                    + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                        }

                    }
                }
                // The length check skips navigation when url is null or empty, as with an unknown
                // link type.
                if (url != null && url.length() >= 2) {
                    Intent intent = new Intent(context, NativeWebViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * Holds the page last passed to setPrimaryItem; it is null until the pager first sets one.
     */
    View currentItem;

    // ViewPager每次切换到一个新的Item时调用
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentItem = (View) object; // 获得当前的
    }

    public View getPrimaryItem() {
        return currentItem;
    }

}
