/*
 * Backs the video detail screen as a RecyclerView adapter. Position 0 is the video info header,
 * position 1 is the related-videos strip, and positions from 2 onward are comments, or a single
 * empty placeholder when there are none. Callers feed it through setVideoDetailInfo,
 * setCommentData and setWatched, and each of these refreshes every row with notifyDataSetChanged.
 * User actions are not handled here but passed to the UploadOnClickListener with string tags such
 * as "addWatch" or "zan_comment", so the listener must be set before the user can tap anything.
 * Comment rows find their list entry by subtracting HEADER_COUNT from the adapter position.
 */
package com.ku6.kankan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.RelationVideoHolder;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.GlideCircleTransform;

import java.util.List;
import java.util.Random;

/**
 * 视频详情页适配器
 */

public class VideoDetailAdapter extends RecyclerView.Adapter {

    /**
     * Filled from the video detail's relation_video in setVideoDetailInfo. While it is null, the
     * related-videos row is left exactly as inflated.
     */
    public List<RelationVideoEntity> mSimilarVideosList;
    /**
     * The first setCommentData call stores the caller's list itself, and later pages are appended
     * into that same list. Entry i is drawn at adapter position i + HEADER_COUNT.
     */
    public List<CommentListEntity> mCommentList;
    /**
     * Together with PROGRESS_DELAY_SIZE_TIME, this bounds getDelayTime: the result is at least 300
     * and below 300 + 800.
     */
    private static final int PROGRESS_DELAY_MIN_TIME = 300;
    private static final int PROGRESS_DELAY_SIZE_TIME = 800;
    /**
     * getItemViewType only ever returns TYPE_VIDEO_INFO, TYPE_VIDEO_BRIEF, TYPE_VIDEO_COMMENT and
     * TYPE_VIDEO_COMMENT_EMPTY.
     */
    private static final int TYPE_VIDEO_INFO = 0;
    private static final int TYPE_VIDEO_BRIEF = 1;
    private static final int TYPE_VIDEO_COMMENT = 2;
    private static final int TYPE_BOOK_RECOMMEND = 3;
    private static final int TYPE_BOOK_LIST = 4;
    private static final int TYPE_VIDEO_COMMENT_EMPTY = 5;
    private boolean flag;
    private Context mContext;
    /**
     * Sets how many related videos the strip shows. It is 8 while collapsed and 9999 after the
     * load-more icon is tapped, and setVideoDetailInfo puts it back to 8. The load-more icon is
     * shown only while the value is exactly 8.
     */
    private int limitSize = 8;
    /**
     * Receives every click from this adapter. No handler checks it for null, so it must be set
     * before rows can be tapped.
     */
    private UploadOnClickListener mUploadOnClickListener;

    /**
     * Copied into the follow CheckBox on every header bind. setWatched must not pass null, because
     * unboxing it in setChecked would throw.
     */
    private Boolean isWatched = false;
    //评论列表前的item数量：视频信息和相关视频
    public static final int HEADER_COUNT = 2;


    /**
     * The context must be an Activity, because comment binding casts it to Activity to check
     * isFinishing.
     */
    public VideoDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every branch below assigns this, so the method never returns null.
        RecyclerView.ViewHolder holder = null;

