package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's entry. No push service runs here: init does nothing, and setting
 * an alias and tags answers with a non-zero code (the setting timed out).
 */
public class JPushInterface {

    private static final int RESULT_TIMEOUT = 6002;

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(RESULT_TIMEOUT, alias, tags);
            }
        });
    }
}
