/*
 * Shows a WeChat share sheet for a web page. The page URL, title, description and image URL arrive
 * as intent extras set by start. initViews reads the extras, registers with the WeChat SDK and
 * starts ThumbnailLoadTask. That task downloads the image in the background, scales it to 100x100
 * PNG bytes and stores them in thumbData on the main thread. Clicking a share row logs an
 * analytics event and sends a webpage request either to a chat session or to the timeline. If the
 * user shares before the download finishes, the request carries a null thumbData.
 */
package com.youdao.huihui.deals.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.huihui.deals.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.Analytics;

public class WechatShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_wechat_share)
    LinearLayout        wechatLayout;
    @BindView(R.id.layout_friends_share)
    LinearLayout        friend;
    @BindView(R.id.text_view_wechat_cancel)
    TextView            cancel;
    /**
     * These four fields are filled from the intent extras in initViews.
     */
    String              title;
    String              description;
    String              url;
    String              imageUrl;
    private IWXAPI      wxApi;
    /**
     * Set only when the thumbnail download completes; stays null until then or if the download
     * fails.
     */
    private byte[]      thumbData;
    private AsyncTask<String, Integer, byte[]> thumbLoadTask;

    public static void start(
            Context context, String url, String title, String description, String imageUrl
    ) {
        Intent intent = new Intent(context, WechatShareActivity.class);
        // These extra keys must match the ones read in initViews.
        intent.putExtra("WECHAT_URL_KEY", url);
        intent.putExtra("WECHAT_TITLE_KEY", title);
        intent.putExtra("WECHAT_DESCRIPTION_KEY", description);
        intent.putExtra("WECHAT_IMAGE_KEY", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_share;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("WECHAT_URL_KEY");
        title = getIntent().getStringExtra("WECHAT_TITLE_KEY");
        description = getIntent().getStringExtra("WECHAT_DESCRIPTION_KEY");
        imageUrl = getIntent().getStringExtra("WECHAT_IMAGE_KEY");

        wechatLayout.setOnClickListener(this);
        friend.setOnClickListener(this);
        cancel.setOnClickListener(this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Starts the download as soon as the screen opens, so the thumbnail is likely ready by the
        // time the user taps share.
        thumbLoadTask = new ThumbnailLoadTask().execute(imageUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The row with id layout_wechat_share sends to a chat session, and the row bound to
            // the field friend sends to the timeline.
            case R.id.layout_wechat_share:
                shareToFriend();
                break;
            case R.id.layout_friends_share:
                shareToTimeline();
                break;
            case R.id.text_view_wechat_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    public void shareToFriend() {
        Analytics.onEvent("detail_share_weixin");
        sendWebpage(WeiXinShareCode.SHARE_TO_FRIEND);
    }

    public void shareToTimeline() {
        Analytics.onEvent("detail_share_weixin_friends");
        sendWebpage(WeiXinShareCode.SHARE_TO_TIMELINE);
    }

    private void sendWebpage(WeiXinShareCode shareCode) {
        // Returns silently when WeChat is not installed; the user gets no message.
        if (!wxApi.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adds a time-based suffix so each request has its own transaction id, for example
        // "webpage" followed by the current millisecond count.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // SHARE_TO_FRIEND maps to the chat-session scene; any other code maps to the timeline.
        req.scene =
                (shareCode == WeiXinShareCode.SHARE_TO_FRIEND) ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With a null type, the id is just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    private void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    class ThumbnailLoadTask extends AsyncTask<String, Integer, byte[]> {
        private ThumbnailLoadTask() {
        }

        @Override
        protected byte[] doInBackground(String... params) {
            return downloadThumb(params);
        }

        @Override
        protected void onPostExecute(byte[] result) {
            onThumbLoaded(result);
        }

        protected void onThumbLoaded(byte[] result) {
            setThumbData(result);
        }

        /**
         * Any exception (a bad URL, a network error, a null URL) is printed and leaves bmp null,
         * so the method returns null. The stream is closed even if decoding throws, and the
         * connection is always disconnected.
         */
        protected byte[] downloadThumb(String... urls) {
            Bitmap bmp = null;
            HttpURLConnection conn = null;
            try {
                URL aURL = new URL(urls[0]);
                conn = (HttpURLConnection) aURL.openConnection();
                InputStream is = conn.getInputStream();
                try {
                    bmp = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Scales to exactly 100x100 with filtering, whatever the source aspect ratio. Data
            // that BitmapFactory cannot decode also gives null.
            return bmp != null ?
                    BitmapUtils.toPngBytes(Bitmap.createScaledBitmap(bmp, 100, 100, true), true) : null;
        }
    }

    /**
     * Selects the share target used by sendWebpage.
     */
    enum WeiXinShareCode {
        SHARE_TO_FRIEND,
        SHARE_TO_TIMELINE
    }
}
