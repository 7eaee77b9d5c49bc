package com.ku6.kankan.interf;

/**
* 类名: SelectDialogClickLinster 
* 功能: 

分享界面 屏蔽、举报的点击监听

 */
public interface SelectDialogClickLinster {
	
	/**
	 * 点击关注
	 */
	void watchOne();
	/**
	 * 取消关注
	 */
	void cancelWatchOne();
	/**
	 * 没兴趣
	 */
	void noInteresting();
	/**
	 * 举报
	 */
	void report();
}
