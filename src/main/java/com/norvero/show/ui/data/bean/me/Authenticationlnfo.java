package com.norvero.show.ui.data.bean.me;

/**
 * Read by Gson from Approve/approve; the app reads none of its fields.
 */
public class Authenticationlnfo {
}
