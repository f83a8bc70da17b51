/*
 * Stand-in for the Yixin SDK's API object (not served), under the name the app's files give it in
 * package unnamed. No Yixin app and no network: Yixin is reported as not installed and nothing is
 * sent.
 */
package unnamed;

public final class YixinApi {
    YixinApi() {
    }

    public boolean isAppInstalled() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean sendRequest(YixinShareMessage.Request request) {
        return false;
    }
}
