package com.norvero.show.ui.presentation.ui.main.me.transaction;

/**
 * Read by Gson from Approve/select; the app reads none of its fields.
 */
public class CeritifiedreviseBean {
}
