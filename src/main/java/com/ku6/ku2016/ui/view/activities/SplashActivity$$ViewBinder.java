/*
 * Binds six views of the splash layout into a SplashActivity's fields and sends taps on the ad
 * image and the skip area to the activity's onClick. bind looks up each id with findRequiredView,
 * so a layout that lacks one of them fails with a message naming the field. unbind clears the same
 * six fields.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenon_pic, "field 'ivScreenonPic'");
    target.ivScreenonPic = finder.castView(view, R.id.iv_screenon_pic, "field 'ivScreenonPic'");
    view = finder.findRequiredView(source, R.id.fl_ad_pic, "field 'fl_ad_pic'");
    target.fl_ad_pic = finder.castView(view, R.id.fl_ad_pic, "field 'fl_ad_pic'");
    // The ad image is both stored in ivAdPic and wired for clicks, which is why the lookup message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_ad_pic, "field 'ivAdPic' and method 'onClick'");
    target.ivAdPic = finder.castView(view, R.id.iv_ad_pic, "field 'ivAdPic'");
    // The debouncing listener forwards a tap to onClick, which tells the ad image and the skip
    // area apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jumptime_desc, "field 'tvJumptimeDesc'");
    target.tvJumptimeDesc = finder.castView(view, R.id.tv_jumptime_desc, "field 'tvJumptimeDesc'");
    view = finder.findRequiredView(source, R.id.rl_jump, "field 'rlJump' and method 'onClick'");
    target.rlJump = finder.castView(view, R.id.rl_jump, "field 'rlJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_market, "field 'ivMarket'");
    target.ivMarket = finder.castView(view, R.id.iv_market, "field 'ivMarket'");
  }

  /**
   * Nulls every field set in bind, so the target keeps no references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivScreenonPic = null;
    target.fl_ad_pic = null;
    target.ivAdPic = null;
    target.tvJumptimeDesc = null;
    target.rlJump = null;
    target.ivMarket = null;
  }
}
