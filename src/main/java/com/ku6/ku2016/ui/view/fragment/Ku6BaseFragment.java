/*
 * Base fragment that inflates the layout id a subclass returns from getContentViewId, binds its
 * annotated views with ButterKnife, gives NetWorkEngine the application context and then calls
 * initAllMembersView. The order matters: the root view exists and the fields are bound before
 * subclass setup runs, and the binding is released again in onDestroyView.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ku6.ku2016.net.NetWorkEngine;

public abstract class Ku6BaseFragment extends Fragment {
	/**
	 * Set in onCreate to the hosting activity; context below is set again in onCreateView, so both
	 * normally refer to the same activity.
	 */
	protected Context mContext;
	protected Context  context;
	/**
	 * True once the fragment has no activity or the activity is finishing, so async callbacks can
	 * check it before touching the UI.
	 */
	public boolean isDestroyed() {
		return getActivity() == null || getActivity().isFinishing();
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Called when the hosting activity gets a back press. Subclasses may override it.
	 * <p>
	 * The default implementation simply returns {@code false}
	 */
	public boolean onBackPressed() {
		return false;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 两个作用，一个是标记根View View获取后给BaseFragment使用，一个是供继承的Fragment获取更多的View
	 */
	protected View mRootView;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(getContentViewId(), container, false);
		context=getActivity();
		NetWorkEngine.setContext(context.getApplicationContext());
		// Binding must come before initAllMembersView, because subclasses use the bound view
		// fields there.
		ButterKnife.bind(this, mRootView);
		initAllMembersView(savedInstanceState);
		return mRootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	public abstract int getContentViewId();
	
	protected abstract void initAllMembersView(Bundle savedInstanceState);
	
}
