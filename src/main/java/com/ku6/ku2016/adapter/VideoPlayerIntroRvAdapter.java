/*
 * Fills a four-row RecyclerView on a video detail screen. Row 0 shows the video's introduction,
 * row 1 a flow of clickable tags, row 2 four action check boxes, and row 3 a nested list of
 * similar videos. The owner pushes data in through the setters: some call notifyDataSetChanged,
 * and others only store a value for the next bind. getItemViewType maps each position to a type,
 * onCreateViewHolder builds the matching holder class, and onBindViewHolder fills it by instanceof
 * checks. User actions go to the AdapterOnClickListener given to setOnClickListener, as string
 * keys or sub-view indexes.
 */
package com.ku6.ku2016.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.SearchPageVideoInfo;
import com.ku6.ku2016.entity.VideoPageInfoList;
import com.ku6.ku2016.entity.VideoSimilarData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.XCFlowLayout;

import java.util.List;

public class VideoPlayerIntroRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchPageVideoInfo> mVideoInfolist = null;
    /**
     * View type ids; each one equals the fixed position of its row in getItemViewType.
     */
    private static final int TYPE_RV_INTRODUCTION = 0;
    private static final int TYPE_RV_FOURICON = 2;
    private static final int TYPE_RV_VIDEOLIST = 3;
    private static final int TYPE_RV_FLOWLAYOUT = 1;


    private Context mContext;
    /**
     * Outer list, kept so that expanding the introduction can scroll it back to position 0.
     */
    private RecyclerView mRecyclerView;
    /**
     * Only element 0 is read; while this is null the introduction row is not filled.
     */
    private List<VideoPageInfoList> mVideoPageInfoList;
    private List<VideoSimilarData> mSimilarVideoList = null;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Boxed; it must not be set to null, because onBindViewHolder unboxes it in an if test.
     */
    private Boolean isSubcribe = false;
    /**
     * Tag texts for row 1. Null leaves the flow layout as it is, while an empty array clears it.
     */
    private String[] flowList = null;
    boolean isCollected;
    /**
     * Raw play count as text; it is parsed to an int only when the introduction row binds.
     */
    String ViewedCount;
    boolean isLiked;

    public VideoPlayerIntroRvAdapter(Context context, RecyclerView rv) {
        mContext = context;
        mRecyclerView = rv;
    }

    /**
     * Stores the list reference without calling notifyDataSetChanged, so it appears only when row
     * 0 is next bound.
     */
    public void setVideoIntroInfo(List<VideoPageInfoList> list) {
        Ku6Log.e("setVideoIntroInfo");
        mVideoPageInfoList = list;

    }

    public void setFourIconInfo(List<String> hotWordsArray) {
        Ku6Log.e("setFourIconInfo");

    }

    /**
     * 设置相关视频
     *
     * @param similarVideos
     */
    public void setSimilarVideoInfo(List<VideoSimilarData> similarVideos) {
        Ku6Log.e("onReHomepageResult");
        mSimilarVideoList = similarVideos;
        // Refreshes all four rows, so row 3 rebuilds its nested adapter with the new list.
        notifyDataSetChanged();
    }

    /**
     * 设置订阅
     *
     * @param subscribed
     */
    public void setIsSubcribe(Boolean subscribed) {
        Ku6Log.e("setIsSubcribe");
        isSubcribe = subscribed;
        notifyDataSetChanged();
    }

    /**
     * 设置flow信息
     */
    public void setFlowInfo(String[] flowList) {
        Ku6Log.e("setFlowInfo");
        this.flowList = flowList;
        notifyDataSetChanged();
    }

    /**
     * Like setViewed and setIsLiked, this only stores the value; row 2 shows it only after a later
     * rebind.
     */
    public void setIsCollected(boolean isCollecte) {
        isCollected = isCollecte;


    }

    public void setViewed(String viewed) {
        ViewedCount = viewed;
    }

    public void setIsLiked(boolean isliked) {
        isLiked = isliked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("viewType==" + viewType);
        // All four layouts are inflated on each call, but only the one that matches viewType is
        // wrapped in a holder and returned; any other viewType yields null.
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_introinfo, parent, false);
        View fourIcon = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fouricons, parent, false);
        View RelativeVideoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_similarvideo, parent, false);
        View flowlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flowlayout, parent, false);


        return viewType == TYPE_RV_INTRODUCTION ? new Introduction_VH(viewPage) :
                viewType == TYPE_RV_FOURICON ? new FourIcon_HV(fourIcon) :
                        viewType == TYPE_RV_VIDEOLIST ? new SimilarVideo_VH(RelativeVideoView) :
                                viewType == TYPE_RV_FLOWLAYOUT ? new FlowlayoutViewHolder(flowlayout) : null;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Ku6Log.e("onBindViewHolder" + "position= " + position);
        // Holders are told apart with instanceof rather than by position, so each branch relies on
        // onCreateViewHolder having built the matching class.
        if (holder instanceof Introduction_VH) {
            Ku6Log.e("holder==Introduction_VH");
            Ku6Log.e("Introduction_VH" + "position= " + position);
            if (mVideoPageInfoList != null) {
                // Only the first entry is read. Its title, author nick, upload time and
                // description fill the row; the upload time is divided by 1000 and formatted as
                // yyyy.MM.dd, so 1500000123456 becomes 1500000123 before formatting.
                final VideoPageInfoList mVideoPageInfo = mVideoPageInfoList.get(0);
                ((Introduction_VH) holder).ivIntrodetailUp.setOnClickListener(new View.OnClickListener() {
                    // Collapsing hides the description, swaps the two arrow icons and limits the
                    // title to one line.
                    @Override
                    public void onClick(View v) {
                        ((Introduction_VH) holder).ivIntrodetailDown.setVisibility(View.VISIBLE);
                        ((Introduction_VH) holder).ivIntrodetailUp.setVisibility(View.GONE);
                        ((Introduction_VH) holder).tvIntrodution.setVisibility(View.GONE);
                        ((Introduction_VH) holder).tv_videoinfo_tittle.setSingleLine(true);
                    }
                });
                ((Introduction_VH) holder).ivIntrodetailDown.setOnClickListener(new View.OnClickListener() {
                    // Expanding reverses each of those steps and then scrolls the outer list back
                    // to position 0.
                    @Override
                    public void onClick(View v) {
                        ((Introduction_VH) holder).ivIntrodetailUp.setVisibility(View.VISIBLE);
                        ((Introduction_VH) holder).ivIntrodetailDown.setVisibility(View.GONE);
                        ((Introduction_VH) holder).tvIntrodution.setVisibility(View.VISIBLE);
                        ((Introduction_VH) holder).tv_videoinfo_tittle.setSingleLine(false);
                        mRecyclerView.scrollToPosition(0);
                    }
                });
                ((Introduction_VH) holder).tv_videoinfo_tittle.setText(mVideoPageInfo.getTitle() + "");
                // Exactly one of the two subscribe buttons is visible, chosen by isSubcribe. Each
                // button reports its tap to the owner with the key cancelWatch or addWatch and a
                // null id.
                if (isSubcribe) {

                    ((Introduction_VH) holder).btn_addWatch.setVisibility(View.GONE);
                    ((Introduction_VH) holder).btn_cancelWatch.setVisibility(View.VISIBLE);
                } else {
                    ((Introduction_VH) holder).btn_cancelWatch.setVisibility(View.GONE);
                    ((Introduction_VH) holder).btn_addWatch.setVisibility(View.VISIBLE);
                }

                ((Introduction_VH) holder).btn_cancelWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mOnClickListener must have been set before the button is tapped.
                        mOnClickListener.onClick(v, "cancelWatch", null);

                    }
                });
                ((Introduction_VH) holder).btn_addWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(v, "addWatch", null);
                    }
                });
                // If ViewedCount is null, the play count view keeps whatever text it already had.
                // A value such as "1234" is parsed and passed to Tools.getFormNum, while "12a" or
                // a number beyond int range throws NumberFormatException and shows "0".
                if (ViewedCount != null) {
                    try {
                        ((Introduction_VH) holder).tvPlaynum.setText(Tools.getFormNum(Integer.parseInt("" + ViewedCount)) + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ((Introduction_VH) holder).tvPlaynum.setText("0");
                    }
                }

                ((Introduction_VH) holder).tvUsername.setText(mVideoPageInfo.getAuthor().getNick());
                ((Introduction_VH) holder).tvUploadTime.setText(Tools.timeStampToTime(mVideoPageInfo.getUploadTime() / 1000 + "", "yyyy.MM.dd"));
                ((Introduction_VH) holder).tvIntrodution.setText(mVideoPageInfo.getDesc().toString().trim() + "");

                ((Introduction_VH) holder).tvUsername.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tap with the key userId and the uploader's id converted to
                        // text.
                        mOnClickListener.onClick(v, "userId", mVideoPageInfo.getUserId() + "");
                    }
                });

            }

        } else if (holder instanceof FourIcon_HV) {
            // Check states come from isCollected and isLiked as they were at bind time.
            Ku6Log.e("holder==FourIcon_HV");
            Ku6Log.e("FourIcon_HV" + "position= " + position);
            ((FourIcon_HV) holder).iv_collect.setChecked(isCollected);
            if (isLiked) {
                ((FourIcon_HV) holder).iv_love.setChecked(isLiked);
            } else {
                ((FourIcon_HV) holder).iv_love.setChecked(false);
            }
            ((FourIcon_HV) holder).iv_share.setOnTouchListener(new View.OnTouchListener() {
                // Each touch listener here acts on ACTION_DOWN and returns false, so the CheckBox
                // still receives the touch and toggles its own checked state.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Ku6Log.e("分享ACTION_DOWN");
                        // Share, love and collect report the indexes 0, 1 and 3 through
                        // onItemSubViewClick.
                        mOnClickListener.onItemSubViewClick(v, 0);

                    }
                    return false;
                }
            });
            ((FourIcon_HV) holder).iv_love.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mOnClickListener.onItemSubViewClick(v, 1);
                    }
                    return false;
                }
            });

            ((FourIcon_HV) holder).iv_cache.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The cache box only shows a toast and never reaches the listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ToastUtil.ToastMessage(mContext, "此版本暂不开放离线功能");
                    }
                    return false;
                }
            });
            ((FourIcon_HV) holder).iv_collect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mOnClickListener.onItemSubViewClick(v, 3);
                    }
                    return false;
                }
            });


        } else if (holder instanceof FlowlayoutViewHolder) {
            Ku6Log.e("holder==FlowlayoutViewHolder");
            // The flow layout is emptied first, so rebinding does not stack a second set of tags.
            // One MarginLayoutParams, with 2 px left and right margins and 5 px top and bottom
            // margins, is shared by every tag view.
            if (flowList != null) {
                Ku6Log.e("FlowlayoutViewHolder" + "position= " + position);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ((FlowlayoutViewHolder) holder).flowlayout.removeAllViews();
                lp.leftMargin = 2;
                lp.rightMargin = 2;
                lp.topMargin = 5;
                lp.bottomMargin = 5;
                // Each tag is a single-line TextView ellipsized at the end, in green on the
                // textview_bg drawable; for example, flowList {"a","b"} adds two tags.
                for (int i = 0; i < flowList.length; i++) {
                    TextView view = new TextView(mContext);
                    view.setText(flowList[i]);
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextColor(mContext.getResources().getColor(R.color.green_8bbf53));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped tag sends its own text with the key searchtag.
                            mOnClickListener.onClick(v, "searchtag", ((TextView) v).getText().toString());
                        }
                    });
                    view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.textview_bg));
                    ((FlowlayoutViewHolder) holder).flowlayout.addView(view, lp);
                }
            }

        } else if (holder instanceof SimilarVideo_VH) {

            // With no similar videos the row is left as it is. The nested list is also built only
            // once a listener has been set.
            if (mSimilarVideoList == null || mSimilarVideoList.size() <= 0)
                return;

            if (null != mOnClickListener) {
                RecyclerView similarVideoRecyclerView = ((SimilarVideo_VH) holder).rv_SimilarVideo;
                // A new layout manager and a new nested adapter are created on every bind of row
                // 3, replacing the previous ones.
                similarVideoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                SimilarVideoRvAdapter mSimilarVideoRvAdapter = new SimilarVideoRvAdapter(mContext);
                mSimilarVideoRvAdapter.setOnClickListener(new AdapterOnClickListener() {
                    @Override
                    public void onClick(View view, String partitionType, String contentId) {
                        // Opening a similar video starts a new detail screen for its content id
                        // and finishes this one, which requires mContext to be an Activity.
                        VideoDetailPageActivity.startActivity(mContext, contentId);
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });

                similarVideoRecyclerView.setAdapter(mSimilarVideoRvAdapter);
                Ku6Log.e("相关视频");
                if (mSimilarVideoList.size() != 0) {
                    Ku6Log.e("相关视频有值");
                    mSimilarVideoRvAdapter.setSubDataInfo(mSimilarVideoList);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four, whatever data has arrived; rows whose data is still
        // missing are left unfilled.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 map to introduction, flow tags, four icons and similar videos; -1 is
        // never returned while getItemCount is 4.
        return position == 0 ? TYPE_RV_INTRODUCTION : position == 2 ? TYPE_RV_FOURICON : position == 1 ? TYPE_RV_FLOWLAYOUT : position == 3 ? TYPE_RV_VIDEOLIST : -1;
    }

    /**
     * 4个按钮ViewHolder
     */
    class FourIcon_HV extends BaseRvViewHolder {
        /**
         * Frame containers around each check box; onBindViewHolder uses only the check boxes.
         */
        FrameLayout flShare;
        FrameLayout flLove;
        FrameLayout flDownload;
        FrameLayout flCollect;
        CheckBox iv_share, iv_love, iv_cache, iv_collect;

        public FourIcon_HV(View itemView) {
            super(itemView);

            flShare = (FrameLayout) f(itemView, R.id.fl_share);
            flLove = (FrameLayout) f(itemView, R.id.fl_love);
            flDownload = (FrameLayout) f(itemView, R.id.fl_download);
            flCollect = (FrameLayout) f(itemView, R.id.fl_collect);
            iv_share = (CheckBox) f(itemView, R.id.iv_share);
            iv_love = (CheckBox) f(itemView, R.id.iv_love);
            iv_cache = (CheckBox) f(itemView, R.id.iv_cache);
            iv_collect = (CheckBox) f(itemView, R.id.iv_collect);
        }
    }


    /**
     * 相关视频
     */
    public class SimilarVideo_VH extends BaseRvViewHolder {
        /**
         * Nested list that receives a fresh SimilarVideoRvAdapter on each bind.
         */
        RecyclerView rv_SimilarVideo;

        public SimilarVideo_VH(View itemView) {
            super(itemView);
            rv_SimilarVideo = (RecyclerView) f(itemView, R.id.rv_similarvideo);
        }
    }

    /**
     * 视频详情页的简介ViewHolde
     */
    class Introduction_VH extends BaseRvViewHolder {
        private Button btn_addWatch, btn_cancelWatch;
        /**
         * Arrow pair for collapsing and expanding; while one is shown, the other is hidden.
         */
        private ImageView ivIntrodetailUp, ivIntrodetailDown;
        private TextView tvPlaynum, tvUsername, tvUploadTime, tvIntrodution;
        private TextView tv_videoinfo_tittle;

        public Introduction_VH(View itemView) {
            super(itemView);
            tv_videoinfo_tittle = (TextView) f(itemView, R.id.tv_videoinfo_tittle);
            btn_addWatch = (Button) f(itemView, R.id.btn_addWatch);
            btn_cancelWatch = (Button) f(itemView, R.id.btn_cancelWatch);
            ivIntrodetailUp = (ImageView) f(itemView, R.id.iv_introdetail_up);
            ivIntrodetailDown = (ImageView) f(itemView, R.id.iv_introdetail_down);
            tvPlaynum = (TextView) f(itemView, R.id.tv_playnum);
            tvUsername = (TextView) f(itemView, R.id.tv_username);
            tvUploadTime = (TextView) f(itemView, R.id.tv_upload_time);
            tvIntrodution = (TextView) f(itemView, R.id.tv_introdution);
        }
    }

    /**
     * 搜索和标签区域ViewHolder
     */
    static class FlowlayoutViewHolder extends BaseRvViewHolder {

        /**
         * Filled by ButterKnife.bind in the constructor through the generated view binder.
         */
        @Bind(R.id.flowlayout)
        XCFlowLayout flowlayout;
        @Bind(R.id.container)
        RelativeLayout container;


        FlowlayoutViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used by the click and touch handlers of every row; only row 3 checks it for null before use.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


}
