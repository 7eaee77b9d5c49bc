/*
 * Shows a video page whose lower area switches between an introduction section and a comment
 * section. onCreate sets the layout and binds the views. The three bound click ids then share one
 * onClick: the return arrow closes the page, and the other two icons swap which linear layout and
 * recycler view are visible. Callers open the page through startActivity, which passes the video
 * id as an extra.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;

public class VideoPlayerPageActivity extends BaseAppCompatActivity {
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.fl_video)
    FrameLayout flVideo;
    @Bind(R.id.iv_intro)
    ImageView ivIntro;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @Bind(R.id.iv_intro_white)
    ImageView ivIntroWhite;
    @Bind(R.id.iv_comment_green)
    ImageView ivCommentGreen;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.rl_selector)
    RelativeLayout rlSelector;
    @Bind(R.id.rv_introduction)
    RecyclerView rvIntroduction;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;

    @Override
    public void initWidget() {

    }

    /**
     * Accepts any Context and puts the id in the intent under the key "vid".
     */
    public static void startActivity(Context activity,String vid){
        Intent intent = new Intent(activity, VideoPlayerPageActivity.class);
        intent.putExtra("vid",vid);
        activity.startActivity(intent);
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 总体初始化方法
        setContentView(R.layout.activity_videoplayer_page);
        // Layout and binding both happen before super.onCreate, so the bound fields are already
        // set while the base class's onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Only iv_return, iv_comment and iv_intro_white are wired to this method, and each id in the
     * switch matches one of them; other ids fall through and do nothing.
     */
    @Override
    @OnClick({R.id.iv_return,R.id.iv_comment,R.id.iv_intro_white})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_return:
               finish();
                break;
            // Comment mode: the introduction header and list are hidden and the comment header and
            // list are shown. GONE also removes them from layout, so the visible pair takes up the
            // space.
            case R.id.iv_comment:
                llIntroduction.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                rvIntroduction.setVisibility(View.GONE);
                rvComment.setVisibility(View.VISIBLE);
                break;
            // Introduction mode is the exact mirror of the comment case, toggling the same four
            // views the opposite way.
            case R.id.iv_intro_white:
                llIntroduction.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.GONE);
                rvIntroduction.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
                break;

        }
    }

}
