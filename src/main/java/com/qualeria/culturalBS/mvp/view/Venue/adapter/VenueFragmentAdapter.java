/*
 * Binds venue entries to list rows showing an icon, name and address, plus counts of activity
 * rooms and online activities. Each count is hidden when it equals "0". A tap opens that venue's
 * detail page in NativeWebViewActivity. VenueFragment supplies the rows, first through the
 * constructor and then through setDataChanged after each page loads.
 */
package com.qualeria.culturalBS.mvp.view.Venue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.customView.webView.NativeWebViewActivity;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.util.BitmapUtils;

import java.util.ArrayList;

public class VenueFragmentAdapter extends BaseAdapter {
    private ArrayList<VenueListBean.Datainfo> list;
    private Activity context;

    /**
     * The list is stored as passed, so getCount and getView need a non-null list until
     * setDataChanged replaces it.
     */
    public VenueFragmentAdapter(Activity context, ArrayList<VenueListBean.Datainfo> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final VenueListBean.Datainfo info = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.fragment_venue_adapter_item, null);
            holder.venueIconIv = convertView.findViewById(R.id.venue_icon_iv);
            holder.venueNameTv = convertView.findViewById(R.id.venue_name_tv);
            holder.venueAddrTv = convertView.findViewById(R.id.venue_address_tv);
            holder.roomNumTv = convertView.findViewById(R.id.room_num_tv);
            holder.activityNumTv = convertView.findViewById(R.id.activity_num_tv);
            // The holder lives in the row's plain tag and is read back with getTag() when the row
            // is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //场馆图标链接
        String iconUrl = BitmapUtils.doAliUrl(info.getVenueIconUrl(), 1000, 500);
        // The icon address goes through BitmapUtils.doAliUrl with 1000 by 500 before the image
        // loader shows it.
        MyApplication.imageLoader.displayImage(iconUrl, holder.venueIconIv, MyApplication.options);

        //场馆名字
        holder.venueNameTv.setText(info.getVenueName());

        //场馆地址
        holder.venueAddrTv.setText(info.getVenueAddress());

        //显示活动室
        if  ("0".equals(info.getExtRoomCount())){
            holder.roomNumTv.setVisibility(View.GONE);
        }else{
            holder.roomNumTv.setVisibility(View.VISIBLE);
            holder.roomNumTv.setText(info.getExtRoomCount()+"个活动室");
        }
        if ("0".equals(info.getExtActivityCount())){
            holder.activityNumTv.setVisibility(View.GONE);
        }else{
            holder.activityNumTv.setVisibility(View.VISIBLE);
            holder.activityNumTv.setText(info.getExtActivityCount()+"个在线活动");
        }

        // The listener captures this row's info and is replaced on every bind, so a reused row
        // opens the venue it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到场馆详情
                String url = "http://portal-b.example/" +
                        "wechatVenue/venueDetailIndex.do?venueId=" + info.getVenueId() +
                        "&sourceCode=bs&userId="+ MyApplication.getUserinfo().getUserId();
                // The detail address, with the venue id and the current user id, is passed as the
                // "url" extra.
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list object, or an empty one for null, and then tells the list view to
     * redraw.
     */
    public void setDataChanged(ArrayList<VenueListBean.Datainfo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    /**
     * The fields are filled once when the row is inflated.
     */
    private class ViewHolder {
        ImageView venueIconIv;
        TextView venueNameTv;
        TextView venueAddrTv;
        TextView roomNumTv;
        TextView activityNumTv;
    }
}
