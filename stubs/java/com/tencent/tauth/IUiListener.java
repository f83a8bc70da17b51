/*
 * Stand-in for the QQ SDK's IUiListener (com.tencent.tauth; not served): the answer to a QQ
 * sign-in.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
