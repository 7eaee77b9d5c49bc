package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from Anchor/hotNew; the app reads none of its fields.
 */
public class HotAnchorPageBean {
}
