/*
 * Stand-in for the Weibo SDK's request runner (not served), under the name the app's files give it
 * in package unnamed. No network and no Weibo service: on its own thread, each request answers its
 * listener with an error, and nothing is sent.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboRequestThread extends Thread {
    private final String url;
    private final WeiboRequestListener listener;

    public WeiboRequestThread(String url, String httpMethod, WeiboRequestParams params,
            WeiboRequestListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(new WeiboException("Weibo is not reachable: " + url));
    }
}
