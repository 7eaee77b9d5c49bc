// Stand-in for the Alimama/Taobao newxp context (com.taobao.newxp.common.AlimmContext). Plain: init keeps nothing.
package com.taobao.newxp.common;

import android.app.Activity;

public class AlimmContext {
    private static final AlimmContext CONTEXT = new AlimmContext();

    public static AlimmContext getAliContext() {
        return CONTEXT;
    }

    public void init(Activity activity) {
    }
}
