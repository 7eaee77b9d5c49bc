/*
 * Feeds a RecyclerView for a channel page: a banner row at position 0, then for every section of
 * the channel data a title row followed by four video cards, so the list holds 1 + 5 × sections
 * rows. setChannelData stores the data and its section list and refreshes. getItemViewType and
 * onBindViewHolder map each position back to a section and video index with the same modulo-5
 * arithmetic, which MyDecoration also uses to pick margins. Banner and card clicks go to one
 * AdapterOnClickListener, and the banner and cards are bound only once both the data and that
 * listener are set.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.ChannelPageInfoData;
import com.ku6.ku2016.entity.ChannelPageInfoListInfo;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChannelPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; a holder is created only for
     * codes 0, 1 and 3.
     */
    private final static int TYPE_VIEW_PAGER = 0;
    private final static int TYPE_NAVIGATION_TITLE = 1 ;
    private final static int TYPE_CARD_VIEW_THREE = 2 ;
    private final static int TYPE_CARD_VIEW_OTHER_FOUR = 3 ;

    private Context mContext;
    private ChannelPageInfoData mChannelPageInfoData = null ;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Screen size in pixels, read once in the constructor; the width sizes the card image
     * containers when isHANLIU is set.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Overwritten on every card bind, so it holds the vid of the most recently bound card, not the
     * one clicked.
     */
    private String vid =null ;

    /**
     * Starts empty so getItemCount returns 0 before any data is set.
     */
    private List<ChannelPageInfoListInfo> videoInfoList = new ArrayList<>() ;

    public ChannelPageRvAdapter(Context context){
       mContext = context;
        //获取屏幕的像素 :
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * When true, onBindViewHolder gives each card's image container a height derived from the
     * screen width.
     */
    private boolean isHANLIU = false;

    public ChannelPageRvAdapter(Context context,boolean isHanliu){
        mContext = context;
        //翰流化
       if (isHanliu) {
            isHANLIU = isHanliu;
        }else {
            isHANLIU=false;
       }
        //获取屏幕的像素 :
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * getList() is dereferenced for the log before anything is stored, so the argument and its
     * list must be non-null; the adapter keeps the list that getList() returns and refreshes every
     * row.
     */
    public void setChannelData(ChannelPageInfoData mChannelPageInfoData){
        this.mChannelPageInfoData = mChannelPageInfoData ;
        Ku6Log.e(" mChannelPageInfoData.getList()size =="+mChannelPageInfoData.getList().size());
        this.videoInfoList = mChannelPageInfoData.getList();
        this.notifyDataSetChanged();
    }

    //翰流化重载方法
    public void setChannelData(ChannelPageInfoData mChannelPageInfoData,boolean isHanliu){
        //翰流化
        if (isHanliu) {
            isHANLIU = isHanliu;
        }else {
            isHANLIU=false;
        }
        this.mChannelPageInfoData = mChannelPageInfoData ;
        Ku6Log.e(" mChannelPageInfoData.getList()size =="+mChannelPageInfoData.getList().size());
        this.videoInfoList = mChannelPageInfoData.getList();
        this.notifyDataSetChanged();
    }

    ChannelPageInfoData getChannelData(){
        return mChannelPageInfoData;
    }
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Position 0 is the banner, positions with position % 5 == 1 (1, 6, 11, …) are section titles,
     * and every other position is a card; for example position 7 gives 7 % 5 == 2, a card.
     */
    @Override
    public int getItemViewType(int position) {

        //0 = viewPager ;
        //1 = list 的标题 ;
        //3 = 普通的列表 ;

        return position == 0  ? TYPE_VIEW_PAGER : getTitleType(position) ? TYPE_NAVIGATION_TITLE : TYPE_CARD_VIEW_OTHER_FOUR;
    }

    //滚动横幅[0]//标题[1:6:11]
    public boolean getTitleType(int position){

        // Because the banner shifts everything down by one, section k starts at position 1 + 5k.
        return position%5 == 1 ;
    }

    /**
     * All three layouts are inflated on every call and only the one matching viewType is wrapped;
     * a type outside 0, 1 and 3 returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //滚动的横幅 :
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_channelscrollbanner, parent, false);
        //标题 :
        View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_rv_item_title, parent, false);
        //四个卡片 :
        View fourlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_item_fourcardview, parent, false);

        return viewType==TYPE_VIEW_PAGER ? new ViewPagerVH(viewPage) :
                viewType == TYPE_NAVIGATION_TITLE ? new NavigationTitleVH(title) :
                        viewType == TYPE_CARD_VIEW_OTHER_FOUR ? new HotVH(fourlayout) : null ;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewPagerVH) //是不是滚动的广告:
        {
            Ku6Log.e("holder==ViewPagerVH");
            if (mChannelPageInfoData != null && mOnClickListener != null) {
                // A new RecommendBannerAdapter is built on each bind from getFocus(), wired to the
                // pager, its dot container and the shared click listener.
                final ViewPager viewPager = ((ViewPagerVH) holder).vpBanner;
                final RecommendBannerAdapter adapter = new RecommendBannerAdapter(mChannelPageInfoData.getFocus(), viewPager, ((ViewPagerVH) holder).llDots, mOnClickListener);
                viewPager.setAdapter(adapter);
                viewPager.setFocusable(true);
                viewPager.requestFocus();

                Ku6Log.e("ViewPagerVHposition= "+position);

        /*Keep the parent from intercepting move events while the banner is dragged :*/
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    private float mDownX, mDownY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every event to the ViewPager. Only a mostly horizontal
                // move asks the parent not to take over the gesture, and that request holds for
                // the current gesture only.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                            viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }
} else if (holder instanceof NavigationTitleVH) {
                Ku6Log.e("holder==NavigationTitleVH");
                // A title sits at 1 + 5k, and (1 + 5k) / 5 == k in integer division; e.g. position
                // 11 gives section 2.
                int sectionIndex = position/5;
                if (mChannelPageInfoData!=null) {
                    ((NavigationTitleVH) holder).tvPartitionTitle.setText(mChannelPageInfoData.getList().get(sectionIndex).getName());
                }

            } else if (holder instanceof HotVH) {
                //计算mod数字:
                Ku6Log.e("HotVh=position=" + position);
                // Cards of section k sit at positions 2 + 5k to 5 + 5k, so (position-1)/5 gives k
                // and (position-2)%5 gives 0 to 3; e.g. position 9: section 8/5 = 1, video 7%5 =
                // 2. Each section therefore needs at least four videos.
                final int sectionIndex =(position-1)/5;
                final int videoIndex =(position-2)%5;
                if (mChannelPageInfoData!=null && mOnClickListener !=null) {
                    //翰流化需求修复图片尺寸
                    if (isHANLIU) {
                        Ku6Log.e("修改图尺寸");
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((HotVH) holder).ll_image.getLayoutParams();
                        // Half the width after 18 dp is taken off, scaled by 58/71 in integer
                        // math; with width 1080 and 54 px for 18 dp: 1026/2 = 513, 513*58 = 29754,
                        // 29754/71 = 419.
                        int imageHeight=(width-Tools.dip2px(mContext,18))/2*58/71;
                        // The fresh params replace the old ones, so any margins or weight the
                        // container had are dropped.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                        ((HotVH) holder).ll_image.setLayoutParams(lp);
                    }

                   // Integer.parseInt below throws NumberFormatException when getVideotime() is
                   // not a plain integer string.
                   final HomePageVideoInfo mHomePageVideoInfo = mChannelPageInfoData.getList().get(sectionIndex).getVideo().get(videoIndex);
                    Glide.with(mContext).load(mHomePageVideoInfo.getPicpath()).centerCrop().into(((HotVH) holder).imgCoverHot);
                    ((HotVH) holder).tvTitleHot.setText(mHomePageVideoInfo.getTitle());
                    ((HotVH) holder).tv_Time.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Integer.parseInt(mHomePageVideoInfo.getVideotime())));
                    ((HotVH) holder).tv_Time.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                    vid = mHomePageVideoInfo.getVid();
                    Ku6Log.e("channel_In_vid==" +vid);
                    ((HotVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler looks the vid up again from the captured section and
                            // video indices at click time, so it uses the data current then rather
                            // than the vid field.
                            Ku6Log.e("channel_In22_vid==" +mChannelPageInfoData.getList().get(sectionIndex).getVideo().get(videoIndex).getVid());
                            // The listener receives the card view, a null type and the video's
                            // vid.
                            mOnClickListener.onClick(v, null, mChannelPageInfoData.getList().get(sectionIndex).getVideo().get(videoIndex).getVid());
                        }
                    });


                }

            }


        }

    /**
     * No sections means no rows at all, not even the banner; otherwise e.g. 3 sections give 1 + 15
     * = 16 rows.
     */
    @Override
    public int getItemCount() {

        //横幅 + 每个分区 5 项(1 个标题 + 4 个卡片)
        if (videoInfoList.size() != 0) {
            Ku6Log.e("getItemCount == " + videoInfoList.size()*5 + "1");
        }

        return videoInfoList.size()==0 ? 0 : 1 + videoInfoList.size()*5  ;
    }

    /**
     * Holds the banner pager and dot container that onBindViewHolder hands to
     * RecommendBannerAdapter.
     */
    public class ViewPagerVH extends BaseRvViewHolder{
        private LinearLayout llDots;
        private ViewPager vpBanner;
        private CardView cardView;

        public ViewPagerVH(View itemView) {
            super(itemView);
            vpBanner = f(itemView, R.id.ac_viewpager_banner);
            llDots = f(itemView, R.id.ac_viewpager_dots);
            cardView = f(itemView, R.id.ac_recommend_banner);
        }
    }

    public class HotVH extends BaseRvViewHolder{
        private TextView tvTitleHot ,tv_Time;
        private ImageView imgCoverHot;
        private CardView cardViewHot;
        private RelativeLayout ll_image;
        public HotVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView, R.id.ac_card_view_tv_1);
            tv_Time= f(itemView, R.id.tv_time);
            imgCoverHot = f(itemView, R.id.ac_card_view_img);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
            ll_image=f(itemView,R.id.ll_image);
        }
    }
    /**
     * Only the title text is looked up and bound; the image fields are never assigned here.
     */
    public class NavigationTitleVH extends BaseRvViewHolder{
        private TextView tvPartitionTitle;
        private ImageView btnPartitionMore,iv_homerecycler_icon;

        public NavigationTitleVH(View itemView) {
            super(itemView);
            tvPartitionTitle = f(itemView, R.id.ac_fragment_re_partition_title_tv);
        }
    }



    /**
     * Horizontal spacing by position within each five-row section: the title (remainder 1) gets
     * the margin on both sides, cards at remainders 2 and 4 on the left only, cards at 3 and 0 on
     * the right only, and position 0, the banner, leaves outRect as given.
     */
    public static class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int position = lp.getViewLayoutPosition();
            // 6 dp converted to pixels and used for every side that gets spacing.
            final int marginRight = Tools.dip2px(parent.getContext(), 6);
            if(position%5 == 1){
                outRect.set(marginRight,0,marginRight,0);
            }else if(position%5 == 2  || position%5 == 4){
                outRect.set(marginRight,0,0,0);
            }else if((position != 0 && position%5 == 0)  ||  position%5 == 3){
                outRect.set(0,0,marginRight,0);
            }
        }


    }

}
