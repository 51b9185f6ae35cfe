/*
 * Drives an endless ViewPager of review covers. Lists shorter than three are padded to four by
 * repetition, and realNum keeps the caller's count. The size of views is the modulus that maps
 * each huge pager position to an entry. Each page shows a cached file stored under the MD5 of the
 * sized cover URL when one exists, and otherwise loads the image through the shared loader. A
 * click opens the review's detail page in NativeWebViewActivity through the activity's
 * startActivityHasAnim, with no login check. ivlist and realNum are public, so callers can read
 * both the padded list and the true count.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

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
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.WenderfulListBean;
import com.qualeria.culturalBS.util.BitmapUtils;
import com.qualeria.culturalBS.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;

public class HomeWenderfulAdapter extends PagerAdapter {

    private BaseMvpActivity context;
    private ArrayList<View> views = new ArrayList<View>();
    private LayoutInflater inflater;
    private Bitmap bm;

    private ViewGroup.LayoutParams lp;
    private int count;
    public ArrayList<WenderfulListBean.Datainfo> ivlist;
    public int realNum;

    public HomeWenderfulAdapter(BaseMvpActivity context, ArrayList<WenderfulListBean.Datainfo> ivs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        realNum = ivs.size();
        if (ivs.size() >= 3) {
            ivlist = ivs;

        } else {
            // pad short lists to four entries by repeating them
            ivlist = new ArrayList<>(4);
            // E.g. one entry A gives A,A,A,A, and two entries A,B give A,B,A,B. An empty input
            // adds nothing.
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

        // views ends with one view per ivlist entry, and its size is what instantiateItem wraps
        // positions by.
        for (int i = 0; i < ivlist.size(); i++) {

            View view = inflater.inflate(R.layout.item_home_banner, null, false);
            views.add(view);

        }
    }


    @Override
    public int getCount() {
        // Reports zero for an empty input, so no page is built with a modulus of zero.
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

        // With four entries, page 6 shows entry 6 % 4 = 2. The cover URL is sized to 1000 by 500.
        String url = BitmapUtils.doAliUrl(ivlist.get(position % views.size()).getReviewCoverUrl(), 1000, 500);
        String imageName = MD5Utils.MD5(url);
        // The cache lookup uses the external cache directory, with the MD5 of the sized URL as the
        // file name.
        File file = new File(context.getExternalCacheDir(), imageName);
        if (file.exists()) {
            bm = BitmapFactory.decodeFile(file.toString());
            iv.setImageBitmap(bm);
        } else {
            MyApplication.imageLoader.displayImage(url, iv, MyApplication.options);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry index is rebuilt from the captured position at click time, so ivlist
                // is read as it stands then.
                String url = "http://review.example/wechatReview/toReviewDetail.do?reviewId=" + ivlist.get(position % views.size()).getReviewId() + "&sourceCode=bs";
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                // startActivityHasAnim is declared on BaseMvpActivity, which is why the context
                // field has that type rather than Activity.
                context.startActivityHasAnim(intent);
            }
        });
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is re-created on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * The last page reported by setPrimaryItem; it is null before the pager sets one.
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
