/*
 * Search input screen: each edit of the text field requests keyword suggestions, and the reply
 * fills a list. Enter, the search button, or tapping a suggestion opens SearchListPage with the
 * query. Network replies arrive through callBack, which routes the suggestion action to
 * requestSearchKeywordsResult.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.ku6.client.adapter.SearchKeywordAdapter;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;
import com.ku6.client.tools.Ku6Log;

public class SearchPage extends BasePage{

    EditText searchEdt;
    ImageButton searchBtn;
    ListView lst_keywords;
    String[] keywords;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        initUi();
    }
    private void initUi(){
        lst_keywords = (ListView)findViewById(R.id.search_keywords);
        searchEdt = (EditText) findViewById(R.id.search_edit);
        searchBtn = (ImageButton) findViewById(R.id.search_btn);
        searchEdt.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is consumed, and it searches once, on key down; other keys return
                // false so the EditText still handles them.
                boolean handled = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER :
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            goSearchPage();
                        }
                        handled = true;
                        break;
                }
                return handled;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
                // Fires on every change, including deletions down to an empty string, so each
                // keystroke sends one suggestion request.
                requestSearchKeywords(s.toString());
            }            
        });
        searchBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                goSearchPage();
            }
        });
    }
    
    public void goSearchPage(){
        // Trimming is only used for this emptiness check: whitespace-only input shows a toast and
        // goes no further.
        if(searchEdt.getText().toString().trim().equals("")){
            Toast.makeText(SearchPage.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }else{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);    
            // The untrimmed text is sent, so leading and trailing spaces reach the results page.
            String key = searchEdt.getText().toString();
            Intent intent = new Intent(this,SearchListPage.class);
            intent.putExtra("searchKey", key);
            this.startActivity(intent);
        }
    }
    
    private void requestSearchKeywords(String keyword){
        NetParams params = new NetParams();
        params.setActionId(NetConfig.SearchKeyword.ACTIONID);
        params.setActionUrl("http://sug.video.example/su");
        // param is a static map on NetConfig.SearchKeyword, so each call overwrites the "wd" entry
        // that every user of that map sees.
        NetConfig.SearchKeyword.param.put("wd", keyword);
        params.setParam(NetConfig.SearchKeyword.param);
        requestNetData(params);
    }
    
    private void requestSearchKeywordsResult(Object netData){
        if(netData != null){
            // The reply for this action is expected to be a String array; a null reply leaves the
            // current list unchanged.
            keywords = (String[])netData;
            SearchKeywordAdapter adapter = new SearchKeywordAdapter(this, keywords);
            lst_keywords.setAdapter(adapter);
            // The listener reads the keywords field at click time, so a position always indexes
            // the most recently received array.
            lst_keywords.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                long arg3) {
                    searchEdt.setText(keywords[pos]);
                    goSearchPage();
                }
            });
        }
    }
    
    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        Ku6Log.d("lhc", "actionId = " + actionId);
        super.callBack(resultCode, actionId, netData);
        // Only the keyword suggestion action is handled here; everything else is left to the base
        // class.
        switch (actionId) {
            case NetConfig.SearchKeyword.ACTIONID:
                requestSearchKeywordsResult(netData);
                break;
        }
    }

}