        // A type without a layout of its own falls back to the comment layout.
        if (viewType == TYPE_VIDEO_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_introinfo, parent, false);
            holder = new VideoInfoHolder(view);

        } else if (viewType == TYPE_VIDEO_BRIEF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_similar, parent, false);
            holder = new VideoSImilarHolder(view);

        } else if (viewType == TYPE_VIDEO_COMMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
            holder = new VideoCommentVH(view);

        } else if (viewType == TYPE_VIDEO_COMMENT_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
            holder = new VideoCommentVH(view);

        }

        return holder;
    }

    /**
     * Picks the branch by holder class, not by view type. The fallback comment type therefore
     * binds as a normal comment row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VideoInfoHolder) {

            // Stays null until setVideoDetailInfo runs. Until then the header keeps its inflated
            // defaults and has no click handlers.
            if (mVideoDetailInfoData != null) {

                Glide.with(mContext).load(mVideoDetailInfoData.getIcon())
                        .error(R.mipmap.default_comments_user)   //异常时候显示的图片
                        .placeholder(R.mipmap.default_comments_user)   //加载成功前显示的图片
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into(((VideoInfoHolder) holder).iv_headicon);

                ((VideoInfoHolder) holder).tv_videoinfo_tittle.setText(mVideoDetailInfoData.getTitle());
                ((VideoInfoHolder) holder).tv_authorname.setText(mVideoDetailInfoData.getNick());
                ((VideoInfoHolder) holder).tv_detailinfo.setText(Tools.timeStampToTime(mVideoDetailInfoData.getUploadtime(), "yyyy年MM月dd日") + "发布·" + " " + mVideoDetailInfoData.getDesc());
                ((VideoInfoHolder) holder).tv_publish_date.setText(Tools.timeStampToTime(mVideoDetailInfoData.getUploadtime(), "yyyy年MM月dd日") + "发布");
                ((VideoInfoHolder) holder).tv_tapinfo.setText(mVideoDetailInfoData.getTag());
                ((VideoInfoHolder) holder).tv_playednum.setText(Tools.getFormNum(mVideoDetailInfoData.getNum_play()) + "次播放");
                ((VideoInfoHolder) holder).tv_likenum.setText("" + mVideoDetailInfoData.getNum_love());
                ((VideoInfoHolder) holder).tv_dislikenum.setText("" + mVideoDetailInfoData.getNum_love());
                ((VideoInfoHolder) holder).btn_addwatch.setChecked(isWatched);

                // The follow button is hidden only when a user is logged in, has a uid, and that
                // uid equals the video's userid turned into text (userid 1024 is compared as
                // "1024"). Every other case shows it, so a viewer cannot follow themselves.
                if (LocalDataManager.getInstance().isLogin()) {
                    if (LocalDataManager.getInstance().getLoginInfo() != null) {
                        if (LocalDataManager.getInstance().getLoginInfo().getUid() != null) {
                            if (("" + mVideoDetailInfoData.getUserid()).equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                                ((VideoInfoHolder) holder).btn_addwatch.setVisibility(View.GONE);
                            } else {
                                ((VideoInfoHolder) holder).btn_addwatch.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((VideoInfoHolder) holder).btn_addwatch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((VideoInfoHolder) holder).btn_addwatch.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((VideoInfoHolder) holder).btn_addwatch.setVisibility(View.VISIBLE);
                }

                ((VideoInfoHolder) holder).iv_headicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVideoDetailInfoData != null) {
                            // Opens the uploader's page with the userid passed as a string.
                            PodCastPageActivity.startActivity(mContext, "" + mVideoDetailInfoData.getUserid());
                        }
                    }
                });

                ((VideoInfoHolder) holder).btn_addwatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox flips its checked state before the click listener runs. A
                        // checked box therefore means the user has just asked to follow, and
                        // unchecked means they have just asked to unfollow.
                        if (((VideoInfoHolder) holder).btn_addwatch.isChecked()) {
                            mUploadOnClickListener.onClick(v, "addWatch", mVideoDetailInfoData);
                        } else {
                            mUploadOnClickListener.onClick(v, "cancelWatch", mVideoDetailInfoData);
                        }
                    }
                });

                ((VideoInfoHolder) holder).iv_introdetail_up.setOnClickListener(new View.OnClickListener() {
                    // The up arrow collapses the extra info and the down arrow expands it. Each
                    // arrow hides itself and shows the other, so only one is visible at a time.
                    @Override
                    public void onClick(View v) {
                        ((VideoInfoHolder) holder).iv_introdetail_down.setVisibility(View.VISIBLE);
                        ((VideoInfoHolder) holder).iv_introdetail_up.setVisibility(View.GONE);
                        ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.GONE);
                    }
                });

                ((VideoInfoHolder) holder).iv_introdetail_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((VideoInfoHolder) holder).iv_introdetail_down.setVisibility(View.GONE);
                        ((VideoInfoHolder) holder).iv_introdetail_up.setVisibility(View.VISIBLE);
                        ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.VISIBLE);
                    }
                });

                ((VideoInfoHolder) holder).tv_videoinfo_tittle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title toggles the extra info but leaves the arrows alone.
                        // They can then show the opposite state until an arrow is tapped.
                        if (((VideoInfoHolder) holder).rl_hidinfo.getVisibility() == View.VISIBLE) {
                            ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.GONE);
                        } else {
                            ((VideoInfoHolder) holder).rl_hidinfo.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }

        } else if (holder instanceof VideoSImilarHolder) {

            if (mSimilarVideosList != null) {
                final List<RelationVideoEntity> videoList = mSimilarVideosList;
                // An empty list hides the row's view, but the row still counts in getItemCount as
                // position 1.
                if (videoList.isEmpty()) {
                    ((VideoSImilarHolder) holder).itemView.setVisibility(View.GONE);
                } else {
                    ((VideoSImilarHolder) holder).itemView.setVisibility(View.VISIBLE);
                    ((VideoSImilarHolder) holder).ll_series_content.removeAllViews();

                    if (limitSize == 8) {
                        ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.GONE);
                    }

                    ((VideoSImilarHolder) holder).tv_loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any value above 8 hides the icon on the next bind, and 9999 lets the
                            // loop below add the whole list. notifyDataSetChanged triggers that
                            // rebind.
                            limitSize = 9999;
                            ((VideoSImilarHolder) holder).tv_loadmore.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                    });

                    // Adds min(limitSize, list size) rows, each built as a new
                    // RelationVideoHolder. For example, 5 videos with the limit at 8 give 5 rows,
                    // and 12 videos give 8 rows plus the load-more icon.
                    for (int i = 0; i < limitSize; i++) {
                        if (i < videoList.size()) {
                            RelationVideoHolder ceilHolder = new RelationVideoHolder(mContext, videoList.get(i), mUploadOnClickListener);
                            ((VideoSImilarHolder) holder).ll_series_content.addView(ceilHolder.getContentView());
                        }
                    }
                    ((VideoSImilarHolder) holder).ll_series_content.addView(((VideoSImilarHolder) holder).tv_loadmore);
                }

            }

        } else if (holder instanceof VideoCommentVH) {

            if (mCommentList != null) {
                // If the position points past the end of the list, the recycled row keeps whatever
                // it showed before.
                if (position - HEADER_COUNT > mCommentList.size() - 1) {
                } else {
                    // Position 2 maps to the first comment, index 0.
                    final CommentListEntity mVideoCommentEntity = mCommentList.get(position - HEADER_COUNT);
                    ((VideoCommentVH) holder).tv_nick.setText("" + mVideoCommentEntity.getUname());

                    ((VideoCommentVH) holder).tv_nick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mVideoCommentEntity != null) {
                                PodCastPageActivity.startActivity(mContext, "" + mVideoCommentEntity.getUid());
                            }
                        }
                    });

                    ((VideoCommentVH) holder).iv_headicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mVideoCommentEntity != null) {
                                PodCastPageActivity.startActivity(mContext, "" + mVideoCommentEntity.getUid());
                            }
                        }
                    });


                    // With zero replies only the word "回复" is shown. Otherwise the count is shown,
                    // for example 3 gives "3条回复 >".
                    if (mVideoCommentEntity.getReply_count() == 0) {
                        ((VideoCommentVH) holder).tv_replay_num.setText("回复");
                    } else {
                        ((VideoCommentVH) holder).tv_replay_num.setText(mVideoCommentEntity.getReply_count() + "条回复 >");
                    }

                    if (LocalDataManager.getInstance().isLogin()) {
                        // The delete link appears only on the user's own comments. While logged
                        // in, this assumes the login info and its uid are present and that the uid
                        // parses as an int, otherwise this line throws.
                        if (mVideoCommentEntity.getUid() == Integer.parseInt(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                            ((VideoCommentVH) holder).tv_delete.setVisibility(View.VISIBLE);
                        } else {
                            ((VideoCommentVH) holder).tv_delete.setVisibility(View.GONE);
                        }
                    } else {
                        ((VideoCommentVH) holder).tv_delete.setVisibility(View.GONE);
                    }

                    ((VideoCommentVH) holder).tv_replay_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before the replies screen opens, the like state shown in this row is
                            // copied into the entity. A selected thumb marks it liked, and the
                            // on-screen count replaces like_count when the text is not blank.
                            if ((((VideoCommentVH) holder).iv_good.isSelected())) {
                                mVideoCommentEntity.setHas_like(true);
                                if (!Tools.isEmptyString(((VideoCommentVH) holder).tv_zan_num.getText().toString().trim())) {
                                    mVideoCommentEntity.setLike_count(Integer.parseInt(((VideoCommentVH) holder).tv_zan_num.getText().toString()));
                                }
                            }
                            // Passes the adapter position, which includes the HEADER_COUNT offset,
                            // not the list index.
                            mUploadOnClickListener.onItemLongClick(v, position, mVideoCommentEntity);

                        }
                    });

                    ((VideoCommentVH) holder).tv_commentinfo.setText("" + mVideoCommentEntity.getContent());
                    ((VideoCommentVH) holder).tv_time.setText(Tools.timeStampToTime("" + mVideoCommentEntity.getCtime(), "MM月dd日 HH:mm·"));
                    ((VideoCommentVH) holder).tv_zan_num.setText("" + mVideoCommentEntity.getLike_count());
                    ((VideoCommentVH) holder).tv_zan_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The red text color doubles as the "already liked" state. It is set
                            // here on a like, and in the binding below from getHas_like. The shown
                            // count is like_count + 1, and the entity is marked liked with that
                            // count.
                            if (((VideoCommentVH) holder).tv_zan_num.getCurrentTextColor() == mContext.getResources().getColor(R.color.red_FF4237)) {
                                ((VideoCommentVH) holder).iv_good.setSelected(true);
                                // An already liked comment only gets a toast and sends no new
                                // request.
                                ToastUtil.ToastMessageT(mContext, "您已赞过");
                            } else {
                                ((VideoCommentVH) holder).tv_zan_num.setText("" + (mVideoCommentEntity.getLike_count() + 1));
                                ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));
                                ((VideoCommentVH) holder).iv_good.setSelected(true);
                                mVideoCommentEntity.setHas_like(true);
                                // Updating the entity keeps the new count and red colour after a
                                // rebind. For example, a like_count of 5 is shown as 6 and stored
                                // as 6.
                                mVideoCommentEntity.setLike_count(mVideoCommentEntity.getLike_count() + 1);

                                // The like itself is sent by the listener, tagged "zan_comment"
                                // with the comment's cid.
                                mUploadOnClickListener.onClick(v, "zan_comment", mVideoCommentEntity.getCid());
                            }
                        }
                    });

                    // Skips starting an avatar load while the Activity is closing.
                    if (!((Activity) mContext).isFinishing()) {
                        // With a null avatar URL no load starts, and a recycled row keeps the
                        // previous comment's picture.
                        if (mVideoCommentEntity.getUhead() != null) {
                            GlideUtils.LoadCircleImageGrey(mContext, mVideoCommentEntity.getUhead(), ((VideoCommentVH) holder).iv_headicon);
                        }
                    }

                    // Both branches set colour and selection because the holder is recycled. The
                    // text colour is also what the like handlers read as liked, so it must match
                    // this comment.
                    if (mVideoCommentEntity.getHas_like()) {
                        ((VideoCommentVH) holder).iv_good.setSelected(mVideoCommentEntity.getHas_like());
                        ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));
                    } else {
                        ((VideoCommentVH) holder).iv_good.setSelected(mVideoCommentEntity.getHas_like());
                        ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.black_9b9b9b));
                    }

                    ((VideoCommentVH) holder).iv_good.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Uses the same red-colour check as the count's handler, so tapping
                            // either the thumb or the number counts as one like.
                            if (((VideoCommentVH) holder).tv_zan_num.getCurrentTextColor() == mContext.getResources().getColor(R.color.red_FF4237)) {
                                ((VideoCommentVH) holder).iv_good.setSelected(true);
                                ToastUtil.ToastMessageT(mContext, "您已赞过");
                            } else {
                                ((VideoCommentVH) holder).tv_zan_num.setText("" + (mVideoCommentEntity.getLike_count() + 1));
                                ((VideoCommentVH) holder).tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.red_FF4237));
                                ((VideoCommentVH) holder).iv_good.setSelected(true);
                                mVideoCommentEntity.setHas_like(true);
                                mVideoCommentEntity.setLike_count(mVideoCommentEntity.getLike_count() + 1);
                                mUploadOnClickListener.onClick(v, "zan_comment", mVideoCommentEntity.getCid());
                            }

                        }
                    });

                    ((VideoCommentVH) holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the adapter position as text for the action tag. The first
                            // comment sends "2", so the receiver has to subtract HEADER_COUNT to
                            // find the list entry.
                            mUploadOnClickListener.onClick(v, "" + position, mVideoCommentEntity);
                        }
                    });

                }
            }

        } else if (holder instanceof EmptyViewHolder) {
            // The placeholder is visible only when there are no comments. Only then is its button
            // wired to send "tocommentFromsofa".
            if (mCommentList != null && mCommentList.size() != 0) {
                ((EmptyViewHolder) holder).ll_root.setVisibility(View.GONE);
            } else {
                ((EmptyViewHolder) holder).ll_root.setVisibility(View.VISIBLE);
                ((EmptyViewHolder) holder).btnTocomment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUploadOnClickListener.onClick(v, "tocommentFromsofa", "tocommentFromsofa");
                    }
                });
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and 1 the related strip. Position 2 is the empty placeholder
        // when the list is null or empty, and a comment otherwise. Every later position is a
        // comment.
        int type = 0;
        switch (position) {
            case 0:

                type = TYPE_VIDEO_INFO;
                break;
            case 1:

                type = TYPE_VIDEO_BRIEF;
                break;
            case 2:

                if (mCommentList == null) {
                    type = TYPE_VIDEO_COMMENT_EMPTY;
                } else {
                    if (mCommentList.size() == 0) {
                        type = TYPE_VIDEO_COMMENT_EMPTY;
                    } else {
                        type = TYPE_VIDEO_COMMENT;
                    }
                }
                break;
            default:
                type = TYPE_VIDEO_COMMENT;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Equals the two header rows plus one per comment, for example 4 comments give 6. With no
        // comments the count is 3, which keeps one slot for the placeholder.
        int size = 2;
        if (mCommentList != null && mCommentList.size() > 0) {

            size = size + mCommentList.size();
        } else {
            size = 3;
        }
        return size;
    }

    /**
     * VideoDetailInfoData
     */
    public VideoDetailInfoData mVideoDetailInfoData;

    /**
     * Appends pages. The first call keeps the given list, even an empty one, and each later call
     * adds into it. Once a list is stored, commentData must be non-null because addAll would
     * throw. A null first call leaves the list null.
     */
    public void setCommentData(List<CommentListEntity> commentData) {


        if (mCommentList == null) {
            this.mCommentList = commentData;

        } else {
            this.mCommentList.addAll(commentData);
        }
        notifyDataSetChanged();



    }

    /**
     * mInfoData must be non-null because relation_video is read from it at once. Resetting
     * limitSize makes each new video's strip start collapsed at 8.
     */
    public void setVideoDetailInfo(VideoDetailInfoData mInfoData) {


        limitSize = 8;
        this.mVideoDetailInfoData = mInfoData;
        this.mSimilarVideosList = mVideoDetailInfoData.getRelation_video();
        notifyDataSetChanged();

    }

    /**
     * Must be called before the user can tap, since the click handlers use the listener without a
     * null check.
     */
    public void setmUploadOnClickListener(UploadOnClickListener mUploadOnClickListener) {
        this.mUploadOnClickListener = mUploadOnClickListener;
    }

    // 点评推荐
    class BookCommentHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_user_name;
        private TextView tv_more_comment;
        private AppCompatRatingBar ratingBar_hots;
        private TextView tv_update_time;
        private TextView tv_favorite_num;
        private TextView tv_comment_title;
        private TextView tv_comment_content;
        private ImageView iv_favorite;

        public BookCommentHolder(View itemView) {
            super(itemView);
        }
    }

    class BookListHolder extends RecyclerView.ViewHolder {
        public BookListHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the header views once per holder from layout_video_introinfo. onBindViewHolder
     * fills them and attaches their clicks.
     */
    class VideoInfoHolder extends RecyclerView.ViewHolder {
        private ImageView iv_headicon;
        private TextView tv_authorname;
        private TextView tv_videoinfo_tittle;
        private TextView tv_playednum;
        private ImageView iv_introdetail_up;
        private ImageView iv_introdetail_down;
        private RelativeLayout rl_hidinfo;
        private TextView tv_tap;
        private TextView tv_tapinfo;
        private TextView tv_publish_date;
        private TextView tv_likenum;
        private TextView tv_dislikenum;
        private CheckBox btn_addwatch;
        private TextView tv_detailinfo;

        public VideoInfoHolder(View itemView) {
            super(itemView);
            iv_introdetail_up = (ImageView) itemView.findViewById(R.id.iv_introdetail_up);
            iv_introdetail_down = (ImageView) itemView.findViewById(R.id.iv_introdetail_down);
            tv_videoinfo_tittle = (TextView) itemView.findViewById(R.id.tv_videoinfo_tittle);
            tv_playednum = (TextView) itemView.findViewById(R.id.tv_playednum);
            rl_hidinfo = (RelativeLayout) itemView.findViewById(R.id.rl_hidinfo);
            tv_publish_date = (TextView) itemView.findViewById(R.id.tv_publish_date);
            tv_detailinfo = (TextView) itemView.findViewById(R.id.tv_detailinfo);
            tv_tap = (TextView) itemView.findViewById(R.id.tv_tap);
            tv_tapinfo = (TextView) itemView.findViewById(R.id.tv_tapinfo);
            tv_likenum = (TextView) itemView.findViewById(R.id.tv_likenum);
            tv_dislikenum = (TextView) itemView.findViewById(R.id.tv_dislikenum);
            tv_authorname = (TextView) itemView.findViewById(R.id.tv_authorname);
            iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
            btn_addwatch = (CheckBox) itemView.findViewById(R.id.btn_addwatch);

        }
    }

    /**
     * Also used for view types that have no layout of their own, so it must keep matching
     * item_video_comment.
     */
    class VideoCommentVH extends RecyclerView.ViewHolder {
        private TextView tv_nick;
        private TextView tv_commentinfo;
        private TextView tv_zan_num;
        private TextView tv_time;
        private TextView tv_delete;
        private ImageView iv_headicon;
        private ImageView iv_good;
        private TextView tv_replay_num;
        private RelativeLayout cardViewHot;

        public VideoCommentVH(View itemView) {
            super(itemView);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_commentinfo = (TextView) itemView.findViewById(R.id.tv_commentinfo);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_replay_num = (TextView) itemView.findViewById(R.id.tv_replay_num);
            tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);

        }
    }

    class SimilarVideoVH extends RecyclerView.ViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public SimilarVideoVH(View itemView) {
            super(itemView);

            tvTitleHot = (TextView) itemView.findViewById(R.id.tv_tittle);
            mVideotime = (TextView) itemView.findViewById(R.id.tv_videotime);
            mPlaytime = (TextView) itemView.findViewById(R.id.tv_playnum);
            imgCoverHot = (ImageView) itemView.findViewById(R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
        }
    }

    /**
     * ll_series_content is cleared and refilled on each bind. tv_loadmore is an ImageView and is
     * moved to the end of that container every time.
     */
    class VideoSImilarHolder extends RecyclerView.ViewHolder {
        private ScrollView hsv_series;
        private LinearLayout ll_series_content;
        private ImageView tv_loadmore;

        public VideoSImilarHolder(View itemView) {
            super(itemView);
            hsv_series = (ScrollView) itemView.findViewById(R.id.hsv_series);
            ll_series_content = (LinearLayout) itemView.findViewById(R.id.ll_series_content);
            tv_loadmore = (ImageView) itemView.findViewById(R.id.iv_loadmore);
        }
    }


    // 空白视图
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views come from item_video_comment_empty. ll_root is hidden instead of removed when
         * comments exist.
         */
        LinearLayout ll_root;
        Button btnTocomment;

        EmptyViewHolder(View view) {
            super(view);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            btnTocomment = (Button) view.findViewById(R.id.btn_tocomment);
        }
    }


    /**
     * 随机生成间隔时间
     */
    private int getDelayTime() {
        // nextInt(800) gives 0 to 799, and adding 300 gives a delay between 300 and 1099.
        return (new Random().nextInt(PROGRESS_DELAY_SIZE_TIME) + PROGRESS_DELAY_MIN_TIME);
    }

    /**
     * Refreshes all rows so the header rebinds and copies the new value into the follow CheckBox.
     */
    public void setWatched(Boolean iswatched) {
        this.isWatched = iswatched;
        notifyDataSetChanged();
    }
}
