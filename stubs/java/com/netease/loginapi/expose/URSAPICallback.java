/*
 * Stand-in for the account sign-in SDK's URSAPICallback (com.netease.loginapi.expose, the maker's
 * own SDK, not fetched): the answer to a URSdk request.
 */
package com.netease.loginapi.expose;

public interface URSAPICallback {
    void onSuccess(URSAPI api, Object result, Object tag);

    void onError(URSAPI api, int errorType, int errorCode, Object error, Object tag);
}
