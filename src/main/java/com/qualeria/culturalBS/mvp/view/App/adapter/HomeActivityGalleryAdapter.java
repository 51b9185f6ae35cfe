/*
 * Feeds a RecyclerView with activity cards that seem to repeat without end. getItemCount reports
 * Integer.MAX_VALUE whenever the list is non-empty, and onBindViewHolder maps each adapter
 * position back into the list with position modulo size. Each bound item view carries two tags,
 * the wrapped list index and its holder. The shared onClick reads these back and reports the click
 * to the one registered listener. notifyDataChanged swaps in a new list and rebinds every item; a
 * null list is ignored, so the previous data stays.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.entity.HomeActListBean;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityGalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Never null after construction: the constructor substitutes an empty list for null, and
     * notifyDataChanged skips null.
     */
    List<HomeActListBean.Datainfo> list = new ArrayList<>();
    LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public HomeActivityGalleryAdapter(Context context, List<HomeActListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout attributes are not resolved
        // against the RecyclerView. The adapter itself is the click listener for every item.
        View view = inflater.inflate(R.layout.item_home_activitygallery, null);
        MyViewHolder vh = new MyViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // Wraps the huge adapter position into the real list, e.g. with 3 items position 7 binds
        // item 7 % 3 = 1. getItemCount returns 0 for an empty list, so this modulo is never
        // reached with a size of zero.
        HomeActListBean.Datainfo bean = list.get(position % list.size());
        // Stores the wrapped index, not the raw position, so the click listener receives a real
        // list index.
        holder.itemView.setTag(R.id.tag_first, position % list.size());
        holder.itemView.setTag(R.id.tag_second, vh);
        String url = BitmapUtils.doAliUrl(bean.getActivityIconUrl(), 500, 500);
        MyApplication.imageLoader.displayImage(url, vh.mainIv, MyApplication.options);
        vh.nameTv.setText(bean.getActivityName());
        vh.adressTv.setText("地点：" + bean.getActivityAddress());
        vh.timeTv.setText("时间：" + bean.getActivityStartTime());
        // The third tag shows the ext tag name when it is non-empty and is hidden otherwise, so a
        // recycled holder does not keep an old label.
        if (bean.getExtTagName() != null && bean.getExtTagName().length() > 0) {
            vh.tag3Tv.setVisibility(View.VISIBLE);
            vh.tag3Tv.setText(bean.getExtTagName());
        } else {
            vh.tag3Tv.setVisibility(View.GONE);
        }

        // Both sub-tag views are hidden first because holders are reused, and only the parts found
        // below are shown again. For "a,b,c" the first part goes to tag2Tv and the second to
        // tag1Tv, and the third is not shown.
        vh.tag2Tv.setVisibility(View.GONE);
        vh.tag1Tv.setVisibility(View.GONE);
        if (bean.getExtTagSubName() != null && bean.getExtTagSubName().length() > 0) {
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

    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll as if endless, while an empty list reports zero
        // so nothing is bound.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIv;
        TextView nameTv, adressTv, timeTv;
        TextView tag1Tv,tag2Tv,tag3Tv;
        CardView tag1Cv,tag2Cv,tag3Cv;

        public MyViewHolder(View view) {
            super(view);
            mainIv = view.findViewById(R.id.home_actvp_iv);
            nameTv = view.findViewById(R.id.home_actvp_name_tv);
            adressTv = view.findViewById(R.id.home_actvp_adress_tv);
            timeTv = view.findViewById(R.id.home_actvp_time_tv);
            tag1Tv=view.findViewById(R.id.tv1);
            tag2Tv=view.findViewById(R.id.tv2);
            tag3Tv=view.findViewById(R.id.tv3);
            tag1Cv=view.findViewById(R.id.cv1);
            tag2Cv=view.findViewById(R.id.cv2);
            tag3Cv=view.findViewById(R.id.cv3);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setOnItemClickListener is called. The position passed on is the
        // wrapped list index stored during binding.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag(R.id.tag_first), (MyViewHolder) v.getTag(R.id.tag_second));
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the backing list by reference and rebinds all items; passing null leaves the
     * current data untouched.
     */
    public void notifyDataChanged(ArrayList<HomeActListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, MyViewHolder vh);
    }
}
