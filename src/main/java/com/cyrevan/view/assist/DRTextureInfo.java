/*
 * Mutable stretch settings for a background image, starting as a whole-image texture with zero
 * margins.
 */
package com.cyrevan.view.assist;

/**
 * 背景图的拉伸信息：方式和四边不拉伸部分的大小（像素）。
 */
public class DRTextureInfo {
    public DRTextureType type = DRTextureType.DRTextureSimple;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public DRTextureInfo() {
    }

    /**
     * Copies all five fields, so the new info can change without touching the source.
     */
    public DRTextureInfo(DRTextureInfo info) {
        this.type = info.type;
        this.left = info.left;
        this.top = info.top;
        this.right = info.right;
        this.bottom = info.bottom;
    }
}
