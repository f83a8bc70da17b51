// Stand-in for the payment SDK's request callback (com.netease.epay.sdk.net.IOnResponseListener),
// the maker's own SDK: it receives the response text, "" when there is none.
package com.netease.epay.sdk.net;

public interface IOnResponseListener {

    void onResponse(String content);
}
