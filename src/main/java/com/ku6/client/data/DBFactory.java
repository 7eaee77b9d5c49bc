/*
 * Returns a new DBOperator on every call, typed as DBOperatorInterface.
 */
package com.ku6.client.data;

import android.content.Context;

public class DBFactory {
    public static DBOperatorInterface NewDbOperator(Context context) {
        return new DBOperator(context);
    }
}
