package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from test/adImage; the app reads none of its fields.
 */
public class Splashbean {
}
