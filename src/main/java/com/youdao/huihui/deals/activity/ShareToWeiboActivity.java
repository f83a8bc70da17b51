/*
 * Edits the text of a Weibo post with a live count of characters left out of 140, shows an
 * optional thumbnail from the extras, and posts when send is pressed. afterTextChanged keeps
 * remainingCount up to date, and send refuses while it is negative. Otherwise it either starts
 * Weibo binding through the shared SocialShareMenu or posts the text to statuses/update.
 * PushManager gets matching resume and pause calls.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.common.UpActivity;
import com.youdao.huihui.deals.widget.SocialShareMenu;

import unnamed.Analytics;
import unnamed.PushManager;
import unnamed.WeiboRequestParams;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShareToWeiboActivity extends UpActivity {
    private EditText textEdit;
    private ImageView thumbView;
    private SocialShareMenu shareMenu;
    TextView remainCountText;
    /**
     * Read by the send handler and updated only by the text watcher.
     */
    int remainingCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share_edit);
        textEdit = (EditText) findViewById(R.id.share_weibo_edit);
        remainCountText = (TextView) findViewById(R.id.share_text_remain);
        thumbView = (ImageView) findViewById(R.id.share_weibo_thumb);

        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text != null) {
                    // Remaining characters = 140 - length, so 150 characters gives -10, which
                    // blocks sending. Empty text resets the count and label to 140; the field
                    // starts at 0.
                    remainingCount = 140 - text.length();
                    StringBuilder textBuilder = new StringBuilder();
                    textBuilder.append("还可以输入");
                    // colorText is given the count and a color resource id. The resulting text is
                    // parsed as HTML below.
                    textBuilder.append(StringUtils.colorText(remainingCount, R.color.text_link_grey));
                    textBuilder.append("个字");
                    remainCountText.setText(Html.fromHtml(textBuilder.toString()));
                }
            }
        });
        // Shared menu instance attached to this activity. It supplies bindWeibo() and the listener
        // for the post request.
        shareMenu = SocialShareMenu.getInstance();
        shareMenu.init(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String sharingText = bundle.getString("EXTRA_SHARE_TEXT");
            String sharingImageUrl = bundle.getString("EXTRA_SHARE_IMAGE_URL");
            // The watcher is already attached, so setting the text here updates the counter for
            // the prefilled text.
            textEdit.setText(sharingText);
            // The thumbnail loads only when the image URL is not empty.
            if (!StringUtils.isEmpty(sharingImageUrl)) {
                ImageLoader.getInstance().displayImage(sharingImageUrl, thumbView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        // Returning true shows the send menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                Analytics.onEvent("SHARE_WEIBO_CLICK_SEND");
                // For example, 141 characters leave -1, which shows a toast and sends nothing.
                if (remainingCount < 0) {
                    ToastUtils.showMessage("字数超出微博分享限制！");
                    return true;
                }
                Editable editable = textEdit.getText();
                if (editable != null) {
                    String text = editable.toString();
                    SocialShareMenu menu = shareMenu;
                    // not yet authorized: authorize first, otherwise post the status
                    if (!DealsApplication.getConfigManager().weiboBound) {
                        menu.bindWeibo();
                    } else {
                        // The post carries a single "status" parameter with the edited text, sent
                        // by POST. The result goes to the menu's weiboCallback.
                        WeiboRequestParams params = new WeiboRequestParams();
                        params.add("status", text);
                        SocialShareMenu.sendWeiboRequest("https://api.weibo.com/2/statuses/update.json", params, "POST", menu.weiboCallback);
                    }
                }
                // The send click counts as handled in every branch.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
