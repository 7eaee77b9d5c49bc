package com.ku6.ku2016.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base for the app's screens. After the framework's onCreate it calls initWidget and then
 * initAllMembersView with the same savedInstanceState. Screens that set their layout and bind
 * their views before calling super.onCreate therefore see bound views in both methods.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
        initAllMembersView(savedInstanceState);
    }

    /**
     * 查找或设置控件
     */
    public abstract void initWidget();

    /**
     * 初始化页面的数据与监听
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);
}
