package com.norvero.show.ui.data.bean.room;

/**
 * Read by Gson from Push/sendGroucast; the app reads none of its fields.
 */
public class SendUidbean {
}
