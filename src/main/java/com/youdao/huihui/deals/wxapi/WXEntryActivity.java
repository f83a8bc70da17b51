/*
 * Receives WeChat SDK callbacks delivered through the launching intent and turns them into app
 * events. While LoginActivity.loginInProgress is set, an authorisation result with code 0 starts a
 * worker thread that exchanges the code at the WeChat OAuth access-token endpoint. The parsed
 * openid and access_token return to handler, which stores them in the app preferences, posts a
 * LoginWeixinEvent and finishes. Cancel, denial, other codes and errors post a failing
 * LoginWeixinEvent. Otherwise a message-send response shows a result toast, and a success also
 * posts a WechatShareEvent.
 */
package com.youdao.huihui.deals.wxapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.data.LoginWeixinEvent;
import com.youdao.huihui.deals.data.WechatShareEvent;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtils;
import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Created without a Looper, so it runs on the thread that builds the activity; the worker
     * thread hands its result here so the preference write, event and finish() happen on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // what 0 carries a Bundle whose openid and access_token keys are filled by the
                // worker thread.
                Bundle bundle = (Bundle) msg.obj;
                String accessToken = bundle.getString("access_token");
                String openId = bundle.getString("openid");

                SharedPreferences.Editor editor = DealsApplication
                        .getConfigManager().getPrefs().edit();
                editor.putString("WEIXIN_ACCESS_TOKEN", accessToken);
                editor.putString("WEIXIN_OPEN_ID", openId);
                // commit() writes synchronously, so the values are stored before the login event
                // is posted.
                editor.commit();
                EventBus.getDefault().post(new LoginWeixinEvent("accessToken_openid"));
                finish();
                break;
            default:
                break;
            }

        }

    };

    private final int defaultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent WeChat launched this activity with and calls onReq or
        // onResp on this object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 这是在登录界面调用的
        if (LoginActivity.loginInProgress) {
            try {
                // The cast throws if the response is not an authorisation result; the outer catch
                // turns that into a login failure.
                SendAuth.Resp resp1 = (SendAuth.Resp) resp;
                switch (resp1.errCode) {
                case 0:
                    final String code = resp1.code;
                    // The token exchange is a blocking network request, so it runs off the main
                    // thread that onCreate and handleIntent use.
                    Thread thread = new Thread() {
                        @Override
                        public final void run() {
                            HttpClient httpClient = new DefaultHttpClient();
                            try {
                                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
                                        + code
                                        + "&grant_type=authorization_code";
                                HttpGet httpGet = new HttpGet(url);

                                HttpResponse httpResponse = httpClient
                                        .execute(httpGet);
                                // Any status other than 200 is a failure; a missing openid or
                                // access_token key throws JSONException, which also ends in
                                // onLoginFailed.
                                if (httpResponse.getStatusLine()
                                        .getStatusCode() == 200) {
                                    String strResult = EntityUtils
                                            .toString(httpResponse.getEntity());
                                    JSONObject jsonObject = new JSONObject(
                                            strResult);

                                    String openId = jsonObject
                                            .getString("openid").toString()
                                            .trim();
                                    String accessToken = jsonObject
                                            .getString("access_token")
                                            .toString().trim();

                                    // Results go to handler instead of being used here, so the
                                    // follow-up runs on handler's thread.
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("openid", openId);
                                    bundle.putString("access_token",
                                            accessToken);
                                    msg.obj = bundle;
                                    handler.sendMessage(msg);
                                } else
                                    onLoginFailed();

                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                onLoginFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                onLoginFailed();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onLoginFailed();
                            } finally {
                                // Runs on success and on every caught failure, releasing the
                                // client's connections.
                                httpClient.getConnectionManager().shutdown();
                            }
                        }
                    };
                    thread.start();

                    break;
                // 用户拒绝授权
                case -4:
                    // 用户取消
                case -2:
                    // Codes -4 and -2 share this branch: a failing LoginWeixinEvent and a cancel
                    // toast, without the error toast of onLoginFailed.
                    EventBus.getDefault().post(new LoginWeixinEvent("fail"));
                    ToastUtils.showMessage("取消微信登录！");
                    finish();
                    break;
                default:
                    onLoginFailed();
                    break;
                }
            } catch (Exception e) {
                onLoginFailed();
            }
        } else {

            // response to sending a message to WeChat
            if (resp.getType() == 2) {
                // Maps the send result to a string resource for the toast; only ERR_OK also posts
                // a WechatShareEvent.
                int result;
                switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.wx_errcode_success;
                    EventBus.getDefault().post(new WechatShareEvent("succ"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.wx_errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.wx_errcode_deny;
                    break;
                default:
                    result = R.string.wx_errcode_unknown;
                    break;
                }
                ToastUtils.showResource(result);

                finish();
            }
        }
    }

    /**
     * Shared failure path that posts a failing LoginWeixinEvent, shows an error toast and closes
     * the activity; onResp and the worker thread both call it.
     */
    final void onLoginFailed() {
        EventBus.getDefault().post(new LoginWeixinEvent("fail"));
        ToastUtils.showMessage("登录微信出现错误！");
        finish();
    }
}
