package ku6.ku6uploadlibrary.utilities;

import android.util.Log;

/**
 * Log output of the upload library.
 */
public class Trace {

    private static final String TAG = "ku6upload";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
