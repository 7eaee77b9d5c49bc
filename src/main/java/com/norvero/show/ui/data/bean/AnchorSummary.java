package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from the anchor lists; the app reads none of its fields.
 */
public class AnchorSummary {
}
