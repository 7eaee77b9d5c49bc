/*
 * Wires the user-info screen's layout views into the matching fields of the target activity and
 * forwards taps on several of them to its single onClick handler. bind looks up each view by
 * resource id and casts it to the field's type. For clickable views it reuses the found view to
 * install a debounced click listener, so back, podcast, blog, avatar, name, sex and save taps all
 * reach target.onClick(View), which then branches on the view id. unbind clears the same fields so
 * the activity stops referencing its views.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class UserInfoAcitivity$$ViewBinder<T extends UserInfoAcitivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the inflated layout; the description
        // string names the field and method for that error. The same view object is then cast into
        // the field and given a listener, so the field and the click source are the same instance.
        view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
        target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in one expression, with no listener attached.
        target.videodetailTitle = finder.castView((View) finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'"), R.id.videodetail_title, "field 'videodetailTitle'");
        target.tvSub = finder.castView((View) finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'"), R.id.tv_sub, "field 'tvSub'");
        view = finder.findRequiredView(source, R.id.ib_gotopodcast, "field 'ibGotopodcast' and method 'onClick'");
        target.ibGotopodcast = finder.castView(view, R.id.ib_gotopodcast, "field 'ibGotopodcast'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_myblog, "field 'rlMyblog' and method 'onClick'");
        target.rlMyblog = finder.castView(view, R.id.rl_myblog, "field 'rlMyblog'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_gotochangepic, "field 'ibGotochangepic' and method 'onClick'");
        target.ibGotochangepic = finder.castView(view, R.id.ib_gotochangepic, "field 'ibGotochangepic'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView fails with the description if the view's class does not match the field type,
        // such as rl_mysex, which must be a CardView to fit rlMysex.
        target.rlMyInfo = finder.castView((View) finder.findRequiredView(source, R.id.rl_myInfo, "field 'rlMyInfo'"), R.id.rl_myInfo, "field 'rlMyInfo'");
        target.edtNick = finder.castView((View) finder.findRequiredView(source, R.id.edt_nick, "field 'edtNick'"), R.id.edt_nick, "field 'edtNick'");
        target.tilNick = finder.castView((View) finder.findRequiredView(source, R.id.til_nick, "field 'tilNick'"), R.id.til_nick, "field 'tilNick'");
        view = finder.findRequiredView(source, R.id.rl_myname, "field 'rlMyname' and method 'onClick'");
        target.rlMyname = finder.castView(view, R.id.rl_myname, "field 'rlMyname'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_mysex, "field 'rlMysex' and method 'onClick'");
        target.rlMysex = finder.castView(view, R.id.rl_mysex, "field 'rlMysex'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_suretochange, "field 'btnSuretochange' and method 'onClick'");
        target.btnSuretochange = finder.castView(view, R.id.btn_suretochange, "field 'btnSuretochange'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pbLoading = finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; listeners stay on the views, which are dropped along with
        // the activity's view tree.
        target.categoryBack = null;
        target.videodetailTitle = null;
        target.tvSub = null;
        target.ibGotopodcast = null;
        target.rlMyblog = null;
        target.ibGotochangepic = null;
        target.rlMyInfo = null;
        target.edtNick = null;
        target.tilNick = null;
        target.rlMyname = null;
        target.tvSex = null;
        target.rlMysex = null;
        target.btnSuretochange = null;
        target.pbLoading = null;
    }
}
