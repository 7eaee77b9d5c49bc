/*
 * Asks for the next page when a list comes to rest or flings with its last item visible: it clears
 * isContinueScroll, shows the loading view and calls CallBack.pageTurn. Later triggers are ignored
 * until the caller sets isContinueScroll back to true.
 */
package com.ku6.client.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * @Title: ListViewOnScrollListener
 * @Description : ListView 上拉下滑监听者,常用于需要返回上一页/下一页页面刷新
 */
public class ListViewOnScrollListener implements AbsListView.OnScrollListener
{

	private CallBack mObserver; // 上拉下滑后的回调事件
	private View mLoadingLayout; 
	private boolean isContinueScroll = true; // 是否可以滑动

	/**
	 * 构造函数
	 * @param callBack 回调事件
	 * @param loadingLayout 加载中提示视图
	 */
	public ListViewOnScrollListener(CallBack callBack, View loadingLayout)
	{
		this.mObserver = callBack;
		this.mLoadingLayout = loadingLayout;
	}

	public boolean isContinueScroll()
	{
		return isContinueScroll;
	}

	public void setContinueScroll(boolean isContinueScroll)
	{
		this.isContinueScroll = isContinueScroll;
	}

	/**
	 * 滚动状态改变
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (isContinueScroll)
		{
			// 滚动到末尾时，逐页请求
			if (view.getLastVisiblePosition() == view.getAdapter().getCount() - 1
					&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING))
			{
				// Cleared first so that one bottom reach yields one pageTurn call.
				isContinueScroll = false;
				mLoadingLayout.setVisibility(View.VISIBLE);
				mObserver.pageTurn();// 调用方法更新适配器
			}
			else
			{
				mLoadingLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 滚动中
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
	}

	/**
	 * 上下页翻动回调
	 * 
	 */
	public interface CallBack
	{
		public void pageTurn();
	}
}
