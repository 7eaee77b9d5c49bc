/*
 * Holds the styling values that DRLoader's applyProperty writes for a view or for one of its named
 * states. Most fields start with usable defaults: font size 12, single line true, alpha 255, input
 * type 1, zero padding and an empty texture. Rect, align, border and font style stay null until a
 * matching key is parsed.
 */
package com.cyrevan.view.assist;

import com.cyrevan.util.DRRect;

/**
 * Also acts as the base of DRViewNode, so a view stores its own properties in the same fields that
 * its state styles use.
 */
public class DRStyleNode {
	// 字体
	private String fontFamily;

	// 宽高
	private DRRect rect;

	// 对齐方式
	private DRAlign align;

	// 背景
	private DRTexture texture = new DRTexture();

	// 边框
	private DRBorder border = null;

	// 中心点
	private boolean center = false;

	// 内边距
	private DREdgeInsets padding = new DREdgeInsets(0, 0, 0, 0);

	// 边框半径
	private int radius = 0;

	// 是否垂直居中
	public boolean vCenter = false;

	// 行数
	private int line = 0;

	// 字体大小
	private int fontSize = 12;

	// 是否是单行
	private boolean singleLine = true;

	// 字体样式
	private DRFontStyleNode fontStyle;

	// 透明度
	private float alpha = 255.0f;

	// 输入提示
	private String hint = "";

	// 输入类型
	private int inputType = 1;

	// 显示的持续时间
	private double duration = 0.0d;

	// view 的绑定 url
	private String refreshUrl = "";

	// 文本视图的元素
	private Object content;

	public final String getHint() {
		return hint;
	}

	public final void setDuration(double duration) {
		this.duration = duration;
	}

	public final void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public final void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public final void setRect(DRRect rect) {
		this.rect = rect;
	}

	public final void setAlign(DRAlign align) {
		this.align = align;
	}

	public final void setBorder(DRBorder border) {
		this.border = border;
	}

	public final void setPadding(DREdgeInsets padding) {
		this.padding = padding;
	}

	public final void setFontStyle(DRFontStyleNode fontStyle) {
		this.fontStyle = fontStyle;
	}

	public final void setTexture(DRTexture texture) {
		this.texture = texture;
	}

	public final void setContent(Object content) {
		this.content = content;
	}

	public final void setHint(String hint) {
		this.hint = hint;
	}

	public final void setCenter(boolean center) {
		this.center = center;
	}

	public final int getInputType() {
		return inputType;
	}

	public final void setRadius(int radius) {
		this.radius = radius;
	}

	public final void setFontFamily(String ff) {
		this.fontFamily = ff;
	}

	public final void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	/**
	 * Never null unless set so, because the field starts as an empty DRTexture and the loader only
	 * ever stores newly built textures.
	 */
	public final DRTexture getTexture() {
		return texture;
	}

	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public final void setRefreshUrl(String refreshUrl) {
		this.refreshUrl = refreshUrl;
	}

	/**
	 * Null until a border string with exactly two comma-separated parts is parsed, and reset to
	 * null by a malformed one.
	 */
	public final DRBorder getBorder() {
		return border;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final boolean isCenter() {
		return center;
	}

	/**
	 * Null until a "frame" list is parsed; parseRect fills any missing entries with 0.
	 */
	public final DRRect getRect() {
		return rect;
	}

	public final DREdgeInsets getPadding() {
		return padding;
	}

	public final int getRadius() {
		return radius;
	}

	/**
	 * Null when no "align" key was given; a given key that is not left or right yields center.
	 */
	public final DRAlign getAlign() {
		return align;
	}

	public final int getFontSize() {
		return fontSize;
	}

	public final boolean isSingleLine() {
		return singleLine;
	}

	public final DRFontStyleNode getFontStyle() {
		return fontStyle;
	}

	public final float getAlpha() {
		return alpha;
	}

	public final Object getContent() {
		return content;
	}

	public final double getDuration() {
		return duration;
	}

	public final String getRefreshUrl() {
		return refreshUrl;
	}

	private String getFontFamily() {
		return fontFamily;
	}

	private int getLine() {
		return line;
	}

}
