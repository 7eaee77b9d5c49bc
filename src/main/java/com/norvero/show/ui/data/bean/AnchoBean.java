package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from Anchor/getAnchorBean; the app reads none of its fields.
 */
public class AnchoBean {
}
