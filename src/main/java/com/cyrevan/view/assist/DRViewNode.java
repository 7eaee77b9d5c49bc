/*
 * Extends the style values with the view's type, name, grouping flag, format, child list, events
 * by event name and styles by state name. The child list is created in the constructor. The events
 * and styles maps are created on the first add, so getEvents returns null for a node that never
 * received an event.
 */
package com.cyrevan.view.assist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DRViewNode extends DRStyleNode {

	// DRView 的类型
	private DRViewType viewType;

	// 视图的名称
	private String name = "";

	// 分组标识
	private boolean grouped = false;

	// 项目集合
	private ArrayList items;

	// 文本的显示格式
	private String format = "";

	// 内部元素
	private ArrayList children = null;

	// Map 事件 key 事件名 value 动作集合
	private Map events = null;

	// 样式集合 key 状态名 value 样式
	private Map styles = null;

	private void setItems(ArrayList items) {
		this.items = items;
	}

	private void setEvents(Map events) {
		this.events = events;
	}

	private void setChildren(ArrayList children) {
		this.children = children;
	}

	private void setStyles(Map styles) {
		this.styles = styles;
	}

	private boolean isGrouped() {
		return grouped;
	}

	private ArrayList getItems() {
		return items;
	}

	private Map getStyles() {
		return styles;
	}

	/**
	 * Creating the list here gives leaf nodes an empty child list from getChildren instead of
	 * null.
	 */
	public DRViewNode() {
		// 初始化数组
		children = new ArrayList();
	}

	public final void setViewType(DRViewType viewType) {
		this.viewType = viewType;
	}

	/**
	 * The first style stored under a state name is kept; a later one with the same name is dropped
	 * and false is returned.
	 */
	final boolean addStyle(DRStyleNode style, String key) {
		// 延迟初始化
		if (this.styles == null) {
			this.styles = new HashMap();
		}

		// 判断是否存在 key
		boolean contains = this.styles.containsKey(key);
		if (!contains) {
			// 添加
			this.styles.put(key, style);
			return true;
		}

		return false;
	}

	/**
	 * Children keep insertion order, and nothing prevents adding the same node twice.
	 */
	final boolean addChild(DRViewNode child) {
		// 延迟初始化
		if (this.children == null) {
			this.children = new ArrayList();
		}

		// 添加
		this.children.add(child);

		return true;
	}

	/**
	 * As with styles, the first action list stored under an event name wins. DRLoader relies on
	 * this by adding more actions to the list it already stored.
	 */
	final boolean addEvent(ArrayList event, String name) {
		// 延迟初始化
		if (this.events == null) {
			this.events = new HashMap();
		}

		// 判断是否存在 key
		boolean contains = this.events.containsKey(name);
		if (!contains) {
			// 添加
			this.events.put(name, event);
			return true;
		}

		return false;
	}

	public final void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	public final String getName() {
		return name;
	}

	public final DRViewType getViewType() {
		return viewType;
	}

	public final String getFormat() {
		return format;
	}

	public final ArrayList getChildren() {
		return children;
	}

	public final Map getEvents() {
		return events;
	}

}
