/*
 * Dialog that shares a web page to WeChat, either to a chat or to the timeline. The constructor
 * registers the app with the WeChat API and at once starts a background download of the product
 * picture, whose 100×100 PNG bytes become the message thumbnail when they arrive. A tap on either
 * share row builds a SendMessageToWX request from the stored url, title and description. Every
 * tap, including cancel, then hands the download task to AndroidUtils.cancelTask and dismisses the
 * dialog.
 */
package com.youdao.huihui.deals.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.huihui.deals.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.BitmapUtils;

public class WechatShareDialog extends Dialog implements View.OnClickListener {

    enum WeiXinShareCode {
        SHARE_TO_FRIEND, SHARE_TO_TIMELINE
    }

    LinearLayout wechatShareLayout;
    LinearLayout friendsShareLayout;
    TextView cancelText;

    Context context;
    String shareUrl;
    String shareTitle;
    String shareDescription;
    LayoutInflater inflater;
    /**
     * Stays null until the download finishes, so a share sent earlier, or after a failed download,
     * goes out without a thumbnail.
     */
    private byte[] thumbData;
    private AsyncTask<String, Integer, byte[]> imageTask;
    private IWXAPI wxApi;

    public WechatShareDialog(Context context, String shareUrl, String shareTitle, String shareDescription, String commodityPicUrl) {
        super(context);
        this.context = context;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        inflater = LayoutInflater.from(context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The download runs from construction onward, in parallel with showing the dialog.
        imageTask = new ThumbDownloadTask().execute(commodityPicUrl);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_wechat_share, null);
        setContentView(contentView);
        wechatShareLayout = (LinearLayout) contentView.findViewById(R.id.layout_wechat_share);
        friendsShareLayout = (LinearLayout) contentView.findViewById(R.id.layout_friends_share);
        cancelText = (TextView) contentView.findViewById(R.id.text_view_wechat_cancel);
        wechatShareLayout.setOnClickListener(this);
        friendsShareLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Builds a request id from the type and the current time in milliseconds: "webpage" at 1234 ms
     * gives "webpage1234", and a null type gives just "1234".
     */
    private String createTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareToFriend() {
        Analytics.onEvent("detail_share_weixin");
        sendShare(WeiXinShareCode.SHARE_TO_FRIEND);
    }

    public void shareToTimeline() {
        Analytics.onEvent("detail_share_weixin_friends");
        sendShare(WeiXinShareCode.SHARE_TO_TIMELINE);
    }

    private void sendShare(WeiXinShareCode type) {
        // When offline, the request is skipped without notice, yet onClick still dismisses the
        // dialog.
        if (!AndroidUtils.isNetworkConnected(context)) {
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // SHARE_TO_FRIEND maps to the chat scene and anything else goes to the timeline;
        // layout_wechat_share arrives here with SHARE_TO_FRIEND, layout_friends_share with
        // SHARE_TO_TIMELINE.
        req.scene = type == WeiXinShareCode.SHARE_TO_FRIEND ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wechat_share:
                shareToFriend();
                break;
            case R.id.layout_friends_share:
                shareToTimeline();
                break;
        }

        // Runs for every click, after any share request has been sent, so that request carries
        // whatever thumbnail had arrived by then.
        AndroidUtils.cancelTask(imageTask);
        dismiss();
    }

    private void setThumbData(byte[] data) {
        thumbData = data;
    }

    /**
     * Runs downloadThumb off the main thread and stores the result through onPostExecute, which
     * AsyncTask calls on the main thread, so thumbData is written only there.
     */
    class ThumbDownloadTask extends AsyncTask<String, Integer, byte[]> {

        private ThumbDownloadTask() {
        }

        @Override protected byte[] doInBackground(String... params) {
            return downloadThumb(params);
        }

        @Override protected void onPostExecute(byte[] result) {
            applyThumb(result);
        }

        protected void applyThumb(byte[] result) {
            setThumbData(result);
        }

        protected byte[] downloadThumb(String... params) {
            byte[] data = null;
            Bitmap iconBitmap = null;
            HttpURLConnection conn = null;
            try {
                // Only the first URL is used; a bad URL, a network error or an undecodable image
                // is caught and printed, which leaves iconBitmap null.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();
                try {
                    iconBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // A null bitmap yields null data; otherwise the image is scaled to 100×100 pixels with
            // filtering and encoded as PNG bytes.
            if (iconBitmap != null) {
                data = BitmapUtils.toPngBytes(Bitmap.createScaledBitmap(iconBitmap, 100, 100, true), true);
            }
            return data;
        }
    }
}
