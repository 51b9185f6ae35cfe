/*
 * Binds activity records to list rows. getView fills each row from one record: a banner image
 * sized from a stored screen width, a badge for reservation and spike status, a price line, up to
 * three tag labels, name, address and start time. It also attaches a click handler that opens the
 * activity's detail page in NativeWebViewActivity. The constructor and setDataChanged both swap a
 * null list for an empty one, so getCount, getItem and getView never see null. The shared state is
 * the list reference, which setDataChanged replaces before calling notifyDataSetChanged.
 */
package com.qualeria.culturalBS.mvp.view.Activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.API.EventMethod;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.ActivityListBean;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;

public class ActListAdapter extends BaseAdapter {
    Activity context;
    ArrayList<ActivityListBean.Datainfo> list;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups. The three tag
     * views map to ids in reverse order: tag1Tv is tv3 and tag3Tv is tv1.
     */
    class ViewHolder {
        public ImageView mainIv;
        public TextView tag1Tv, tag2Tv, tag3Tv;
        public ImageView rightTopIv;
        public TextView nameTv;
        public TextView adressTv;
        public TextView timeTv;
        public TextView  freeTv;//活动费用
        public ViewHolder(View view) {
            mainIv = view.findViewById(R.id.actlist_main_iv);
            tag1Tv = view.findViewById(R.id.tv3);
            tag2Tv = view.findViewById(R.id.tv2);
            tag3Tv = view.findViewById(R.id.tv1);
            rightTopIv = view.findViewById(R.id.righttop_iv);
            nameTv = view.findViewById(R.id.name_tv);
            adressTv = view.findViewById(R.id.adress_tv);
            timeTv = view.findViewById(R.id.time_tv);
            freeTv=view.findViewById(R.id.free_tv);
        }
    }

    /**
     * The caller's list is kept by reference, not copied. Null becomes an empty list, so the
     * adapter shows zero rows instead of throwing.
     */
    public ActListAdapter(Activity context, ArrayList<ActivityListBean.Datainfo> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityListBean.Datainfo bean = list.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_actlist, null);
            vh = new ViewHolder(convertView);
            // The holder is stored under the R.id.tag_first key. The recycled branch must read it
            // back with the same key, or the cast gets null.
            convertView.setTag(R.id.tag_first, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        String url = BitmapUtils.doAliUrl(bean.getActivityIconUrl(), 1000, 800);
        ViewGroup.LayoutParams lp = vh.mainIv.getLayoutParams();
        // The width comes from the "windowWidth" preference and falls back to 0 when it is
        // missing, which makes the image zero-sized. For example, a width of 1080 gives a height
        // of (int)(1080 * 0.664) = 717.
        lp.width = MyApplication.sharepref.getInt("windowWidth", 0);
        lp.height = (int) (lp.width * IMG_SIZE);
        vh.mainIv.setLayoutParams(lp);
        MyApplication.imageLoader.displayImage(url, vh.mainIv, MyApplication.options);

        //判断预约
        if ("2".equals(bean.getActivityIsReservation())) {
            vh.rightTopIv.setVisibility(View.VISIBLE);
            vh.freeTv.setVisibility(View.GONE);
            // When a reservation is required, spike type "1" shows the spike badge. Any other
            // value, including null, shows the ticket-lock badge.
            if ("1".equals(bean.getSpikeType())) { //秒杀状态
                vh.rightTopIv.setImageResource(R.mipmap.activity_tab_miao_2x);
            } else {  //锁票状态
                vh.rightTopIv.setImageResource(R.mipmap.activity_tab_ding);
            }
        } else {
            // The badge is hidden explicitly because a recycled row may still show the badge from
            // a previous record.
            vh.rightTopIv.setVisibility(View.GONE);
        }
        //设置收费情况
        vh.freeTv.setVisibility(View.VISIBLE);
        // Free flag, price type and price are formatted by EventMethod.checkEventPrice, passing an
        // empty string as the last argument.
        vh.freeTv.setText(EventMethod.checkEventPrice(bean.getActivityIsFree(),bean.getPriceType(),bean.getActivityPrice(),""));
        if (bean.getExtTagName() != null && bean.getExtTagName().length() > 0) {
            vh.tag3Tv.setVisibility(View.VISIBLE);
            vh.tag3Tv.setText(bean.getExtTagName());
        } else {
            vh.tag3Tv.setVisibility(View.GONE);
        }

        // Both sub-tag labels are reset first so a recycled row does not keep tags from an earlier
        // record. They are shown again only for the parts present.
        vh.tag2Tv.setVisibility(View.GONE);
        vh.tag1Tv.setVisibility(View.GONE);
        if (bean.getExtTagSubName() != null && bean.getExtTagSubName().length() > 0) {
            // The comma-separated sub-tags fill at most two labels. For "a,b,c", tag2Tv shows "a",
            // tag1Tv shows "b", and "c" is dropped.
            String[] tags = bean.getExtTagSubName().split(",");
            if (tags.length >= 1) {
                vh.tag2Tv.setVisibility(View.VISIBLE);
                vh.tag2Tv.setText("" + tags[0]);
            }
            if (tags.length >= 2) {
                vh.tag1Tv.setVisibility(View.VISIBLE);
                vh.tag1Tv.setText("" + tags[1]);
            }
        }

        vh.nameTv.setText(bean.getActivityName());
        vh.adressTv.setText("地点：" + bean.getActivityAddress());
        vh.timeTv.setText("时间：" + bean.getActivityStartTime());

        // A new listener is attached on every bind and captures this position's bean, so a
        // recycled row opens the record it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail address carries the activity id, a fixed source code and the current
                // user's id taken from MyApplication.getUserinfo().
                String url = "http://culture.example/wechatActivity/preActivityDetail.do?activityId=" + bean.getActivityId() + "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * This is the height-to-width ratio applied to the banner image in getView.
     */
    public final double IMG_SIZE = 0.664;

    /**
     * Replaces the list reference rather than copying it, mapping null to an empty list, then
     * refreshes the attached view.
     */
    public void setDataChanged(ArrayList<ActivityListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
