package com.norvero.show.ui.data.bean;

/**
 * Read by Gson from AppVersion/detection; the app reads none of its fields.
 */
public class VersionInfo {
}
