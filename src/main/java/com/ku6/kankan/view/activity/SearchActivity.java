/*
 * Drives a search screen with three stacked lists: a home list showing saved history and hot
 * words, a suggestion list shown while typing, and a paged result list. Typing sends suggestion
 * requests, while pressing Enter, tapping a suggestion or tapping a word in the home list all go
 * through JumptoResultPage. JumptoResultPage records the term in a comma-separated history string
 * kept in SharedPreferences, then requests page 1 of results. Scrolling the result list to its end
 * asks for the next page through the shared pageNo counter, which failed or empty pages roll back.
 * The asynchronous Retrofit callbacks switch the visibility of the lists and of the no-network and
 * no-result panels.
 */
package com.ku6.kankan.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchHistoryRvAdapter;
import com.ku6.kankan.adapter.SearchMatchWordRvAdapter;
import com.ku6.kankan.adapter.SearchPageRvAdapter;
import com.ku6.kankan.adapter.SearchResultPageRvAdapter;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.SearchHotWordsEntity;
import com.ku6.kankan.entity.SearchPageInfoEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LinearBelowViewPopup;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    SearchPageRvAdapter adapter_history = null;

    RecyclerView rlSearchpage;
    RecyclerView rlSearchPageResult;
    ImageView cancel;
    LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager_result;

    private EditText edtSearch;
    private LinearBelowViewPopup searchDialog;
    RecyclerView rl_searchpage_match;
    private SearchMatchWordRvAdapter SearchMatchAdapter;
    private RelativeLayout rl_nonet;
    /**
     * One-based result page used by requestSearchResultData. Every new search resets it to 1, and
     * scrolling to the end of the result list increments it.
     */
    private int pageNo = 1;
    private SearchResultPageRvAdapter adapter_history_result;
    SharedPreferences sharedPreferences_history;

    /**
     * In-memory copy of the "history" preference, in a form like "c,a,b," with a comma after every
     * entry. Each edit writes it back with commit() before the adapter is refreshed.
     */
    private String mHistoryCombine = null;
    ImageView ivCancelContent;
    /**
     * Last visible position in the result list, refreshed on every onScrolled and read when
     * scrolling stops to decide whether to load another page.
     */
    private int lastVisibleItem;
    // set when the text is changed programmatically, so the next text change does not trigger suggestions
    private boolean isClickFromMacth = false;
    private Dialog mDeleteDialog;
    /**
     * Target position for moveToPosition. It is read again in the home list's onScrolled when the
     * scroll has to be finished in a second step.
     */
    private int mIndex = 0;

    /**
     * Sets the static SearchHistoryRvAdapter.limite back to 2 before the activity goes away, the
     * same value JumptoResultPage sets before each connected search.
     */
    @Override
    protected void onDestroy() {
        SearchHistoryRvAdapter.limite = 2;
        super.onDestroy();
    }

    RelativeLayout llNoresult;
    RelativeLayout llSearch;

    /**
     * Starts the screen with a plain explicit intent that carries no extras, so the activity
     * always opens with an empty query.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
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
        return R.layout.activity_searchpage;
    }

    /**
     * initRV must run first because it assigns edtSearch and the adapters. initHistoryView and
     * initEdtSearch attach listeners to edtSearch, and setSaveHistory only pushes history into
     * adapter_history once it exists.
     */
    @Override
    public void initView(View view) {
        initRV();
        setSaveHistory();
        initHistoryView();
        initDialog();

        initEdtSearch();
    }

    /**
     * Loads the hot words. On success the callback also scrolls the home list to the top and
     * clears the search box.
     */
    @Override
    public void doBusiness(Context mContext) {
        requestSearchData();
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Enter on the search box hides the keyboard and runs a fresh search for the trimmed text.
     * Only ACTION_DOWN is handled, so one key press does not search twice.
     */
    private void initHistoryView() {

        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    rlSearchPageResult.setVisibility(View.VISIBLE);
                    rl_searchpage_match.setVisibility(View.GONE);
                    pageNo = 1;
                    JumptoResultPage(edtSearch.getText().toString().trim());
                }
                // Returning false lets the key event continue to the EditText's own handling.
                return false;
            }
        });
    }


    /**
     * Finds all views, creates the three adapters and layout managers, and wires every click and
     * scroll listener. The result list starts hidden, and so do the no-result and no-network
     * panels.
     */
    private void initRV() {
        rlSearchpage = (RecyclerView) findViewById(R.id.rl_searchpage);
        rlSearchPageResult = (RecyclerView) findViewById(R.id.rl_searchpage_result);
        rl_searchpage_match = (RecyclerView) findViewById(R.id.rl_searchpage_match);
        adapter_history = new SearchPageRvAdapter(this);
        adapter_history_result = new SearchResultPageRvAdapter(this);
        SearchMatchAdapter = new SearchMatchWordRvAdapter(this);
        rlSearchPageResult.setVisibility(View.GONE);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.setHint("搜你想搜的");
        ivCancelContent = (ImageView) findViewById(R.id.iv_cancel_content);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
        llNoresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        llNoresult.setVisibility(View.GONE);
        rl_nonet.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager_result = new LinearLayoutManager(this);
        // Only the home list gets the 8dp vertical spacing; the suggestion and result lists use no
        // item decoration.
        rlSearchpage.addItemDecoration(new SpaceVerItemDecoration(Tools.dip2px(this, 8.0F)));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_result.setOrientation(LinearLayoutManager.VERTICAL);
        rlSearchPageResult.setAdapter(adapter_history_result);
        rlSearchPageResult.setLayoutManager(linearLayoutManager_result);

        // The view with id iv_search closes the screen instead of starting a search.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each result row opens the player screen with the row's contentId and partitionType.
        adapter_history_result.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                DetailVideoPlayerActivity.startActivity(SearchActivity.this, contentId, partitionType);
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        // load the next page when the result list is scrolled to its last item
        rlSearchPageResult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter_history_result.getItemCount()) {
                    // The next page is requested with the current text, not the term that was
                    // searched. If the request fails or returns nothing, pageNo is stepped back so
                    // the same page is requested again on the next scroll to the end.
                    pageNo++;
                    requestSearchResultData(edtSearch.getText().toString().trim());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager_result.findLastVisibleItemPosition();
            }
        });
        rlSearchpage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // finish a pending moveToPosition by bringing the target item to the top
                if (isMove) {
                    isMove = false;
                    // n converts the adapter position into a child index among the views on
                    // screen. The bounds check skips the adjustment if the target is still not
                    // laid out as a child.
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rlSearchpage.getChildCount()) {
                        int top = rlSearchpage.getChildAt(n).getTop();
                        rlSearchpage.scrollBy(0, top);
                    }
                }
            }
        });
        // The home list uses linearLayoutManager, the same manager that moveToPosition queries for
        // the first and last visible positions.
        rlSearchpage.setAdapter(adapter_history);
        rlSearchpage.setLayoutManager(linearLayoutManager);

        rl_searchpage_match.setAdapter(SearchMatchAdapter);
        rl_searchpage_match.setLayoutManager(linearLayoutManager2);
        // Tapping the no-network panel retries the search with the box's current text. Unlike the
        // Enter path, this text is not trimmed.
        rl_nonet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                JumptoResultPage(edtSearch.getText().toString());
            }
        });
        // Clearing the text also hides the result list. Because isClickFromMacth is not set here,
        // the empty-text branch of onTextChanged runs.
        ivCancelContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchPageResult.setVisibility(View.GONE);
                edtSearch.setText("");
                edtSearch.requestFocus();
            }
        });
        SearchMatchAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                // The suggestion adapter reports only "SearchMatch"; any other partitionType is
                // ignored. contentId carries the chosen word.
                if (partitionType.equals("SearchMatch")) {
                    isClickFromMacth = true;
                    // This setText triggers onTextChanged once. The flag set just above makes that
                    // call skip the suggestion request and clear the flag.
                    edtSearch.setText("" + contentId);
                    SearchMatchAdapter.setSearchPage_HistoryEntity(null);
                    // Empties the old results so that page 1 of the new term does not get appended
                    // to them.
                    adapter_history_result.setSubDataInfo(null);
                    rl_searchpage_match.setVisibility(View.GONE);
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    pageNo = 1;
                    JumptoResultPage(contentId);
                }
            }


            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });
        adapter_history.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                // The home adapter reports several actions through partitionType: "clean" asks to
                // clear all history, "deleteHistory" removes the entry given in contentId,
                // "seeAll" scrolls the home list to the top, and "clickHotWord" or
                // "clickSearchWord" search for contentId.
                if (partitionType.equals("clean")) {
                    showDeleteDialog();
                } else if (partitionType.equals("deleteHistory")) {
                    try {
                        // Cuts one entry out of the history string. For "a,b,c," and "b", the
                        // index of ",b," in ",a,b,c," is 2, so front is "a,", backlast is "b,c,",
                        // back is "c," and the result is "a,c,". If the entry is missing, indexOf
                        // returns -1, substring throws, and the catch below leaves the history
                        // unchanged.
                        String front = mHistoryCombine.substring(0, ("," + mHistoryCombine).indexOf("," + contentId + ","));
                        String backlast = mHistoryCombine.substring(("," + mHistoryCombine).indexOf("," + contentId + ","), mHistoryCombine.length());
                        String back = backlast.substring(contentId.length() + 1, backlast.length());
                        mHistoryCombine = front + back;
                        SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                        myeditor.putString("history", mHistoryCombine);
                        myeditor.commit();
                        // Reloads the string just committed and pushes it to the adapter so the
                        // removed entry disappears from the list.
                        setSaveHistory();
                    } catch (Exception e) {

                    }
                } else if (partitionType.equals("seeAll")) {
                    moveToPosition(0);
                } else if (partitionType.equals("clickHotWord") || partitionType.equals("clickSearchWord")) {
                    rl_searchpage_match.setVisibility(View.GONE);
                    llNoresult.setVisibility(View.GONE);
                    rl_nonet.setVisibility(View.GONE);
                    // Set before setText so the programmatic text change does not open the
                    // suggestion list over the results.
                    isClickFromMacth = true;
                    edtSearch.setText("" + contentId);

                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    pageNo = 1;
                    JumptoResultPage(contentId);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

        });

        ivCancelContent.setVisibility(View.INVISIBLE);
    }

    /**
     * The text watcher switches between suggestion mode and the empty state. afterTextChanged runs
     * after onTextChanged, so for empty text the result list ends up hidden even though
     * onTextChanged has just shown it.
     */
    private void initEdtSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Ku6Log.e("sss==1==" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit the user types sends a suggestion request. Each request is
                // independent, so their responses may arrive in any order.
                if (!isClickFromMacth) {
                    if (s.toString().length() > 0) {
                        requestSearchMatch(s.toString());
                        rl_searchpage_match.setVisibility(View.VISIBLE);
                        rlSearchPageResult.setVisibility(View.GONE);
                    } else {
                        rl_searchpage_match.setVisibility(View.GONE);
                        rl_nonet.setVisibility(View.GONE);
                        llNoresult.setVisibility(View.GONE);
                        rlSearchPageResult.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Consumes the one-shot flag, so only the first text change after a
                    // programmatic setText is skipped.
                    isClickFromMacth = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Ku6Log.e("sss=3===" + s);
                // The clear button is shown only while the box holds text.
                if (s.length() <= 0) {
                    ivCancelContent.setVisibility(View.INVISIBLE);
                    rl_nonet.setVisibility(View.GONE);
                    llNoresult.setVisibility(View.GONE);
                    rlSearchPageResult.setVisibility(View.GONE);
                } else {
                    ivCancelContent.setVisibility(View.VISIBLE);
                }
            }
        });


        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    private void initDialog() {
    }

    /**
     * Reloads the history from the private "Search_History" preferences. A missing key gives "",
     * so mHistoryCombine is never null after this call.
     */
    private void setSaveHistory() {
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");

        if (adapter_history != null) {
            adapter_history.setSearch_History_CombineString(mHistoryCombine);
            adapter_history.notifyDataSetChanged();
        }
    }

    /**
     * An empty term shows a toast and stops without touching history or the network. Otherwise the
     * history is updated before the network check, so a term searched while offline is still
     * recorded.
     */
    private void JumptoResultPage(String mSearchContent) {

        if (Tools.isEmptyString(mSearchContent)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // history is stored as one comma-separated string, newest first
            if (!("," + mHistoryCombine).contains("," + mSearchContent + ",")) {
                SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                // New entries are prepended with a trailing comma, so "a,b," becomes "c,a,b,". The
                // contains check above looks for ",c," so that a term matches a whole entry.
                mHistoryCombine = mSearchContent + "," + mHistoryCombine;
                myeditor.putString("history", mHistoryCombine);
                myeditor.commit();
            } else {
                // A term that is already saved is moved to the front. For "a,b,c," and "b", the
                // cut gives "a,c,", and prefixing gives "b,a,c,".
                String front = mHistoryCombine.substring(0, ("," + mHistoryCombine).indexOf("," + mSearchContent + ","));
                String backlast = mHistoryCombine.substring(("," + mHistoryCombine).indexOf("," + mSearchContent + ","), mHistoryCombine.length());
                String back = backlast.substring(mSearchContent.length() + 1, backlast.length());
                String finalString = front + back;
                mHistoryCombine = mSearchContent + "," + finalString;
                SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                myeditor.putString("history", mHistoryCombine);
                myeditor.commit();
            }
        }
        //判断是否联网，否则弹出无网页面

        if (Tools.isConnected(this)) {
            SearchHistoryRvAdapter.limite = 2;
            // Clears the results so that the page-1 response shows the new term only.
            adapter_history_result.setSubDataInfo(null);
            requestSearchResultData(mSearchContent);
            // Reloads the just-committed history into the home adapter so it shows the new order.
            setSaveHistory();
        } else {
            rl_nonet.setVisibility(View.VISIBLE);
            rlSearchPageResult.setVisibility(View.GONE);
            llNoresult.setVisibility(View.GONE);
        }
    }

    private void requestSearchResultData(String matchString) {
        // Requests one page of up to 20 results for pageNo, sending the user id, device tag and
        // location along with the query.
        Call<ResponseDateT<List<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().soSearchResult(matchString, pageNo + "", "20", Tools.getUidorNull(), Tools.getPhoneTag(this),
                LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android");
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT<List<ChannelVideoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Response<ResponseDateT<List<ChannelVideoEntity>>> response) {
                // The response is used only when getCode() is non-null. A null data list then
                // reaches UpdateSearchResult and is treated as an empty page.
                if (response != null && response.body() != null && response.body().getCode() != null) {
                    UpdateSearchResult(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Throwable t) {
                // Steps back the page that was just attempted, so the next scroll to the end asks
                // for it again. Page 1 is never stepped below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

    }

    /**
     * Empty data means different things by page. On page 1 it shows the no-result panel. On a
     * later page it only steps pageNo back; for example, an empty page 3 leaves pageNo at 2 and
     * keeps the rows already loaded.
     */
    private void UpdateSearchResult(List<ChannelVideoEntity> body) {
        Ku6Log.e("body==" + body);
        if (body == null || (body != null && body.size() == 0)) {
            if (pageNo > 1) {
                pageNo--;
            } else {
                llNoresult.setVisibility(View.VISIBLE);
                rl_nonet.setVisibility(View.GONE);
                rlSearchPageResult.setVisibility(View.GONE);
                adapter_history_result.setSubDataInfo(null);
            }

        } else {
            rl_nonet.setVisibility(View.GONE);
            llNoresult.setVisibility(View.GONE);
            rlSearchPageResult.setVisibility(View.VISIBLE);
            // Appends to the rows already loaded rather than replacing them. New searches clear
            // the list first through setSubDataInfo(null).
            adapter_history_result.addSubDataInfo(body);
        }
    }


    /**
     * Fetches suggestions for the typed text. An empty or missing list hides the suggestion panel,
     * and a failure leaves it as it is.
     */
    private void requestSearchMatch(String matchString) {
        Call<ResponseDateT<List<String>>> call = NetWorkEngine.kanKanDomain().soSuggest(matchString, Tools.getUidorNull(), Tools.getPhoneTag(this));
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT<List<String>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<String>>> call, Response<ResponseDateT<List<String>>> response) {
                if (response != null && response.body() != null
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    updateDialogView(response.body().getData());
                    rl_searchpage_match.setVisibility(View.VISIBLE);

                } else {
                    rl_searchpage_match.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<String>>> call, Throwable t) {
            }
        });
    }

    private void updateDialogView(List<String> mSearchMatchArray) {
        SearchMatchAdapter.setSearchPage_HistoryEntity(mSearchMatchArray);
    }

    /**
     * Fetches the hot words for the home list. The steps after the if run on every response,
     * including one without hot words, but not on failure.
     */
    private void requestSearchData() {
        Call<ResponseDateT<SearchHotWordsEntity>> call = NetWorkEngine.kanKanDomain().soHotWord();
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT<SearchHotWordsEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<SearchHotWordsEntity>> call, Response<ResponseDateT<SearchHotWordsEntity>> response) {

                if (response != null && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().getHotword() != null
                        && response.body().getData().getHotword().size() != 0) {
                    adapter_history.setSearch_hotWords(response.body().getData().getHotword());
                }
                rlSearchpage.scrollToPosition(0);
                edtSearch.requestFocusFromTouch();
                edtSearch.requestFocus();
                // Simulates a tap on the clear button, which empties the box, hides the result
                // list and gives the box focus.
                ivCancelContent.performClick();
            }

            @Override
            public void onFailure(Call<ResponseDateT<SearchHotWordsEntity>> call, Throwable t) {
            }
        });
    }


    private void updateView(SearchPageInfoEntity mSearchPageInfoEntity) {
        if (!Tools.isEmptyString(mSearchPageInfoEntity.getData().getSodefaultword()))
            StringData.SEARCHDEFAULT = mSearchPageInfoEntity.getData().getSodefaultword();
        adapter_history.setSearch_History_CombineString(mHistoryCombine);
        if (!(mSearchPageInfoEntity.getData().getSohotvideo() == null || mSearchPageInfoEntity.getData().getSohotvideo().size() == 0)) {
            adapter_history.setSearch_HotVideos(mSearchPageInfoEntity.getData().getSohotvideo());
        }

    }

    /**
     * Rereads the saved history on resume, but only while connected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Tools.isConnected(this)) {
            setSaveHistory();
        }
    }

    /**
     * Builds a dialog with only the left and right buttons visible. The left button does nothing
     * but close it, and the right button wipes the stored history.
     */
    void showDeleteDialog() {
        Dialog clearHistoryDialog = new CustomDialog(this)
                .title("提示")
                .setMessage("确定清空搜索记录？")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                .threeButtonText("取消", "", "确定")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String contentId) {
                    }

                    @Override
                    public void onClickMid(View view, String contentId) {

                    }

                    @Override
                    public void onClickRight(View view, String contentId) {
                        SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                        myeditor.putString("history", "");
                        myeditor.commit();
                        mHistoryCombine = "";
                        // The adapter gets null here, while mHistoryCombine and the preference are
                        // set to "".
                        adapter_history.setSearch_History_CombineString(null);
                        adapter_history.notifyDataSetChanged();
                        ToastUtil.ToastMessageT(SearchActivity.this, "搜索历史已清空");
                    }
                });

        clearHistoryDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set by moveToPosition when the target is below the visible range. The next onScrolled of the
     * home list clears it and finishes moving the target to the top.
     */
    public boolean isMove;

    // scrolls the list so that item n ends up at the top
    private void moveToPosition(int n) {
        // Chooses one of three cases from the visible range. For example, with positions 2 to 6
        // visible, n=4 scrolls by the top offset of child 2; n=1 uses scrollToPosition; n=9 calls
        // scrollToPosition and then needs the second step in onScrolled.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        mIndex = n;
        if (n <= firstItem) {
            rlSearchpage.scrollToPosition(n);
        } else if (n <= lastItem) {
            // The target is already on screen, so scrolling by its top offset moves it to the top
            // in one step.
            int top = rlSearchpage.getChildAt(n - firstItem).getTop();
            rlSearchpage.scrollBy(0, top);
        } else {
            // scrollToPosition only brings a lower item into view, typically at the bottom. isMove
            // asks onScrolled to scroll the rest of the way once the item has been laid out.
            rlSearchpage.scrollToPosition(n);
            isMove = true;
        }


    }
}
