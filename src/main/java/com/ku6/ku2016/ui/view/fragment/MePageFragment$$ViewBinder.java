/*
 * Binds the me-page fragment's layout views to its fields and sends their clicks to its single
 * onClick handler, using ButterKnife's ViewBinder contract. bind runs once per created view: it
 * looks up each id in the source hierarchy, casts it to the field's declared type, stores it on
 * the target and, for rows and buttons that react to taps, installs a debouncing listener that
 * forwards the clicked view. unbind is the counterpart, run when the view is torn down, and it
 * clears every field that bind set. The id list and the field types here must match the @Bind and
 * @OnClick annotations on MePageFragment.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

/**
 * The type parameter lets subclasses of MePageFragment reuse this binder, because every assignment
 * goes through the target's package-visible fields.
 */
public class MePageFragment$$ViewBinder<T extends MePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail at once with the quoted description, rather than leaving a null field that would crash
   * later in onResume.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target, not this
    // variable, so reassigning it does not change where earlier clicks go.
    View view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    // castView converts the found View to the field's declared type, here Button, and fails with
    // the given description if the layout uses a different widget class for this id.
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // DebouncingOnClickListener swallows a second tap that lands before the first one has been
    // handled, so a quick double tap cannot start the same screen twice; doClick passes the real
    // view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container views such as this one get no listener; MePageFragment only toggles their
    // visibility depending on whether a user is logged in.
    view = finder.findRequiredView(source, R.id.ll_beforelogin, "field 'llBeforelogin'");
    target.llBeforelogin = finder.castView(view, R.id.ll_beforelogin, "field 'llBeforelogin'");
    view = finder.findRequiredView(source, R.id.fl_register, "field 'flRegister'");
    target.flRegister = finder.castView(view, R.id.fl_register, "field 'flRegister'");
    view = finder.findRequiredView(source, R.id.fl_login, "field 'flLogin'");
    target.flLogin = finder.castView(view, R.id.fl_login, "field 'flLogin'");
    view = finder.findRequiredView(source, R.id.ll_register_login, "field 'llRegisterLogin'");
    target.llRegisterLogin = finder.castView(view, R.id.ll_register_login, "field 'llRegisterLogin'");
    // The avatar image, the user-center arrow and the whole login-info row all forward to the same
    // onClick, where their three ids share one case.
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon' and method 'onClick'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.ib_jumptousercenter, "field 'ibJumptousercenter' and method 'onClick'");
    target.ibJumptousercenter = finder.castView(view, R.id.ib_jumptousercenter, "field 'ibJumptousercenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_info, "field 'llLoginInfo' and method 'onClick'");
    target.llLoginInfo = finder.castView(view, R.id.ll_login_info, "field 'llLoginInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The small arrow buttons inside each row are bound only as fields and have no listener here,
    // so a tap on the arrow is handled by the row that contains it, not by the button itself.
    view = finder.findRequiredView(source, R.id.ib_jumptomyfollow, "field 'ibJumptomyfollow'");
    target.ibJumptomyfollow = finder.castView(view, R.id.ib_jumptomyfollow, "field 'ibJumptomyfollow'");
    // The row layouts carry the click listeners, which makes the whole row the tap target for its
    // entry.
    view = finder.findRequiredView(source, R.id.rl_myfollow, "field 'rlMyfollow' and method 'onClick'");
    target.rlMyfollow = finder.castView(view, R.id.rl_myfollow, "field 'rlMyfollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomycollect, "field 'ibJumptomycollect'");
    target.ibJumptomycollect = finder.castView(view, R.id.ib_jumptomycollect, "field 'ibJumptomycollect'");
    view = finder.findRequiredView(source, R.id.rl_mycollect, "field 'rlMycollect' and method 'onClick'");
    target.rlMycollect = finder.castView(view, R.id.rl_mycollect, "field 'rlMycollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomyvideo, "field 'ibJumptomyvideo'");
    target.ibJumptomyvideo = finder.castView(view, R.id.ib_jumptomyvideo, "field 'ibJumptomyvideo'");
    view = finder.findRequiredView(source, R.id.rl_myvideo, "field 'rlMyvideo' and method 'onClick'");
    target.rlMyvideo = finder.castView(view, R.id.rl_myvideo, "field 'rlMyvideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomyhistory, "field 'ibJumptomyhistory'");
    target.ibJumptomyhistory = finder.castView(view, R.id.ib_jumptomyhistory, "field 'ibJumptomyhistory'");
    view = finder.findRequiredView(source, R.id.rl_myhistory, "field 'rlMyhistory' and method 'onClick'");
    target.rlMyhistory = finder.castView(view, R.id.rl_myhistory, "field 'rlMyhistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomyticket, "field 'ibJumptomyticket'");
    target.ibJumptomyticket = finder.castView(view, R.id.ib_jumptomyticket, "field 'ibJumptomyticket'");
    view = finder.findRequiredView(source, R.id.rl_myticket, "field 'rlMyticket' and method 'onClick'");
    target.rlMyticket = finder.castView(view, R.id.rl_myticket, "field 'rlMyticket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomyupload, "field 'ibJumptomyupload'");
    target.ibJumptomyupload = finder.castView(view, R.id.ib_jumptomyupload, "field 'ibJumptomyupload'");
    view = finder.findRequiredView(source, R.id.rl_myupload, "field 'rlMyupload' and method 'onClick'");
    target.rlMyupload = finder.castView(view, R.id.rl_myupload, "field 'rlMyupload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptootherapplication, "field 'ibJumptootherapplication'");
    target.ibJumptootherapplication = finder.castView(view, R.id.ib_jumptootherapplication, "field 'ibJumptootherapplication'");
    // This row forwards clicks like the others, but onClick has no case for its id, so the switch
    // ends without starting anything.
    view = finder.findRequiredView(source, R.id.rl_myotherapplication, "field 'rlMyotherapplication' and method 'onClick'");
    target.rlMyotherapplication = finder.castView(view, R.id.rl_myotherapplication, "field 'rlMyotherapplication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomysetting, "field 'ibJumptomysetting'");
    target.ibJumptomysetting = finder.castView(view, R.id.ib_jumptomysetting, "field 'ibJumptomysetting'");
    view = finder.findRequiredView(source, R.id.rl_mysetting, "field 'rlMysetting' and method 'onClick'");
    target.rlMysetting = finder.castView(view, R.id.rl_mysetting, "field 'rlMysetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has a listener but no arrow button field bound just before it; ib_jumptomydianbo is
    // bound further down, after the real-name views.
    view = finder.findRequiredView(source, R.id.rl_mydianbo, "field 'rlMydianbo' and method 'onClick'");
    target.rlMydianbo = finder.castView(view, R.id.rl_mydianbo, "field 'rlMydianbo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_realnameauth, "field 'tvRealnameauth'");
    target.tvRealnameauth = finder.castView(view, R.id.tv_realnameauth, "field 'tvRealnameauth'");
    // Forwarded to onClick, which either opens the login screen or shows the cached verification
    // dialog, depending on login state.
    view = finder.findRequiredView(source, R.id.btn_realname_auth, "field 'btnRealnameAuth' and method 'onClick'");
    target.btnRealnameAuth = finder.castView(view, R.id.btn_realname_auth, "field 'btnRealnameAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; nothing in MePageFragment's shown code reads or changes it after
    // binding.
    view = finder.findRequiredView(source, R.id.ll_loginornot, "field 'llLoginornot'");
    target.llLoginornot = finder.castView(view, R.id.ll_loginornot, "field 'llLoginornot'");
    view = finder.findRequiredView(source, R.id.ib_jumptomydianbo, "field 'ibJumptomydianbo'");
    target.ibJumptomydianbo = finder.castView(view, R.id.ib_jumptomydianbo, "field 'ibJumptomydianbo'");
    view = finder.findRequiredView(source, R.id.ib_jumptomymoney, "field 'ibJumptomymoney'");
    target.ibJumptomymoney = finder.castView(view, R.id.ib_jumptomymoney, "field 'ibJumptomymoney'");
    // The balance text that onResume fills with the formatted total balance, or with "0" when no
    // balance is available.
    view = finder.findRequiredView(source, R.id.tv_moneynum, "field 'tvMoneynum'");
    target.tvMoneynum = finder.castView(view, R.id.tv_moneynum, "field 'tvMoneynum'");
    view = finder.findRequiredView(source, R.id.rl_mymoney, "field 'rlMymoney' and method 'onClick'");
    target.rlMymoney = finder.castView(view, R.id.rl_mymoney, "field 'rlMymoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomylive, "field 'ibJumptomylive'");
    target.ibJumptomylive = finder.castView(view, R.id.ib_jumptomylive, "field 'ibJumptomylive'");
    view = finder.findRequiredView(source, R.id.rl_mylive, "field 'rlMylive' and method 'onClick'");
    target.rlMylive = finder.castView(view, R.id.rl_mylive, "field 'rlMylive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_jumptomessage, "field 'ibJumptomessage'");
    target.ibJumptomessage = finder.castView(view, R.id.ib_jumptomessage, "field 'ibJumptomessage'");
    // Bound so the fragment can hold the message-count text; onResume does not set it.
    view = finder.findRequiredView(source, R.id.tv_messagenum, "field 'tvMessagenum'");
    target.tvMessagenum = finder.castView(view, R.id.tv_messagenum, "field 'tvMessagenum'");
    view = finder.findRequiredView(source, R.id.rl_systemmessage, "field 'rlSystemmessage' and method 'onClick'");
    target.rlSystemmessage = finder.castView(view, R.id.rl_systemmessage, "field 'rlSystemmessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared: after this call any access to them in MePageFragment throws a
   * NullPointerException, so code that touches views must not run between onDestroyView and the
   * next bind. The click listeners are not removed here; they stay attached to the old views.
   */
  @Override public void unbind(T target) {
    target.btnRegister = null;
    target.btnLogin = null;
    target.llBeforelogin = null;
    target.flRegister = null;
    target.flLogin = null;
    target.llRegisterLogin = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.ibJumptousercenter = null;
    target.llLoginInfo = null;
    target.ibJumptomyfollow = null;
    target.rlMyfollow = null;
    target.ibJumptomycollect = null;
    target.rlMycollect = null;
    target.ibJumptomyvideo = null;
    target.rlMyvideo = null;
    target.ibJumptomyhistory = null;
    target.rlMyhistory = null;
    target.ibJumptomyticket = null;
    target.rlMyticket = null;
    target.ibJumptomyupload = null;
    target.rlMyupload = null;
    target.ibJumptootherapplication = null;
    target.rlMyotherapplication = null;
    target.ibJumptomysetting = null;
    target.rlMysetting = null;
    target.rlMydianbo = null;
    target.tvRealnameauth = null;
    target.btnRealnameAuth = null;
    target.llLoginornot = null;
    target.ibJumptomydianbo = null;
    target.ibJumptomymoney = null;
    target.tvMoneynum = null;
    target.rlMymoney = null;
    target.ibJumptomylive = null;
    target.rlMylive = null;
    target.ibJumptomessage = null;
    target.tvMessagenum = null;
    target.rlSystemmessage = null;
  }
}
