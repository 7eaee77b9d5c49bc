/*
 * Base for fragments that, inside onCreateView, inflate the layout from bindLayout, then call
 * initView with the new view and doBusiness with the host activity. Clicks on views that use this
 * fragment as listener pass a one-second debounce before reaching widgetClick. Retrofit calls that
 * subclasses put in NetRequestCallList are cancelled when the fragment is destroyed.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Fragment 基类, 与 BaseActivity 相同的流程: 加载 bindLayout, 再 initView, 再 doBusiness.
 * 控件点击经过防快速点击后交给 widgetClick. 销毁时取消 NetRequestCallList 里的请求
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Every call added here is cancelled in onDestroy, and entries are not removed when they
     * complete.
     */
    protected List<Call> NetRequestCallList = new ArrayList<>();

    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClick = 0;

    /**
     * 布局
     */
    public abstract int bindLayout();

    /**
     * 初始化views
     */
    public abstract void initView(View view);

    /**
     * 具体业务
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 控件点击事件
     */
    public void widgetClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        // Runs before the view is returned to the framework, so doBusiness cannot rely on the view
        // being attached yet.
        doBusiness(getActivity());
        return view;
    }

    @Override
    public void onClick(View v) {
        // 防快速点击: 距上一次接受的点击不到 1 秒的点击不处理
        if (System.currentTimeMillis() - lastClick > 1000L) {
            // Example: clicks at 5000 and 5800 ms mean the second is dropped and lastClick stays
            // 5000, so a click at 6001 ms is accepted.
            lastClick = System.currentTimeMillis();
            widgetClick(v);
        }
    }

    @Override
    public void onDestroy() {
        for (Call call : NetRequestCallList) {
            call.cancel();
        }
        super.onDestroy();
    }
}
