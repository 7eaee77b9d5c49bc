package com.norvero.show.ui.data;

/**
 * Read by Gson from WxPay/appweixin; the app reads none of its fields.
 */
public class WxpayInfo {
}
