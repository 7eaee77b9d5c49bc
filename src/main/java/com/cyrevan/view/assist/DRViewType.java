/*
 * Kinds of view that the engine tells apart for a description node, with DRViewUnknow and
 * DRViewRoot alongside the type strings.
 */
package com.cyrevan.view.assist;

/**
 * 视图描述里的 "type"：view、text、image、animation、media、html、table、section、cell、inter、textfield。
 */
public enum DRViewType {
    DRViewUnknow, DRViewRoot, DRViewSimple, DRViewText, DRViewImage, DRViewAnimation, DRViewMedia, DRViewHtml,
    DRViewTable, DRViewSection, DRViewCell, DRViewInterstitial, DREditText
}
