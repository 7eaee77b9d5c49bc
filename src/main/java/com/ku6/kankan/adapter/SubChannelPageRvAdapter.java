/*
 * Lists videos as rows showing title, duration, play count and a Glide-loaded cover, one row per
 * HomePageVideoInfo. Data comes in through setSubDataInfo, which replaces the list, or
 * addSubDataInfo, which appends to it; both redraw. A click on a row's card hands that entry's vid
 * to the registered listener with a null tag. Rows are filled only while a listener is set.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.HomePageVideoInfo;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class SubChannelPageRvAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Null until setSubDataInfo is called, and getItemCount returns 0 while it is null.
     */
    private List<HomePageVideoInfo> mVideoInfolist=null;
    private String vid=null;
    private  Boolean isHanliu;


    public SubChannelPageRvAdapter( Context context) {
        mContext=context;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel,parent,false);

          return  new LinearVH(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



            // Binding needs a non-empty list and a listener. Otherwise the holder keeps what it
            // showed before, which for a recycled holder is an older entry.
            if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null&&mVideoInfolist.size()>position) {

                ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());

              // A null or non-numeric videotime or count leaves the time and play-count
              // fields empty instead of failing the bind.
              try {
              // Both values are parsed in one try, so a bad count also blanks a valid duration.
              int times=Integer.parseInt(mVideoInfolist.get(position).getVideotime());

               ((LinearVH) holder).mVideotime.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(times));

                ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getCount()+"")));
              } catch (NumberFormatException e) {
                ((LinearVH) holder).mVideotime.setText("");
                ((LinearVH) holder).mPlaytime.setText("");
              }

              // centerCrop fills the cover view and crossFade fades the image in.
              Glide.with(mContext)
                        .load(mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .crossFade()
                        .into(((LinearVH) holder).imgCoverHot);

                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        //点击去拿数据
                        mOnClickListener.onClick(v,null,mVideoInfolist.get(position).getVid());

                    }

                });
            }


    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener=onClickListener;
    }


    @Override
    public int getItemCount() {

        return mVideoInfolist!=null?mVideoInfolist.size():0;

    }







    /**
     * Holds the row's title, duration, play count, cover and clickable card.
     */
    public class LinearVH extends BaseRvViewHolder {





        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;


        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView,R.id.tv_tittle);
            mVideotime=f(itemView,R.id.tv_videotime);
            mPlaytime=f(itemView,R.id.tv_playnum);
            imgCoverHot = f(itemView,R.id.iv_rv_pic);
            cardViewHot = f(itemView,R.id.ac_fragment_re_card_view);
        }
    }

    public void setSubDataInfo(List<HomePageVideoInfo> newDatas) {

        mVideoInfolist = newDatas;
        notifyDataSetChanged();
    }



    public  void addSubDataInfo(List<HomePageVideoInfo> newDatas){
        // Needs setSubDataInfo to have been called with a list first, since appending to a null
        // list throws NullPointerException. The new items go into that same caller-owned list.
        mVideoInfolist.addAll(newDatas);
        notifyDataSetChanged();
    }












}
