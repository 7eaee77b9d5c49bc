/*
 * Holds a background colour as a widened ARGB value, an image string and an optional DRTextureInfo
 * that carries its type and its x1/y1/x2/y2 bounds.
 */
package com.cyrevan.view.assist;

public class DRTexture{
	/* 颜色 */
	private long color = 0;
	/* 背景图片 */
	private String image = "";
	/* 纹理信息 */
	private DRTextureInfo info;

	public final long getColor() {
		return color;
	}

	public final void setColor(long l) {
		this.color = l;
	}

	public final void setInfo(DRTextureInfo info) {
		this.info = info;
	}

	public final void setImage(String string) {
		this.image = string;
	}

	public final String getImage() {
		return image;
	}

	/**
	 * Stays null when the background map had no keys, because DRLoader attaches the info only
	 * while iterating entries.
	 */
	public final DRTextureInfo getInfo() {
		return info;
	}
	
	

}
