/*
 * Connects the settings screen's layout views to the activity's fields and click handlers, and
 * disconnects them again. bind looks up each view by id and casts it into the matching field. For
 * clickable rows and buttons it also sets a debouncing listener that forwards the tapped view to
 * the activity's onClick(View). unbind sets back to null every field that bind filled, but leaves
 * the listeners on the views. bind needs a source whose layout already contains every id, so it
 * runs after the content view is set.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

/**
 * T is bounded by SettingsActivity, so the binder can write its package-private fields and call
 * its click methods directly.
 */
public class SettingsActivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field and method, so that error says which binding failed.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    // castView returns the view typed as the field's declared type, such as ImageView here.
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // The debouncing listener ignores a repeat click that arrives before the earlier click has
    // been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and stored; no listener is set on them.
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    // The checkbox is only bound here; the activity adds its own checked-change listener.
    view = finder.findRequiredView(source, R.id.cb_agree_mobilenet, "field 'cbAgreeMobilenet'");
    target.cbAgreeMobilenet = finder.castView(view, R.id.cb_agree_mobilenet, "field 'cbAgreeMobilenet'");
    view = finder.findRequiredView(source, R.id.ib_jumptoaboutku6, "field 'ibJumptoaboutku6'");
    target.ibJumptoaboutku6 = finder.castView(view, R.id.ib_jumptoaboutku6, "field 'ibJumptoaboutku6'");
    view = finder.findRequiredView(source, R.id.rl_aboutku6, "field 'rlAboutku6' and method 'onClick'");
    target.rlAboutku6 = finder.castView(view, R.id.rl_aboutku6, "field 'rlAboutku6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptoagreement, "field 'ibJumptoagreement'");
    target.ibJumptoagreement = finder.castView(view, R.id.ib_jumptoagreement, "field 'ibJumptoagreement'");
    view = finder.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'onClick'");
    target.rlAgreement = finder.castView(view, R.id.rl_agreement, "field 'rlAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clearcache, "field 'rlClearcache' and method 'onClick'");
    target.rlClearcache = finder.castView(view, R.id.rl_clearcache, "field 'rlClearcache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_versionname, "field 'rlVersionname' and method 'onClick'");
    target.rlVersionname = finder.castView(view, R.id.rl_versionname, "field 'rlVersionname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionname'");
    target.tvVersionname = finder.castView(view, R.id.tv_versionname, "field 'tvVersionname'");
    view = finder.findRequiredView(source, R.id.tv_cachesize, "field 'tv_cachesize'");
    target.tv_cachesize = finder.castView(view, R.id.tv_cachesize, "field 'tv_cachesize'");
    view = finder.findRequiredView(source, R.id.ib_loginout, "field 'ibLoginout' and method 'onClick'");
    target.ibLoginout = finder.castView(view, R.id.ib_loginout, "field 'ibLoginout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_liveagreement, "field 'rlLiveagreement' and method 'onClick'");
    target.rlLiveagreement = finder.castView(view, R.id.rl_liveagreement, "field 'rlLiveagreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_useragreement, "field 'rlUseragreement' and method 'onClick'");
    target.rlUseragreement = finder.castView(view, R.id.rl_useragreement, "field 'rlUseragreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is bound to two methods, the view-taking onClick and the no-argument onClick, so
    // its description lists both.
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback', method 'onClick', and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick(View) runs first and opens the feedback page; the no-argument overload runs
        // after it on the same tap.
        target.onClick(p0);
        target.onClick();
      }
    });
  }

  /**
   * After this, each field listed here is null, so activity code that reads them later would throw
   * a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.cbAgreeMobilenet = null;
    target.ibJumptoaboutku6 = null;
    target.rlAboutku6 = null;
    target.ibJumptoagreement = null;
    target.rlAgreement = null;
    target.rlClearcache = null;
    target.rlVersionname = null;
    target.tvVersionname = null;
    target.tv_cachesize = null;
    target.ibLoginout = null;
    target.rlLiveagreement = null;
    target.rlUseragreement = null;
    target.rlFeedback = null;
  }
}
