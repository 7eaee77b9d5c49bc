// Stand-in for the Tencent QQ Open SDK listener (com.tencent.tauth.IUiListener), in the form the old client calls.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
