/*
 * Drives a two-row list for the live podcast page. Position 0 shows a board row with a horizontal
 * strip of at most five avatars, and position 1 shows a record row holding a vertical list of
 * recorded videos. Callers push data through setBoardInfo and setRecordInfo, which store it and
 * refresh every row. Callers also set an AdapterOnClickListener that receives taps as a tag plus
 * an optional id. Each bind builds a fresh inner adapter for the nested RecyclerView of the row,
 * and without a listener the record row is left unfilled.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.KuBoardData;
import com.ku6.ku2016.entity.KuRecordData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.GlideCircleTransform;

import java.util.List;

/**
 * 1 支持自定义类型
 *
 */
public class PodcastLiveRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes produced by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    private int TYPE_BOARD = 0;
    private int TYPE_RECORD = 1;

    /**
     * Null until setBoardInfo is called; the board row is not filled while it is null.
     */
    private KuBoardData mKuBoardData = null;
    /**
     * Holds the first list passed in; later non-null lists are appended to it.
     */
    private List<KuRecordData> mKuRecordData = null;


    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    DisplayMetrics dm;


    public PodcastLiveRvAdapter(Context context) {
        mContext = context;
        dm = context.getResources().getDisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        Ku6Log.e("viewType==" + viewType);

        // Both row layouts are inflated on every call, but only the one matching viewType is
        // wrapped and returned. The record layout is inflated with no parent, so the layout
        // attributes of its XML root are not applied.
        View viewBoard = LayoutInflater.from(mContext).inflate(R.layout.rvitem_podcast_live_board, parent, false);
        View viewRecord = LayoutInflater.from(mContext).inflate(R.layout.rvitem_podcast_live_record, null, false);

        if (viewType == TYPE_BOARD) {
            vh = new BoardViewHolder(viewBoard);
        } else if (viewType == TYPE_RECORD) {
            Ku6Log.e("TYPE_CLEAR=2 ");
            vh = new RecordViewHolder(viewRecord);
        }
        // Returns null for any view type other than the two codes; getItemViewType only produces
        // those two.
        return vh;
    }

    public void setBoardInfo(KuBoardData kuBoardData) {
        mKuBoardData = kuBoardData;
        notifyDataSetChanged();
    }

    /**
     * Appends when both the stored list and the argument exist, otherwise adopts the argument as
     * is. For example, 3 stored records plus 2 new ones give 5, while passing null clears the
     * stored list. Appending changes the list first handed in, which the caller may still hold.
     */
    public void setRecordInfo(List<KuRecordData> kuRecordDatas) {
        if (mKuRecordData != null && kuRecordDatas != null) {
            mKuRecordData.addAll(kuRecordDatas);
        } else {
            mKuRecordData = kuRecordDatas;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderLiveposition= " + position);
        // Dispatches on holder class, not position; getItemViewType maps position 0 to the board
        // holder and position 1 to the record holder.
        if (holder instanceof BoardViewHolder) {
            Ku6Log.e("IconViewVHposition= " + position);
            if (mKuBoardData != null) {
                ((BoardViewHolder) holder).rvCustomer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Holders are reused across binds, and RecyclerView sums the offsets of every
                // decoration added. Without this flag each rebind would add another 6-pixel gap
                // per side: 12 after the second bind, 18 after the third.
                if (!((BoardViewHolder) holder).decorationAdded) {
                ((BoardViewHolder) holder).decorationAdded = true;
                ((BoardViewHolder) holder).rvCustomer.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // These offsets are raw pixels, not density-independent units.
                        outRect.left = 6;
                        outRect.right = 6;
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                });
                }
                // Tapping the scoreboard button reports the tag gotoBoard with no id.
                if (mOnClickListener != null) {
                    ((BoardViewHolder) holder).tvGotoScoreboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, "gotoBoard", null);
                        }
                    });
                }

                ((BoardViewHolder) holder).rvCustomer.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View viewRecord = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_podcast_icons, parent, false);
                        Ku6Log.e("BoardViewHolderrvCustomer= " + position);
                        return new viewHolder(viewRecord);
                    }

                    @Override
                    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                        if (mKuBoardData != null) {
                            // The avatar field is a path appended to a fixed host prefix to form
                            // the image URL.
                            Ku6Log.e("头像地址" + "http://tvshow.ku6.com" + mKuBoardData.getList().get(position).getAvatar());

                            // Loads the avatar cropped to a circle and shows the default user icon
                            // until the image arrives.
                            Glide.with(mContext).load("http://tvshow.ku6.com" + mKuBoardData.getList().get(position).getAvatar())
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.user_icon).into(((viewHolder) holder).ivIcon);

                            if (mOnClickListener != null) {
                                ((viewHolder) holder).ivIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag gotoPodCast carries the uid of the tapped
                                        // avatar, looked up by the inner position captured at bind
                                        // time.
                                        mOnClickListener.onClick(v, "gotoPodCast", mKuBoardData.getList().get(position).getUid());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the strip at five avatars: 8 entries give 5, and 3 entries give 3.
                        // mKuBoardData is non-null here because this adapter is attached only
                        // inside the null check above.
                        return mKuBoardData.getList().size() < 5 ? mKuBoardData.getList().size() : 5;
                    }

                    class viewHolder extends BaseRvViewHolder {
                        ImageView ivIcon;

                        viewHolder(View view) {
                            super(view);
                            ivIcon = f(view, R.id.iv_customericon);
                        }
                    }
                });

                // Sets the scoreboard listener again, this time also logging the outer position;
                // on a View it replaces the listener set above.
                if (mOnClickListener != null) {
                    ((BoardViewHolder) holder).tvGotoScoreboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Ku6Log.e("位置==" + position);
                            mOnClickListener.onClick(v, "gotoBoard", null);
                        }
                    });
                }
            }

        } else if (holder instanceof RecordViewHolder) {
            Ku6Log.e("ClearHistoryVHposition= " + position);
            // The record list is built only when both the data and a listener are present.
            // Otherwise the nested view keeps whatever adapter it already had, if any.
            if (mKuRecordData != null) {
                Ku6Log.e("RecordViewHolder1");
                if (mOnClickListener != null) {
                    Ku6Log.e("RecordViewHolder");
                    // A new inner adapter is created on each bind and handed the shared listener
                    // and the stored list, so records appended through setRecordInfo appear after
                    // the next rebind.
                    PodcastLiveRecordAdapter mPodcastLiveRecordAdapter = new PodcastLiveRecordAdapter(mContext);
                    ((RecordViewHolder) holder).rvRecordvideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    ((RecordViewHolder) holder).rvRecordvideo.setAdapter(mPodcastLiveRecordAdapter);
                    mPodcastLiveRecordAdapter.setOnClickListener(mOnClickListener);
                    mPodcastLiveRecordAdapter.setRecordData(mKuRecordData);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list has exactly two rows, board then record, whether or not data has arrived.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Ku6Log.e("getItemViewType==" + position);
        // Any position other than 0 maps to the record type.
        return position == 0 ? TYPE_BOARD : TYPE_RECORD;
    }

    class BoardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_caster)
        TextView tvCaster;
        @Bind(R.id.tv_goto_scoreboard)
        ImageView tvGotoScoreboard;
        @Bind(R.id.rv_customer)
        RecyclerView rvCustomer;
        @Bind(R.id.rl_ku6money_customer)
        RelativeLayout rlKu6moneyCustomer;
        /**
         * Set once the spacing decoration has been added to this holder's avatar strip.
         */
        boolean decorationAdded;

        BoardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_recordnum)
        TextView tvRecordnum;
        @Bind(R.id.rl_record)
        RelativeLayout rlRecord;
        @Bind(R.id.rv_recordvideo)
        RecyclerView rvRecordvideo;
        @Bind(R.id.rl_ku6money_customer)
        RelativeLayout rlKu6moneyCustomer;

        RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class IconViewVH extends BaseRvViewHolder {
        private RelativeLayout cardView;
        private TextView tv_tittle;
        private ImageView iv_delete;

        public IconViewVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_categroy_item);
            tv_tittle = f(itemView, R.id.tv_tittle);
            iv_delete = f(itemView, R.id.iv_delete);
        }
    }


    public class ClearHistoryVH extends BaseRvViewHolder {
        private RelativeLayout cardView;
        private TextView tv_tittle;
        private ImageView iv_delete;

        public ClearHistoryVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_clean_item);
            tv_tittle = f(itemView, R.id.tv_tittle);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {

    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            params.getViewLayoutPosition();

            Tools.dip2px(parent.getContext(), 6);
        }
    }

    /**
     * The listener should be set before rows bind. Rows bound earlier get no tap handlers until
     * they are rebound, and until then the record row stays unfilled.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
