/*
 * Feeds a RecyclerView with club cards that seem to repeat without end, each showing a logo, name,
 * address and a five-star rating. getItemCount reports Integer.MAX_VALUE for a non-empty list, and
 * onBindViewHolder maps each position back into the list with position modulo size. Each item view
 * is tagged with its wrapped index and its holder, so the shared onClick can report clicks to the
 * registered listener. notifyDataChanged replaces the list and rebinds every item, ignoring null.
 */
package com.qualeria.culturalBS.mvp.view.App.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.entity.TeamListBean;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTeamGalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    List<TeamListBean.Datainfo> list = new ArrayList<>();
    LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public HomeTeamGalleryAdapter(Context context, List<TeamListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, and the adapter itself handles the clicks of every item.
        View view = inflater.inflate(R.layout.item_home_teamgallery, null);
        MyViewHolder vh = new MyViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // With 4 clubs, position 10 binds club 10 % 4 = 2, and the view is tagged with 2.
        TeamListBean.Datainfo bean = list.get(position % list.size());
        holder.itemView.setTag(R.id.tag_first, position % list.size());
        holder.itemView.setTag(R.id.tag_second, vh);
        // The logo URL is sized to 1000 by 1000 before loading.
        String imgUrl = BitmapUtils.doAliUrl(bean.getClubLogo(), 1000, 1000);
        MyApplication.imageLoader.displayImage(imgUrl, vh.mainIv, MyApplication.options);
        vh.nameTv.setText(bean.getClubName());
        vh.bodyTv.setText("地址：" + bean.getClubAddress());
        // All five stars are reset to the empty image first because holders are recycled. The
        // checks below then fill the first N stars for level N.
        vh.starIv1.setImageResource(R.mipmap.home_star_n);
        vh.starIv2.setImageResource(R.mipmap.home_star_n);
        vh.starIv3.setImageResource(R.mipmap.home_star_n);
        vh.starIv4.setImageResource(R.mipmap.home_star_n);
        vh.starIv5.setImageResource(R.mipmap.home_star_n);
        // The level is parsed on each check and must be a decimal integer string, or parseInt
        // throws. E.g. level 3 passes the >2, >1 and >0 checks and fills stars 1 to 3. Levels
        // above 5 fill all five stars, and 0 or below fill none.
        if (Integer.parseInt(bean.getClubLevel()) > 4) {
            vh.starIv5.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 3) {
            vh.starIv4.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 2) {
            vh.starIv3.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 1) {
            vh.starIv2.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 0) {
            vh.starIv1.setImageResource(R.mipmap.home_star_p);
        }

    }

    @Override
    public int getItemCount() {
        // Zero items for an empty list keeps onBindViewHolder from taking a modulo by zero.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIv;
        TextView nameTv, bodyTv;
        ImageView starIv1, starIv2, starIv3, starIv4, starIv5;

        public MyViewHolder(View view) {
            super(view);
            mainIv = view.findViewById(R.id.home_actvp_iv);
            nameTv = view.findViewById(R.id.home_actvp_name_tv);
            bodyTv = view.findViewById(R.id.home_actvp_adress_tv);
            starIv1 = view.findViewById(R.id.home_star_iv1);
            starIv2 = view.findViewById(R.id.home_star_iv2);
            starIv3 = view.findViewById(R.id.home_star_iv3);
            starIv4 = view.findViewById(R.id.home_star_iv4);
            starIv5 = view.findViewById(R.id.home_star_iv5);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setOnItemClickListener are ignored, and the position passed on is the
        // wrapped index from the tag.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag(R.id.tag_first), (MyViewHolder) v.getTag(R.id.tag_second));
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The list is kept by reference, so later changes to it show after the next notify.
     */
    public void notifyDataChanged(ArrayList<TeamListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, MyViewHolder vh);
    }
}
