/*
 * Shows paged video search results for a query that arrives as an intent extra, and lets the user
 * search again, refresh or page further. Pressing Enter saves the query to a comma-joined history
 * in shared preferences and reloads page one, as do swipe-to-refresh and the initial load.
 * Scrolling to the last row fetches the next page at an offset of pageNo times pageSize. pageNo
 * and isLoadingMore are shared by the scroll listener and the network callbacks, so the count
 * moves back when a page load fails. Results replace or extend the adapter's data, and a no-result
 * panel appears when the total is zero.
 */
package com.ku6.ku2016.ui.view.activities;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.SearchResultPageRvAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.SearchPageVideoInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends BaseAppCompatActivity {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.iv_cancel_content)
    ImageView ivCancelContent;
    @Bind(R.id.ll_search)
    RelativeLayout llSearch;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.rl_searchpage)
    RecyclerView rlSearchpage;
    @Bind(R.id.ll_noresult)
    RelativeLayout llNoresult;

    LinearLayoutManager linearLayoutManager = null;
    /**
     * Index of the last row on screen, refreshed on every scroll and read when scrolling stops to
     * decide whether to load more.
     */
    private int lastVisibleItem;
    /**
     * In-memory copy of the stored history string, kept in step with each write so the duplicate
     * check sees queries added earlier in this screen.
     */
    private String mHistoryCombine = null;
    SearchResultPageRvAdapter adapter_history;
    SharedPreferences sharedPreferences_history;

    /**
     * Zero-based page counter: offset = pageNo * pageSize, so page 2 starts at item 40.
     */
    private int pageNo=0;
    private int pageSize=20;
    /**
     * Set while a load-more request is in flight so further idle scroll events at the bottom do
     * not start a second request.
     */
    private boolean isLoadingMore=false;

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate runs, so the bound fields are already
        // filled when the base class's creation steps execute.
        setContentView(R.layout.activity_searchresultpage);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The query passed by startActivity; it fills the box and drives the first request at the
        // end of this method.
        String mSearchContent = getIntent().getStringExtra("searchContent");
        edtSearch.setText(mSearchContent);
        edtSearch.setHint("");
        edtSearch.clearFocus();
        edtSearch.setHint(StringData.SEARCHDEFAULT + "");
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A new search starts over at the first page, so later load-more offsets count
                    // from 20 again.
                    pageNo=0;
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Whole-entry check on ",query,"; the query is prepended only when it is not
                    // already an entry of the stored string.
                    if (!Tools.isEmptyString(edtSearch.getText().toString().trim()) && !("," + mHistoryCombine).contains("," + edtSearch.getText().toString().trim() + ",")) {
                        SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                        // Newest entry goes first: stored "cat," plus query "dog" becomes
                        // "dog,cat,", and each entry keeps a trailing comma.
                        mHistoryCombine = edtSearch.getText().toString().trim() + "," + mHistoryCombine;
                        myeditor.putString("history", mHistoryCombine);
                        myeditor.commit();
                    }
                    if (Tools.isEmptyString(edtSearch.getText().toString().trim())){
                        String hint = edtSearch.getHint().toString().trim();
                        requestSearchResultData(hint);
                    }
                    requestSearchResultData(edtSearch.getText().toString().trim());
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });

        adapter_history = new SearchResultPageRvAdapter(this);
        adapter_history.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                VideoDetailPageActivity.startActivity(SearchResultActivity.this, contentId);
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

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
                // Loads more only once scrolling stops on the last row: with 20 rows,
                // lastVisibleItem must be 19, since 19 + 1 equals the item count.
                if(newState==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1==adapter_history.getItemCount() && !isLoadingMore){
                    isLoadingMore=true;
                    // Pre-increment moves pageNo before the offset is computed: from 0 it becomes
                    // 1 and requests offset 20.
                    requestSearchResultMoreData(edtSearch.getText().toString().trim(),++pageNo*pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rlSearchpage.setAdapter(adapter_history);
        swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("devuser01", "invoke onRefresh...");
                // A refresh reloads from the first page, so pageNo goes back to 0 to keep later
                // load-more offsets aligned.
                pageNo=0;
                requestSearchResultData(edtSearch.getText().toString().trim());
            }
        });
        requestSearchResultData(mSearchContent);
    }

    /*
     * 请求更多搜索结果
     */
    private void requestSearchResultMoreData(String matchString,int pn) {
        if (Tools.isEmptyString(matchString)) {
            matchString = edtSearch.getHint().toString().trim();
        }
        // An empty query falls back to the hint text; the offset and page size are sent as
        // strings.
        NetWorkEngine.toGetSearchInfo().SearchResultInfo(matchString,"0",""+pn,""+pageSize).enqueue(new Callback<SearchPageVideoInfoEntity>() {
            @Override
            public void onResponse(Call<SearchPageVideoInfoEntity> call, Response<SearchPageVideoInfoEntity> response) {
                isLoadingMore=false;
                if (response.body() != null) {
                    UpdateSearchMoreResult(response.body());
                }
            }
            @Override
            public void onFailure(Call<SearchPageVideoInfoEntity> call, Throwable t) {
                isLoadingMore=false;
                // Undoes the earlier increment so the next scroll to the bottom asks for the same
                // offset again; isLoadingMore is cleared on both outcomes so paging can resume.
                --pageNo;
            }
        });
    }

    /*
    * 请求搜索结果页;
    * */
    private void requestSearchResultData(String matchString) {
        if (Tools.isEmptyString(matchString) && !Tools.isEmptyString(edtSearch.getHint().toString().trim())) {
            matchString = edtSearch.getHint().toString().trim();
        } else if (Tools.isEmptyString(matchString)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }
        // Always asks for the first 20 results; paging beyond them goes through
        // requestSearchResultMoreData.
        NetWorkEngine.toGetSearchInfo().SearchResultInfo(matchString,"0","0","20").enqueue(new Callback<SearchPageVideoInfoEntity>() {
            @Override
            public void onResponse(Call<SearchPageVideoInfoEntity> call, Response<SearchPageVideoInfoEntity> response) {
                // Stops the refresh spinner only when a pull-to-refresh started this request and
                // re-enables the gesture; the failure path does the same before showing its toast.
                if(swipeFreshLayout.isRefreshing()){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                if(response.body()!=null){
                    UpdateSearchResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<SearchPageVideoInfoEntity> call, Throwable t) {
                if(swipeFreshLayout.isRefreshing()){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                ToastUtil.ToastMessage(SearchResultActivity.this, "网络请求失败");
            }
        });
    }

    private void UpdateSearchResult(SearchPageVideoInfoEntity body) {
        // A zero total clears the list and shows the no-result panel; otherwise the new list
        // replaces the old one and the panel is hidden.
        if(body.getTotal() == 0) {
            llNoresult.setVisibility(View.VISIBLE);
            adapter_history.setSubDataInfo(null);
        } else {
            llNoresult.setVisibility(View.GONE);
            adapter_history.setSubDataInfo(body.getList());
        }
    }
    private void UpdateSearchMoreResult(SearchPageVideoInfoEntity body) {
        // Appends a further page; a zero total only shows a "no more" toast and leaves the current
        // rows in place.
        if(body.getTotal() == 0) {
            ToastUtil.ToastMessage(this, "没有更多了");
        } else {
            llNoresult.setVisibility(View.GONE);
            adapter_history.addSubDataInfo(body.getList());
        }
    }

    @OnClick({R.id.iv_cancel_content,R.id.cancel})
    public void onClick(View view) {
        // One handler serves both bound views: the clear icon empties the search box, and the
        // cancel label closes the screen.
        switch (view.getId()) {
            case R.id.iv_cancel_content:
                edtSearch.setText("");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Accepts any Context and passes the query under the "searchContent" key that
     * initAllMembersView reads back.
     */
    public static void startActivity(Context activity, String mSearchContent) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("searchContent", mSearchContent);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the Umeng analytics agent so it can time the
        // page session.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
