/*
 * Base for pager fragments that defer loading. setUserVisibleHint records visibility in isVisible
 * and calls lazyLoad each time the page becomes visible, so lazyLoad may run more than once.
 */
package com.ku6.kankan.view.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 懒加载的 Fragment 基类: isVisible 跟随 setUserVisibleHint, 变为可见时调用 lazyLoad
 */
public abstract class LSBaseFragment extends Fragment {

    protected boolean isVisible;

    protected List<Call> NetRequestCallList = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before lazyLoad runs, so lazyLoad can read the current value.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
