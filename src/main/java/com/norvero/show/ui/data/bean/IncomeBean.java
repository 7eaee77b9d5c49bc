package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from user/income; the app reads none of its fields.
 */
public class IncomeBean {
}
