package com.norvero.show.ui.presentation.ui.main.me.transaction;

/**
 * Read by Gson from WxPay/rule; the app reads none of its fields.
 */
public class HtmlUrlbean {
}
