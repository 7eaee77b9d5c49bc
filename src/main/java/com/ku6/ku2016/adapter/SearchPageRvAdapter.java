/*
 * Builds the search page as a fixed list of three sections: history at position 0, hot search
 * words at 1 and hot videos at 2. Each section's holder wraps a nested RecyclerView, which gets a
 * fresh child adapter every time the section is bound. The data setters only store values and do
 * not notify, so they must run before the sections are bound or be followed by
 * notifyDataSetChanged. Tapping a history word or a hot word opens SearchResultActivity, and
 * tapping a hot video opens VideoDetailPageActivity. Clearing or deleting history is passed on to
 * the owner's listener as "clean" or "delete", and a delete also rewrites the shared history
 * string and its split array.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.GuessLikeListEntity;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.GetAcRecommendHttpResult;
import com.ku6.ku2016.ui.view.activities.SearchResultActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GetAcRecommendHttpResult {

    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Comma-separated history, for example "cat,dog". Null or empty hides the history section. A
     * clear resets it to null, and a delete rewrites it.
     */
    private String searchHistory_CombineString = null;
    private HomePageInfoEntity mHomePageInfoEntity;
    private List<GuessLikeListEntity> guessLikeListEntityList;
    /**
     * Starts as an empty list so the size check in onBindViewHolder works before any setter has
     * run.
     */
    private List<String> mHotWordsArray = new ArrayList<>();
    private List<HomePageVideoInfo> mHotVideosArray = new ArrayList<>();
    //添加视图类型
    private static final int TYPE_RV_HISTORY = 0;
    private static final int TYPE_RV_HOTSEARCH = 1;
    private static final int TYPE_RV_HOTVIDEO = 2;
    /**
     * Replaced on every bind of position 0. The delete handler refreshes whichever instance was
     * created last.
     */
    SearchHistoryRvAdapter mSearchHistoryAdapter;
    int positionItem = -1;
    /**
     * Split form of the history string. The delete handler keeps the two in step, so the positions
     * reported by the child adapter index this array.
     */
    String[] searchHistory_CombineStringArray;

    public SearchPageRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReHomepageResult(HomePageInfoEntity result) {
        Ku6Log.e("onReHomepageResult");
        mHomePageInfoEntity = result;
    }

    /**
     * Stored without notifying, so the new history only appears on the next bind of position 0.
     */
    public void setSearch_History_CombineString(String combineString) {
        Ku6Log.e("setSearch_History_CombineString");
        searchHistory_CombineString = combineString;
        Ku6Log.e("searchHistory_CombineString =00= " + searchHistory_CombineString);
    }

    public void setSearch_hotWords(List<String> hotWordsArray) {
        Ku6Log.e("onReHomepageResult");
        mHotWordsArray = hotWordsArray;
    }

    public void setSearch_HotVideos(List<HomePageVideoInfo> mHotVideos) {
        Ku6Log.e("setSearch_HotVideos");
        mHotVideosArray = mHotVideos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("viewType==" + viewType);

        // The hot-video section reuses the hot-word layout, so HotSearch_VH and HotVideo_VH look
        // up the same view ids.
        View viewPage = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_rv_searchhistory, parent, false);
        View hotword = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_rv_searchhotword, parent, false);
        View hotVideoView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_rv_searchhotword, parent, false);

        if (viewType == TYPE_RV_HISTORY) {
            return new HistoryRv_VH(viewPage);
        } else if (viewType == TYPE_RV_HOTSEARCH) {
            return new HotSearch_VH(hotword);
        } else if (viewType == TYPE_RV_HOTVIDEO) {
            return new HotVideo_VH(hotVideoView);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderposition= " + position);
        if (holder instanceof HistoryRv_VH) {

            Ku6Log.e("holder==HistoryRv_VH");
            RecyclerView mHistoryRecyclerView = ((HistoryRv_VH) holder).rv_history;
            // A new child adapter is built on every bind, so the history list is rebuilt from
            // searchHistory_CombineString each time this section is redrawn.
            mSearchHistoryAdapter = new SearchHistoryRvAdapter(mContext);
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
            mHistoryRecyclerView.setFocusable(true);
            mHistoryRecyclerView.requestFocus();

            Ku6Log.e("HistoryRv_VHposition= " + position);
            Ku6Log.e("searchHistory_CombineString =0= " + searchHistory_CombineString);
            // The nested list is shown only for a non-null string that Tools.isEmptyString does
            // not treat as empty. Otherwise it is set to GONE.
            if (searchHistory_CombineString != null && !Tools.isEmptyString(searchHistory_CombineString)) {
                Ku6Log.e("searchHistory_CombineString =1= " + searchHistory_CombineString);
                // For example, "cat,dog" becomes {"cat","dog"}, and each element becomes one
                // history row.
                searchHistory_CombineStringArray = searchHistory_CombineString.split(",");

                mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);
                mSearchHistoryAdapter.setOnClickListener(new AdapterOnClickListener() {
                    @Override
                    public void onClick(View view, String partitionType, String contentId) {

                        // A null partitionType means a word was tapped, and contentId carries the
                        // word to search for.
                        if (partitionType == null) {
                            SearchResultActivity.startActivity(mContext, contentId);
                        } else if (partitionType.equals("clean")) {
                            mOnClickListener.onClick(view, "clean", null);
                            searchHistory_CombineString = null;
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onItemSubViewClick(View view, final int postion) {
                        // Does not delete right away. It installs a handler on the given view, and
                        // the removal runs when that view is tapped later, using the position
                        // captured now.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For example, {"a","b","c"} with postion 1 becomes {"a","c"}.
                                // That is joined to "a,c", sent to the owner with "delete", and
                                // pushed to the child adapter so the row disappears without
                                // rebinding this section.
                                searchHistory_CombineStringArray = remove(searchHistory_CombineStringArray, postion);
                                searchHistory_CombineString = TextUtils.join(",", searchHistory_CombineStringArray);
                                mOnClickListener.onClick(v, "delete", searchHistory_CombineString);
                                mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);
                            }
                        });
                    }

                });
                // Visibility is set on every bind because the holder may be recycled from a bind
                // where the list was hidden.
                mHistoryRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mHistoryRecyclerView.setVisibility(View.GONE);
            }
        } else if (holder instanceof HotSearch_VH) {
            Ku6Log.e("holder==HotSearch_VH");

            Ku6Log.e("HotSearch_VH_position= " + position);
            ((HotSearch_VH) holder).tv_hotsearch_subtittle.setText("热门搜索");

            RecyclerView mHotWordRecyclerView = ((HotSearch_VH) holder).rv_searchhotword;
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            // Both branches return 1, so every hot word takes one of the two columns, which puts
            // two words in each row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (position == 0) {
                        return 1;
                    } else {
                        return 1;
                    }
                }
            });
            mHotWordRecyclerView.setLayoutManager(manager);
            mHotWordRecyclerView.setFocusable(true);
            mHotWordRecyclerView.requestFocus();
            SearchHotWordRvAdapter mHotWordadapter = new SearchHotWordRvAdapter(mContext);
            mHotWordadapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String contentId) {
                    // partitionType is ignored, and contentId is passed on as the search term.
                    SearchResultActivity.startActivity(mContext, contentId);
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
            mHotWordRecyclerView.setAdapter(mHotWordadapter);

            // With an empty list, the new child adapter gets no data and shows nothing.
            if (mHotWordsArray.size() != 0) {
                mHotWordadapter.setSearchPage_HistoryEntity(mHotWordsArray);
            }

        } else if (holder instanceof HotVideo_VH) {


            ((HotVideo_VH) holder).tv_hotsearch_subtittle.setText("热门视频");

            RecyclerView hotVideoRecyclerView = ((HotVideo_VH) holder).rv_searchhotword;
            // Hot videos are stacked vertically, one per row, unlike the two-column hot-word grid.
            hotVideoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            hotVideoRecyclerView.setFocusable(true);
            hotVideoRecyclerView.requestFocus();
            SubChannelPageRvAdapter hotVideoAdapter = new SubChannelPageRvAdapter(mContext);
            hotVideoAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String contentId) {
                    // contentId is passed as the video to open in the detail page.
                    VideoDetailPageActivity.startActivity(mContext, contentId);
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
            hotVideoRecyclerView.setAdapter(hotVideoAdapter);
            Ku6Log.e("热门视频");
            if (mHotVideosArray.size() != 0) {
                Ku6Log.e("热门视频有值");
                hotVideoAdapter.setSubDataInfo(mHotVideosArray);
            }

        }

    }


    @Override
    public int getItemCount() {
        // Always three sections, whatever data is present. Positions 0 to 2 map one-to-one onto
        // the three view types.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for positions outside 0 to 2, which getItemCount never produces.
        int type = -1;
        if (position == 0) {
            return TYPE_RV_HISTORY;
        } else if (position == 1) {
            return TYPE_RV_HOTSEARCH;
        } else if (position == 2) {
            return TYPE_RV_HOTVIDEO;
        }
        return type;
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    //定义视图头部
    class HistoryRv_VH extends BaseRvViewHolder {
        private RecyclerView rv_history;
        private CardView cardView;

        public HistoryRv_VH(View itemView) {
            super(itemView);
            rv_history = f(itemView, R.id.rv_searchhistory);
            cardView = f(itemView, R.id.cv_searchhistory);
        }
    }

    //定义视图上部
    class HotSearch_VH extends BaseRvViewHolder {
        private TextView tv_hotsearch_subtittle;
        private RecyclerView rv_searchhotword;

        public HotSearch_VH(View itemView) {
            super(itemView);
            tv_hotsearch_subtittle = f(itemView, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = f(itemView, R.id.rv_searchhotword);
        }
    }


    //定义视图底部
    class HotVideo_VH extends BaseRvViewHolder {
        private TextView tv_hotsearch_subtittle;
        private RecyclerView rv_searchhotword;

        public HotVideo_VH(View itemView) {
            super(itemView);
            tv_hotsearch_subtittle = f(itemView, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = f(itemView, R.id.rv_searchhotword);
        }
    }

    // 返回去掉下标 num 处元素后的新数组
    private static String[] remove(String[] arr, int num) {

        Ku6Log.e("位置position== " + num);
        String[] tmp = new String[arr.length - 1];
        // i indexes the result, and j moves with it. Before num, elements copy straight across.
        // From num on, each slot takes its right neighbour, which skips arr[num].
        for (int i = 0, j = 0; i < arr.length - 1; i++) {
            if (i >= num) {
                tmp[j++] = arr[i + 1];
            } else {
                tmp[j++] = arr[i];
            }
        }
        return tmp;
    }

}
