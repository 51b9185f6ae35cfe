/*
 * Binds a list of club entries to list rows, each showing a logo, name, location, founding time
 * and a five-star rating taken from the club level. A tap on a row opens that club's detail page
 * in NativeWebViewActivity. Rows come from the constructor or from setDataChanged, and both
 * replace a null list with an empty one. Inflated rows are reused through a ViewHolder stored on
 * the row under the key R.id.tag_first.
 */
package com.qualeria.culturalBS.mvp.view.Team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.TeamListBean;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter {
ArrayList<TeamListBean.Datainfo> list;
    Activity context;
    private TextView tv;
    public TeamListAdapter(Activity context,ArrayList<TeamListBean.Datainfo> list) {
        this.context=context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (list!=null){
            this.list = list;
        }else{
            this.list=new ArrayList<>();
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TeamListBean.Datainfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when setDataChanged swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamListBean.Datainfo bean = list.get(position);
        ViewHolder vh;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_team_list, null);
            vh=new ViewHolder(convertView);
            // The holder is stored under a keyed tag, so it is read back with the same key in the
            // else branch.
            convertView.setTag(R.id.tag_first,vh);
        }else{
            vh = (ViewHolder)convertView.getTag(R.id.tag_first);
        }
        String url=bean.getClubLogo();
        // The logo address goes through BitmapUtils.doAliUrl with 500 by 500 before it is loaded.
        url= BitmapUtils.doAliUrl(url,500,500);
        MyApplication.imageLoader.displayImage(url,vh.mainIv, MyApplication.options);
        vh.nameTv.setText(bean.getClubName());
        vh.addressTv.setText("所 在 地:"+bean.getClubAddress());
        vh.timeTv.setText("成立时间："+bean.getClubCreateTime());
        // All five stars are reset to unlit first, because a reused row may still show lit stars
        // from the item it showed before.
        vh.starIv1.setImageResource(R.mipmap.home_star_n);
        vh.starIv2.setImageResource(R.mipmap.home_star_n);
        vh.starIv3.setImageResource(R.mipmap.home_star_n);
        vh.starIv4.setImageResource(R.mipmap.home_star_n);
        vh.starIv5.setImageResource(R.mipmap.home_star_n);
        // 按协会等级点亮星星
        if (Integer.parseInt(bean.getClubLevel()) > 4){
            vh.starIv5.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 3){
            vh.starIv4.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 2){
            vh.starIv3.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 1){
            vh.starIv2.setImageResource(R.mipmap.home_star_p);
        }
        if (Integer.parseInt(bean.getClubLevel()) > 0){
            vh.starIv1.setImageResource(R.mipmap.home_star_p);
        }
        //协会点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到文化协会详情页
                String url = "http://portal-a.example/wechatClub/toClubDetail.do?clubId=" + bean.getId() +
                        "&sourceCode=bs&userId=" + MyApplication.getUserinfo().getUserId();
                Intent intent = new Intent(context,NativeWebViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


/**
 * The caller's list object itself is kept, not a copy, and null again becomes an empty list before
 * the view refreshes.
 */
public void setDataChanged(ArrayList<TeamListBean.Datainfo> list) {
        if (list!=null){
            this.list = list;
        }else{
            this.list=new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    /**
     * The child views are looked up once per inflated row, and reused rows skip findViewById.
     */
    class  ViewHolder{
        public ImageView mainIv,starIv1,starIv2,starIv3,starIv4,starIv5;
        public TextView nameTv,addressTv,timeTv;
        public ViewHolder(View view) {
            mainIv=view.findViewById(R.id.main_iv);
            nameTv=view.findViewById(R.id.name_tv);
            starIv1=view.findViewById(R.id.star_iv1);
            starIv2=view.findViewById(R.id.star_iv2);
            starIv3=view.findViewById(R.id.star_iv3);
            starIv4=view.findViewById(R.id.star_iv4);
            starIv5=view.findViewById(R.id.star_iv5);
            addressTv=view.findViewById(R.id.address_tv);
            timeTv=view.findViewById(R.id.time_tv);

        }
    }
}
