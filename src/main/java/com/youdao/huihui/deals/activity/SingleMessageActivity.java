/*
 * Builds the letter's url from the id extra, starts loader 0 with it, and fills in the title,
 * sender, relative time and body when MessageLoader delivers the letter. The loader manager keeps
 * the loader across configuration changes, so a rotated screen gets the loaded letter again
 * without a second request.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.webkit.WebView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiMessage;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.DataLoader;
import unnamed.DateUtils;
import unnamed.MessageLoader;

/**
 * One letter, opened from the letter list with EXTRA_MESSAGE_ID: its title, sender, time and
 * text (styled with the letter's css), loaded by MessageLoader.
 */
public class SingleMessageActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Object> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_message);
        ((CustomActionBar) findViewById(R.id.guide_title)).setTitle("站内信");
        Bundle args = new Bundle();
        // A missing id extra gives 0, so the request then asks for id=0.
        args.putString(DataLoader.EXTRA_DATA_URL, AppConstants.baseUrl + "/account/letter.json?id="
                + getIntent().getLongExtra("EXTRA_MESSAGE_ID", 0));
        // The only loader; initLoader reuses an existing loader with id 0 instead of creating a
        // new one.
        getSupportLoaderManager().initLoader(0, args, this);
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new MessageLoader(this, args);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        // The loader's result is cast to HuiMessage; a null result leaves the views as the layout
        // set them.
        HuiMessage message = (HuiMessage) data;
        if (message == null) {
            return;
        }
        ((TextView) findViewById(R.id.msg_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.msg_sender)).setText(message.getSender());
        ((TextView) findViewById(R.id.msg_time)).setText(DateUtils.formatRelativeTime(message.getReceiveTime()));
        // The letter's css goes into a style element placed before the body, so the letter's own
        // html is rendered with it.
        AndroidUtils.loadTextIntoWebView("<style>" + message.getCss() + "</style>" + message.getDetail(),
                (WebView) findViewById(R.id.msg_detail));
    }

    /**
     * Nothing to release; the views keep the last letter shown.
     */
    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
