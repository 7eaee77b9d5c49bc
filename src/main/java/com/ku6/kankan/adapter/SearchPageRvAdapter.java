/*
 * Builds the search landing page as a fixed two-row list: row 0 holds the search history and row 1
 * the hot-search words. Each row hosts its own nested RecyclerView and child adapter. History
 * arrives as one comma-joined string and hot words as a list. On every bind a row creates a fresh
 * child adapter, feeds it the current data, and wires a child listener that relabels clicks before
 * passing them on to this adapter's listener. The outer listener must be set before the user
 * clicks, because the forwarding code calls it without a null check.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.GuessLikeListEntity;
import com.ku6.kankan.entity.HomePageInfoEntity;
import com.ku6.kankan.entity.HomePageVideoInfo;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Comma-joined history, e.g. "cat,dog". Null or empty hides the nested history list.
     */
    public String searchHistory_CombineString=null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced on each bind of the history row, so it always refers to the child adapter from the
     * most recent bind.
     */
    SearchHistoryRvAdapter mSearchHistoryAdapter;
    private static final int TYPE_RV_HISTORY =0;
    private static final int TYPE_RV_HOTSEARCH =1;
    private static final int TYPE_RV_HOTVIDEO =2;
    private List<String> mHotWordsArray=new ArrayList<>();
    private List<HomePageVideoInfo> mHotVideosArray=new ArrayList<>();
    /**
     * Split form of the history string. Deletions made through onItemSubViewClick shrink it.
     */
    String [] searchHistory_CombineStringArray;
    private  HomePageInfoEntity mHomePageInfoEntity;
    private  List<GuessLikeListEntity> guessLikeListEntityList;



    public SearchPageRvAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Only stores the string and does not redraw, so the caller must refresh the adapter for the
     * history row to show it.
     */
    public void setSearch_History_CombineString(String msearchHistory_combineString) {

        searchHistory_CombineString=msearchHistory_combineString;
    }

    public void setSearch_hotWords(List<String> hotWordsArray) {

        // Stores the caller's list and redraws both rows. The hot-word row passes the list on only
        // when it is non-empty.
        mHotWordsArray=hotWordsArray;
        notifyDataSetChanged();
    }
    public void setSearch_HotVideos(List<HomePageVideoInfo> mHotVideos) {

        // Stores the list without redrawing, unlike setSearch_hotWords.
        mHotVideosArray=mHotVideos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_searchhistory, parent, false);
        View hotword = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_searchhotword, parent, false);


        // Types come from getItemViewType: 0 for history and 1 for hot search. Any other type
        // yields null.
        if (viewType == TYPE_RV_HISTORY) {
            return new HistoryRv_VH(viewPage);
        } else if (viewType == TYPE_RV_HOTSEARCH) {
            return new HotSearch_VH(hotword);
        }else
            return null ;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof HistoryRv_VH) {



            RecyclerView mHistoryRecyclerView =((HistoryRv_VH) holder).rv_history;

            // A new child adapter and layout manager on every bind means nothing carries over from
            // an earlier bind of this holder, and the field now points at this adapter.
            mSearchHistoryAdapter = new SearchHistoryRvAdapter(mContext);
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);




              // Example: "a,b," splits to {"a","b"}, because String.split drops trailing empty
              // strings, while "a,,b" keeps an empty middle entry.
              if (searchHistory_CombineString != null && !Tools.isEmptyString(searchHistory_CombineString)) {
                    searchHistory_CombineStringArray = searchHistory_CombineString.split(",");
                    mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);






                    // Child clicks are routed by tag. A null tag becomes "clickSearchWord" with
                    // the word. "clean" and "seeAll" pass no id. "deleteHistory" keeps the id. Any
                    // other tag is dropped.
                    mSearchHistoryAdapter.setOnClickListener(new AdapterOnClickListener() {
                        @Override
                        public void onClick(View view, String partitionType, String contentId) {
                            if (partitionType == null) {
                                mOnClickListener.onClick(view, "clickSearchWord", contentId);

                                //点击搜索的每一项
                            } else if (partitionType.equals("clean")) {
                                mOnClickListener.onClick(view, "clean", null);
                            }else if (partitionType.equals("seeAll")) {
                                mOnClickListener.onClick(view, "seeAll", null);
                            } else if (partitionType.equals("deleteHistory")) {
                               mOnClickListener.onClick(view, "deleteHistory", contentId);
                            }
                        }

                        @Override
                        public void onItemSubViewClick(View view, final int postion) {
                            // Does not delete at once: it installs a handler on the given view so
                            // that a later tap removes entry postion and hands the shorter array
                            // to the child adapter. Only the array changes;
                            // searchHistory_CombineString stays as it was, so the next bind of
                            // this row splits the full string again.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchHistory_CombineStringArray = remove(searchHistory_CombineStringArray, postion);
                                    mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);
                                }
                            });

                        }
                    });
                    mHistoryRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // With no history, the nested list is hidden rather than shown empty.
                    mHistoryRecyclerView.setVisibility(View.GONE);

                }


        } else if (holder instanceof HotSearch_VH) {

            ((HotSearch_VH) holder).tv_hotsearch_subtittle.setText("今日热搜");



            RecyclerView mHotWordRecyclerView = ((HotSearch_VH) holder).rv_searchhotword;

            // One span, with every item spanning 1, lays the hot words out as a single column.
            GridLayoutManager manager = new GridLayoutManager(mContext, 1);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            mHotWordRecyclerView.setLayoutManager(manager);
            SearchHotWordRvAdapter mHotWordadapter = new SearchHotWordRvAdapter(mContext);
            mHotWordadapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String contentId) {

                    // Every hot-word click is reported as "clickHotWord" with the child's content
                    // id, whatever tag the child sent.
                    mOnClickListener.onClick(view, "clickHotWord", contentId);
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
            mHotWordRecyclerView.setAdapter(mHotWordadapter);

            // An empty list leaves the fresh child adapter with no data.
            if (mHotWordsArray.size() != 0) {
                mHotWordadapter.setSearchPage_HistoryEntity(mHotWordsArray);
            }

        }else if(holder instanceof HotVideo_VH) {







            ((HotVideo_VH) holder).tv_hotsearch_subtittle.setText("热门视频");



            RecyclerView mHotWordRecyclerView = ((HotVideo_VH) holder).rv_searchhotword;
            mHotWordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


            SubChannelPageRvAdapter mHotWordadapter = new SubChannelPageRvAdapter(mContext);

            mHotWordadapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String contentId) {

                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
            mHotWordRecyclerView.setAdapter(mHotWordadapter);

            if (mHotVideosArray.size() != 0) {
                mHotWordadapter.setSubDataInfo(mHotVideosArray);
            }

        }
    }

    @Override
    public int getItemCount() {


        // Fixed count: the page always has exactly the history row and the hot-search row.
        return  2;
    }
    int limite=2;
    /**
     * Position 0 maps to history and 1 to hot search. Anything else gets -1, but getItemCount
     * keeps positions to 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {

            return TYPE_RV_HISTORY;

        } else if (position == 1) {

            return TYPE_RV_HOTSEARCH;

        }
        return  -1;

    }


    /**
     * Must be set before any forwarded click, because the child listeners call it directly.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    /**
     * Holds the nested history list and its card.
     */
    class HistoryRv_VH extends BaseRvViewHolder {

        private RecyclerView rv_history;
        private CardView cardView;

        public HistoryRv_VH(View itemView) {
            super(itemView);
            rv_history = f(itemView, R.id.rv_searchhistory);
            cardView = f(itemView, R.id.cv_searchhistory);

        }

    }
    int positionItem=-1;
    /**
     * Holds the section subtitle and the nested hot-word list.
     */
    class HotSearch_VH extends BaseRvViewHolder {
        private RelativeLayout cardView;
        private TextView tv_hotsearch_subtittle;
        private RecyclerView rv_searchhotword;

        public HotSearch_VH(View itemView) {
            super(itemView);

            cardView = f(itemView, R.id.cv_searchhistory);
            tv_hotsearch_subtittle = f(itemView, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = f(itemView, R.id.rv_searchhotword);

        }

    }


   class HotVideo_VH extends BaseRvViewHolder{

      private  TextView tv_hotsearch_subtittle;
       private RecyclerView rv_searchhotword;




        public HotVideo_VH(View itemView) {
            super(itemView);

            tv_hotsearch_subtittle = f(itemView, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = f(itemView, R.id.rv_searchhotword);

        }

    }

    // Returns a copy of arr without the element at index num
    private static String[] remove(String[] arr,int num){
        // Needs a non-empty arr, since the copy is one element shorter. Example: arr {"a","b","c"}
        // with num 1: i=0 copies "a", then i=1 takes arr[2] "c", giving {"a","c"}. A num at or
        // past the last index drops the last element.
        String[] tmp = new String[arr.length - 1];
        int idx = 0;
        for(int i = 0; i < arr.length - 1; i++){
            if(i >= num){
                tmp[idx++] = arr[i + 1];
            }else{
                tmp[idx++] = arr[i];
            }
        }
        return tmp;
    }



}
