/*
 * Fills a list of bought live tickets, one row per entry of the public ticketListData, which
 * callers assign directly. Each row shows the preview's title, start time and price, the order id
 * and the poster, plus a status button. The button's label, background and clickability depend on
 * the room's broadcasting flag and on how the preview's end timestamp compares with the current
 * time. Tapping it starts RoomActivity for the ticket's room. clearAll sets the data to null,
 * which makes getCount return 0.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.entity.LiveTicketInfoEntity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.XListView;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.player.PlayerFragment;

import java.util.List;

public class MyTickListAdapter extends BaseAdapter {
    private Context mContext;
    private XListView xListView;
    public List<LiveTicketInfoEntity> ticketListData = null;


    public MyTickListAdapter( Context mContext, XListView xListView) {
        this.mContext = mContext;
        this.xListView = xListView;
    }

    public void clearAll() {
        ticketListData = null;
    }

    public int getCount() {
        return ticketListData == null ? 0 : ticketListData.size();
    }

    /**
     * No item objects or ids are exposed; getView reads rows from ticketListData by position
     * instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            //没有可重用的视图时新建holder并加载item_ticketinfo布局
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticketinfo,
                    null);
            Ku6Log.e("ticketListDataadapter","1");
            holder.ku6_pay_image = (ImageView) convertView.findViewById(R.id.ku6_pay_image);
            holder.ku6_pay_title = (TextView) convertView.findViewById(R.id.ku6_pay_title);
            holder.tv_orderid = (TextView) convertView.findViewById(R.id.tv_orderid);
            holder.ku6_pay_time = (TextView) convertView.findViewById(R.id.ku6_pay_time);
            holder.ku6_pay_price = (TextView) convertView.findViewById(R.id.ku6_pay_price);
            holder.btn_ticket_status = (Button) convertView.findViewById(R.id.btn_ticket_status);
            // The tag carries the holder so a recycled row skips the findViewById lookups in the
            // else branch.
            convertView.setTag(holder);
        } else {
            Ku6Log.e("ticketListDataadapter","2");
            holder = (ViewHolder) convertView.getTag();
        }
        //给每个控件设置数据
        holder.ku6_pay_title.setText(ticketListData.get(position).getPreview().getTitle());
        // Concatenating with an empty string turns the order id into text for setText.
        holder.tv_orderid.setText(""+ticketListData.get(position).getInner_order_id());
        holder.ku6_pay_time.setText(ticketListData.get(position).getPreview().getStart_time());
        holder.ku6_pay_price.setText("￥"+ticketListData.get(position).getPreview().getRmb());
        // The click reads ticketListData again by the captured position, fills a HotAnchorSummary
        // with the poster and the room id (used both as current room number and as id), and starts
        // RoomActivity with that id twice and player arguments built from the summary.
        holder.btn_ticket_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ku6Log.e("ticketListDataadapter","5 ticketListData.get(position).getId()=="+ticketListData.get(position).getId());
                HotAnchorSummary mHomePageBanner = new HotAnchorSummary();
            mHomePageBanner.setPoster(ticketListData.get(position).getPreview().getPoster());
                mHomePageBanner.setCurrentRoomNum(ticketListData.get(position).getRoomInfo().getId());
            mHomePageBanner.setId(ticketListData.get(position).getRoomInfo().getId());
                mContext.startActivity(RoomActivity.createIntent(mContext,
                        1,
                        mHomePageBanner.getId(),
                        mHomePageBanner.getId(),
                        mHomePageBanner.getPoster(),
                        PlayerFragment.createArgs(mHomePageBanner)));
        }
        });
        // Example with an end timestamp of 1000: when the room is not broadcasting, a current time
        // of 500 selects "直播未开始" and a time of 1000 or later selects "直播已结束". A non-numeric end
        // timestamp makes Long.parseLong throw.
        long timeStampNow = System.currentTimeMillis();
        Ku6Log.e("timeStampNow=="+timeStampNow);
        Ku6Log.e("timeStampEnd_time=="+ticketListData.get(position).getPreview().getEnd_timestamp());
        if(ticketListData.get(position).getRoomInfo().getBroadcasting().equals("y")){
            // Setting the click listener above already makes the button clickable, so the later
            // branches must turn clickability off explicitly after it.
            holder.btn_ticket_status.setClickable(true);
            holder.btn_ticket_status.setText("正在直播");
            holder.btn_ticket_status.setBackgroundResource(R.mipmap.button_play);
        }else if(timeStampNow<Long.parseLong(ticketListData.get(position).getPreview().getEnd_timestamp())) {
            // Here setClickable(false) runs after setOnClickListener, which keeps taps from
            // opening the room.
            holder.btn_ticket_status.setText("直播未开始");
            holder.btn_ticket_status.setClickable(false);
            holder.btn_ticket_status.setBackgroundResource(R.mipmap.button_buy_gray_kong);
        }else if(timeStampNow >= Long.parseLong(ticketListData.get(position).getPreview().getEnd_timestamp())) {
            // Also disabled, with the same gray background as the not-started case, but with a
            // different label.
            holder.btn_ticket_status.setText("直播已结束");
            holder.btn_ticket_status.setBackgroundResource(R.mipmap.button_buy_gray_kong);
            holder.btn_ticket_status.setClickable(false);
        }
        // A poster is loaded only when the URL is non-empty; otherwise any pending load is
        // cleared and the image view is emptied.
        String url = ticketListData.get(position).getPreview().getPoster();
        if (url != null && !url.equals("")) {
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .into(holder.ku6_pay_image);
        } else {
            // Clearing matters for recycled rows, since a load started for an earlier row could
            // otherwise still finish into this view.
            Glide.clear(holder.ku6_pay_image);
            holder.ku6_pay_image.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Caches the six row views found once per inflated row.
     */
    static class ViewHolder {
        public ImageView ku6_pay_image;
        public TextView ku6_pay_title;
        public TextView tv_orderid;
        public TextView ku6_pay_time;
        public TextView ku6_pay_price;
        public Button btn_ticket_status;
    }
}
