package com.norvero.show.ui.data.bean.me;

/**
 * Read by Gson from User/cashhistory/; the app reads none of its fields.
 */
public class PresentIcomebean {
}
