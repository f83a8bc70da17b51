/*
 * Stand-in for the Weibo SDK's request listener (not served), under the name the app's files give
 * it in package unnamed: told when a request to the Weibo API has gone through or failed.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboRequestListener {
    void onComplete();

    void onError(WeiboException e);
}
