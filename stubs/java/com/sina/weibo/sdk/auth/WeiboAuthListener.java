/*
 * Stand-in for the Weibo SDK 3.x WeiboAuthListener (com.sina.weibo.sdk.auth; only a later,
 * different API is served): the answer to a Weibo authorization.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
