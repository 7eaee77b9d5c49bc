/*
 * Drives the search screen: a text box with live suggestions in a popup, above a list of saved
 * history, hot words and hot videos. History is one comma-separated string in SharedPreferences
 * under "history", mirrored in mHistoryCombine and handed to adapter_history. Every text change
 * sends an OkHttp request whose parsed list is pushed to the popup on the UI thread. Pressing
 * Enter saves the new term and opens SearchResultActivity. A Retrofit call during setup supplies
 * the hint word and the hot lists.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.SearchMatchWordRvAdapter;
import com.ku6.ku2016.adapter.SearchPageRvAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.SearchPageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.dialog.LinearBelowViewPopup;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchActivity extends BaseAppCompatActivity {

    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    /**
     * Backs rlSearchpage; holds the history string plus the hot words and hot videos from
     * requestSearchData.
     */
    SearchPageRvAdapter adapter_history = null;
    @Bind(R.id.iv_cancel_content)
    ImageView ivCancelContent;
    @Bind(R.id.rl_searchpage)
    RecyclerView rlSearchpage;
    @Bind(R.id.ll_search)
    RelativeLayout llSearch;
    private LinearBelowViewPopup searchDialog;
    private SearchMatchWordRvAdapter SearchMatchAdapter;
    SharedPreferences sharedPreferences_history;
    /**
     * In-memory copy of the stored history; every non-empty value this class writes ends with a
     * comma, e.g. "c,a,b,".
     */
    private String mHistoryCombine = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so the bound fields are already non-null
        // during the base class's creation logic.
        setContentView(R.layout.activity_searchpage);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs on every creation. initRV must precede setSaveHistory, which pushes
        // history only into an existing adapter. initDialog must precede initEdtSearch, because
        // typing triggers updateDialogView.
        {
            initRV();
            setSaveHistory();
            initHistoryView();
            initDialog();
            initEdtSearch();
            requestSearchData();
        }
    }

    private void initHistoryView() {
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press acts once even though a key-up
                // event follows.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // History is stored as a comma-separated list, newest first
                    if (!Tools.isEmptyString(edtSearch.getText().toString().trim()) && !("," + mHistoryCombine).contains("," + edtSearch.getText().toString().trim() + ",")) {
                        // Wrapping both sides in commas matches whole entries only. With history
                        // "a,b,", typing "b" tests ",a,b," for ",b," and saves nothing, while
                        // typing "c" saves "c,a,b,". mHistoryCombine itself is refreshed only by
                        // setSaveHistory.
                        SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                        myeditor.putString("history", edtSearch.getText().toString().trim() + "," + mHistoryCombine);
                        myeditor.commit();
                    }
                    // Runs whether or not the term was saved; an empty term is handled by the hint
                    // fallback in JumptoResultPage.
                    JumptoResultPage(edtSearch.getText().toString().trim());

                }
                // Returning false leaves the key event unconsumed, so the EditText still does its
                // default handling.
                return false;
            }
        });
    }

    private void initRV() {
        // Created before setSaveHistory runs, so that method finds a non-null adapter to hand the
        // history string to.
        adapter_history = new SearchPageRvAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.canScrollVertically();
        rlSearchpage.setLayoutManager(linearLayoutManager);
        rlSearchpage.setAdapter(adapter_history);
        adapter_history.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                // "clean" wipes both the stored string and the in-memory copy and ignores
                // contentId. Partition types other than the two handled here have no effect.
                if (partitionType.equals("clean")) {
                    SharedPreferences.Editor myeditor = sharedPreferences_history.edit();
                    myeditor.putString("history", "");
                    myeditor.commit();
                    mHistoryCombine = "";
                    ToastUtil.ToastMessage(SearchActivity.this, "搜索历史已清空");
                } else if (partitionType.equals("delete")) {
                    // the entries left, kept with the trailing comma that a search adds
                    mHistoryCombine = contentId.length() == 0 ? "" : contentId + ",";
                    // For example, a contentId of "c,a" stores "c,a,", while an empty contentId
                    // stays "" rather than becoming a lone comma.
                    sharedPreferences_history.edit().putString("history", mHistoryCombine).commit();
                }
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
    }

    private void initEdtSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change fires one request, including the change made by setText("") from the
                // clear icon. Every response that parses replaces the popup list.
                requestSearchMatch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initDialog() {
        searchDialog = new LinearBelowViewPopup(this);
        // The adapter is kept in a field so updateDialogView can swap its data without touching
        // the popup's RecyclerView again.
        searchDialog.setPopView(R.id.ll_dialog);
        RecyclerView rv = (RecyclerView) searchDialog.getPopupView().findViewById(R.id.rv_dialog);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SearchMatchAdapter = new SearchMatchWordRvAdapter(SearchActivity.this);
        rv.setAdapter(SearchMatchAdapter);
    }

    private void setSaveHistory() {
        // A missing key yields "", so a first run starts with empty history.
        sharedPreferences_history = getSharedPreferences("Search_History", Context.MODE_PRIVATE);
        mHistoryCombine = sharedPreferences_history.getString("history", "");
        if (adapter_history != null) {
            adapter_history.setSearch_History_CombineString(mHistoryCombine);
            adapter_history.notifyDataSetChanged();
        }
    }

    private void JumptoResultPage(String mSearchContent) {
        if (Tools.isEmptyString(mSearchContent)) {
            // If no term was typed, the hint (the server's default word, set in updateView) is
            // searched instead. If the hint is blank too, a toast asks for input and nothing
            // opens.
            if (!Tools.isEmptyString(edtSearch.getHint().toString().trim())) {
                SearchResultActivity.startActivity(this, edtSearch.getHint().toString().trim());
            } else {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            SearchResultActivity.startActivity(this, mSearchContent);
        }
    }

    private void requestSearchMatch(String matchString) {

        // Uri.encode percent-encodes the typed text, so spaces and non-ASCII characters are sent
        // safely in the query string.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:6444/su?cb=define&wd=" + Uri.encode(matchString))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String htmlStr = response.body().string();
                // Suggestions come back as a callback wrapping a bracketed list; keep what is inside the brackets
                int start = htmlStr.indexOf("[") + 1;
                int end = htmlStr.indexOf("]");
                // A body of "cb([x,y])" gives start 4 and end 7, hence "x,y". Without ']', end is
                // -1 and the response is ignored. A ']' placed before '[' is ignored the same way.
                if (end < start) {
                    return;
                }
                // Empty brackets produce a one-element array holding "", because splitting an
                // empty string returns one empty item.
                final String[] mSearchMatchArray = htmlStr.substring(start, end).split(",");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDialogView(mSearchMatchArray);
                    }
                });
            }
        });
    }

    private void updateDialogView(String[] mSearchMatchArray) {
        // The popup is anchored below edt_search the first time. Later calls only replace the
        // adapter's data.
        if (!searchDialog.isShowing()) {
            searchDialog.showPopupWindow(R.id.edt_search);
        }
        SearchMatchAdapter.setSearchPage_HistoryEntity(mSearchMatchArray);
    }

    private void requestSearchData() {
        NetWorkEngine.toGetMBaseInfo().SearchPageInfo().enqueue(new retrofit2.Callback<SearchPageInfoEntity>() {
            @Override
            public void onResponse(retrofit2.Call<SearchPageInfoEntity> call, retrofit2.Response<SearchPageInfoEntity> response) {
                // A null body, a result other than "ok", or a failure leaves the hint and the hot
                // lists unchanged.
                if (response.body()!=null&&response.body().getResult().equals("ok")) {
                    updateView(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SearchPageInfoEntity> call, Throwable t) {

            }
        });
    }

    private void updateView(SearchPageInfoEntity mSearchPageInfoEntity) {
        if (!Tools.isEmptyString(mSearchPageInfoEntity.getData().getSodefaultword())) {
            // Kept in a shared static as well as shown as the hint, which JumptoResultPage
            // searches when the box is empty.
            StringData.SEARCHDEFAULT = mSearchPageInfoEntity.getData().getSodefaultword();
            edtSearch.setHint("" + mSearchPageInfoEntity.getData().getSodefaultword());
        } else {
            edtSearch.setHint("");
        }

        // The hot lists are replaced only when the response has entries, so an empty list keeps
        // the earlier ones. After one notify, the list scrolls back to the top.
        adapter_history.setSearch_History_CombineString(mHistoryCombine);
        if (mSearchPageInfoEntity.getData().getSohotword() != null && mSearchPageInfoEntity.getData().getSohotword().size() != 0) {
            adapter_history.setSearch_hotWords(mSearchPageInfoEntity.getData().getSohotword());
        }
        if (mSearchPageInfoEntity.getData().getSohotvideo() != null && mSearchPageInfoEntity.getData().getSohotvideo().size() != 0) {
            adapter_history.setSearch_HotVideos(mSearchPageInfoEntity.getData().getSohotvideo());
        }
        adapter_history.notifyDataSetChanged();
        rlSearchpage.scrollToPosition(0);
    }

    @OnClick({R.id.iv_cancel_content, R.id.cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_content:
                // Clearing the text also fires the TextWatcher, which sends a suggestion request
                // for an empty string.
                edtSearch.setText("");
                break;
            case R.id.cancel:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
        if (rlSearchpage != null) {
            rlSearchpage.scrollToPosition(0);
        }
        // History is reloaded from preferences, picking up terms saved before leaving, but only
        // when Tools.isConnected reports a connection.
        if (Tools.isConnected(this)) {
            setSaveHistory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
