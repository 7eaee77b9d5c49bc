package com.norvero.show.ui.data.bean.me;

/**
 * Read by Gson from Approve/approveCheck; the app reads none of its fields.
 */
public class CertificationInfo {
}
