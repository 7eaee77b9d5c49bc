/*
 * Stretch modes for a background image, chosen through DRTextureInfo.type.
 */
package com.cyrevan.view.assist;

/**
 * 背景图的拉伸方式：整图、横向三段、纵向三段、九宫格、平铺。
 */
public enum DRTextureType {
    DRTextureSimple, DRTextureHorizontal, DRTextureVertical, DRTextureFull, DRTextureLoop
}
