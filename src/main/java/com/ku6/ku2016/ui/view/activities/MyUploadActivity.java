/*
 * Hosts the upload page: initWidget sets the back button and title, and initAllMembersView places
 * UploadPageFragment in fl_upload.
 */
package com.ku6.ku2016.ui.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.ui.view.fragment.UploadPageFragment;

/**
 * 底部“上传”打开的页面，内容是上传页 UploadPageFragment。
 */
public class MyUploadActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myupload);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.category_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.videodetail_title)).setText("我的上传");
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_upload, UploadPageFragment.newInstance()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.category_back) {
            finish();
        }
    }
}
