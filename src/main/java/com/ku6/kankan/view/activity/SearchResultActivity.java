/*
 * Shows search results for the query passed in the "searchContent" extra and loads them page by
 * page from a remote search call. initView calls initAllMembersView, which binds the views, reads
 * the saved history, wires the listeners and sends the first request. The Enter key,
 * pull-to-refresh and reaching the last item at idle all go back through requestSearchResultData
 * and share pageNo with it. A generation counter, raised on each page-1 request, makes callbacks
 * from an older search do nothing. Accepted responses go to UpdateSearchResult, which appends the
 * list or shows the no-result view.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchResultPageRvAdapter;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultActivity extends BaseActivity{

    LinearLayoutManager linearLayoutManager;
    RecyclerView rlSearchpage;
    EditText edtSearch;
    ImageView ivSearch;
    ImageView ivCancelContent;
    RelativeLayout llSearch;
    SearchResultPageRvAdapter adapter_result;
    TextView cancel;
    SharedPreferences sharedPreferences_history;
    /**
     * Search history as one comma-joined string from the "history" preference, newest first, each
     * term followed by a comma: "" becomes "cat," after searching cat, then "dog,cat," after dog.
     */
    private String mHistoryCombine = null ;
    /**
     * Set from findLastVisibleItemPosition in onScrolled and compared with the adapter's item
     * count once scrolling stops.
     */
    private int lastVisibleItem ;
    /**
     * One-based page index: reset to 1 for a new search or refresh, raised on scroll-to-end, and
     * stepped back when a later page fails or returns no data.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Raised only when a page-1 request goes out; each callback captures the value at send time
     * and returns early if it has changed since.
     */
    private int mSearchGeneration = 0;
    FixSwipeRefreshLayout swipeFreshLayout;
    RelativeLayout llNoresult;



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The extra key must match the one initAllMembersView reads back.
     */
    public static void startActivity(Context activity,String mSearchContent) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("searchContent",mSearchContent);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_searchresultpage;
    }

    @Override
    public void initView(View view) {
        initAllMembersView();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    protected void initAllMembersView() {
        rlSearchpage = (RecyclerView) findViewById(R.id.rl_searchpage);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivCancelContent = (ImageView) findViewById(R.id.iv_cancel_content);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        llNoresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        String mSearchContent = getIntent().getStringExtra("searchContent");
        edtSearch.setText(mSearchContent);
        edtSearch.setHint("");
        edtSearch.clearFocus();
        // The hint doubles as the fallback query: an empty box searches for
        // StringData.SEARCHDEFAULT instead.
        edtSearch.setHint("" + StringData.SEARCHDEFAULT);
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");

        // This icon closes the results screen rather than starting a search.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击关闭content文本
        ivCancelContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
            }
        });

        // 监听搜索键，并收起键盘
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter counts, so one press sends one search and not
                // two.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Resetting to page 1 also makes requestSearchResultData raise the generation,
                    // so replies to the previous query are dropped.
                    pageNo = 1;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 存搜索的历史数据
                    if (!Tools.isEmptyString(edtSearch.getText().toString().trim())
                            && !("," + mHistoryCombine).contains("," + edtSearch.getText().toString().trim() + ",")) {
                        // A new term goes in front, so "fish" turns "dog,cat," into
                        // "fish,dog,cat,"; commit writes it to the preferences before the request
                        // is sent.
                        SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                        mHistoryCombine = edtSearch.getText().toString().trim() + "," + mHistoryCombine;
                        myeditor.putString("history", mHistoryCombine);
                        myeditor.commit();
                    }
                    // Emptying the adapter first makes the page-1 results replace the old list
                    // instead of being appended to it.
                    adapter_result.clean();

                    if (Tools.isEmptyString(edtSearch.getText().toString().trim())) {
                        String hint = edtSearch.getHint().toString().trim();
                        requestSearchResultData(hint);
                    } else {
                        requestSearchResultData(edtSearch.getText().toString().trim());
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        // 初始化adapter_history
        adapter_result = new SearchResultPageRvAdapter(this);
        adapter_result.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String partitionType, String contentId) {
            }

            @Override
            public void onItemSubViewClick(View view, int position) {
            }
        });


        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.canScrollVertically();
        rlSearchpage.setLayoutManager(linearLayoutManager);
        rlSearchpage.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // More is loaded only when scrolling stops on the final item: with 20 items,
                // lastVisibleItem 19 gives 19 + 1 == 20, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter_result.getItemCount()) {

                    pageNo++;
                    // The raw box text is passed; an empty box is swapped for the hint inside
                    // requestSearchResultData.
                    requestSearchResultData(edtSearch.getText().toString().trim());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rlSearchpage.setAdapter(adapter_result);

        swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新时,别忘了重置pn
                Log.d("zttjiangqq", "invoke onRefresh...");
                // Refresh starts again from page 1 and clears the list, so the refreshed results
                // are not added below the old ones.
                pageNo = 1;

                adapter_result.clean();
                requestSearchResultData(edtSearch.getText().toString().trim());

            }
        });
        requestSearchResultData(mSearchContent);

    }

    private void requestSearchResultMoreData(String matchString, int pn) {

    }

    private void requestSearchResultData(String matchString) {
        // An empty query falls back to the hint when there is one; if both are empty a toast asks
        // for input, and the call below still runs.
        if (Tools.isEmptyString(matchString) && !Tools.isEmptyString(edtSearch.getHint().toString().trim())) {
            matchString = edtSearch.getHint().toString().trim();
        }else{
            if (Tools.isEmptyString(matchString)) {
                Toast.makeText(SearchResultActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        }
        // Sends the query, the page number as text, a page size of "20", the user id or null, the
        // phone tag, latitude, longitude and the platform "android".
        Call<ResponseDateT<List<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().
                soSearchResult(matchString,pageNo+"",20+"",
                        Tools.getUidorNull(), Tools.getPhoneTag(this), LocationUtil.getLatitude(), LocationUtil.getLongitude(),"android");
        // The call is kept in NetRequestCallList, inherited from BaseActivity.
        NetRequestCallList.add(call);
        // Later pages keep the current generation: search A is generation 1 for pages 1 and 2, and
        // a new search B moves it to 2, so late replies for A are dropped.
        if (pageNo == 1) mSearchGeneration++;
        final int generation = mSearchGeneration;
        call.enqueue(new retrofit2.Callback<ResponseDateT<List<ChannelVideoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Response<ResponseDateT<List<ChannelVideoEntity>>> response) {
                // A reply to an older search must not stop the spinner or touch the list, so it
                // returns here.
                if (generation != mSearchGeneration) return;
                // Stops the pull-to-refresh spinner once a response to the current search arrives.
                if(swipeFreshLayout.isRefreshing()){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                // With no body there is nothing to show, and neither the list nor pageNo changes.
                if (response!=null && response.body()!=null) {
                    UpdateSearchResult(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Throwable t) {
                if (generation != mSearchGeneration) return;
                if(swipeFreshLayout.isRefreshing()){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                // A failed later page steps pageNo back, so the next scroll-to-end asks for the
                // same page again.
                if(pageNo>1) pageNo--;
            }
        });
    }

    /**
     * A null list with pageNo > 1 only steps pageNo back. On page 1 it shows the no-result view
     * instead. A non-null list hides that view and is appended.
     */
    private void UpdateSearchResult(List<ChannelVideoEntity> body) {
        if (body==null){
            if (pageNo>1) pageNo--;
            else{
                llNoresult.setVisibility(View.VISIBLE);
                adapter_result.setSubDataInfo(null);
            }
        }
        else {
            // Any non-null list, even an empty one, hides the no-result view and is added after
            // the existing items.
            llNoresult.setVisibility(View.GONE);
            adapter_result.addSubDataInfo(body);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
