/*
 * Builds and shows a full-screen popup grid of share targets for a web page, backed by the WeChat
 * and Yixin SDKs and the system's text/plain send handlers. A show call runs initApi, builds
 * shareApps, runs setupPopup to bind the grid, and runs prepareShare to store the content and
 * start a thumbnail download; the caller then calls show() to display the popup. Tapping an entry
 * either sends an SDK webpage message or starts a send intent, and then dismisses the popup. All
 * state lives in one shared instance whose fields are overwritten on every show call.
 */
package com.youdao.huihui.deals.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.internal.widget.ActivityChooserModel;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ShareAppInfo;
import com.youdao.huihui.deals.data.SharePackageInfo;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.BitmapUtils;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.ShareGridAdapter;
import unnamed.YixinApi;
import unnamed.YixinShareMessage;
import unnamed.YixinApiFactory;

public final class SocialShareMenuPopup {
	
    /**
     * Single shared instance; each show call overwrites its fields, so only the most recent menu's
     * activity, content and thumbnail are kept.
     */
    private static final SocialShareMenuPopup instance = new SocialShareMenuPopup();

    private ShareImageTask imageTask;

    private Activity activity;
    private IWXAPI wxApi;
    private YixinApi yxApi;
    private boolean wxInstalled;
    private boolean yxInstalled;
    private boolean wxTimelineSupported;
    private boolean sharePlatformEnabled;

    private String pageUrl;
    private String shareTitle;
    private ShareGridAdapter adapter;
    private List<ShareAppInfo> shareApps;
    private List<SharePackageInfo> sharePackageInfos;
    private List<ResolveInfo> resolveInfos;

    private View shareView;
    private PopupWindow popupWindow;
    private GridView gridView;

    private String imageUrl;
    /**
     * PNG bytes of a 100x100 thumbnail, set on the main thread by ShareImageTask when its download
     * finishes; until then this keeps its previous value.
     */
    private byte[] thumbData;
    private String shareDescription;

    private SocialShareMenuPopup() {
    }

    public static SocialShareMenuPopup getInstance() {
        return instance;
    }

    /**
     * Stores the activity and probes both SDKs, and the flags set here decide which entries the
     * list builders add. WeChat counts as installed only if the app is present and reports API
     * support, and timeline sharing also needs a reported API level at or above the given
     * constant.
     */
    private void initApi(Activity activity) {

        this.activity = activity;
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");

        wxInstalled = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
        wxTimelineSupported = wxInstalled && (wxApi.getWXAppSupportAPI() >= 0x21020001);
        sharePlatformEnabled = DealsApplication.getConfigManager().sharePlatformEnabled;

        //注册yixin
        yxApi = YixinApiFactory.createApi(activity, "YOUR_YIXIN_APP_ID");
        yxInstalled = yxApi.isAppInstalled();
    }

    /**
     * Rebuilds shareApps from scratch: WeChat friend and timeline entries according to their
     * flags, both Yixin entries together when Yixin is installed, then the system targets.
     * loadSharePackages must run before loadResolveInfos because it is the step that sets the send
     * intent on the chooser model.
     */
    private void loadShareApps() {
        //load wx apps
        shareApps = new ArrayList<ShareAppInfo>();
        if (wxInstalled) {
            ShareAppInfo app = new ShareAppInfo("微信好友", null, activity.getResources().getDrawable(R.drawable.icon_wxhy));
            shareApps.add(app);
        }

        if (wxTimelineSupported) {
            ShareAppInfo app = new ShareAppInfo("微信朋友圈", null, activity.getResources().getDrawable(R.drawable.icon_wxpyq));
            shareApps.add(app);
        }

        //load yx apps
        if (yxInstalled) {
            ShareAppInfo app = new ShareAppInfo("易信好友", null, activity.getResources().getDrawable(R.drawable.icon_yxhy));
            shareApps.add(app);
            app = new ShareAppInfo("易信朋友圈", null, activity.getResources().getDrawable(R.drawable.icon_yxpyq));
            shareApps.add(app);
        }
        loadSharePackages();
        loadResolveInfos();
        addSystemShareApps();
    }

    /**
     * Inflates the menu, binds a new adapter to the current shareApps and creates a fresh
     * focusable PopupWindow; it must run after the list is built, since the adapter receives the
     * list at this point.
     */
    private void setupPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.popup_share_menu, null, true);
        gridView = (GridView) menuView.findViewById(R.id.gridview);
        adapter = new ShareGridAdapter(activity.getApplicationContext(), shareApps);
        gridView.setAdapter(adapter);
        gridView.requestFocus();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch relies on exact equality with the label strings used when the list was
                // built; any other entry is a system target whose name holds a package name and
                // whose activity name completes the component.
                ShareAppInfo shareAppInfo = shareApps.get(position);
                if (shareAppInfo.getName().equals("微信好友")) {
                    Analytics.onEvent("detail_share_weixin");
                    shareToWeixin(WeiXinShareCode.SHARE_TO_FRIEND);
                } else if (shareAppInfo.getName().equals("微信朋友圈")) {
                    Analytics.onEvent("detail_share_weixin_friends");
                    shareToWeixin(WeiXinShareCode.SHARE_TO_TIMELINE);
                } else if (shareAppInfo.getName().equals("易信好友")) {
                    Analytics.onEvent("DETAIL_SHARE_YIXIN");
                    shareToYixin(YiXinShareCode.SHARE_TO_FRIEND);
                } else if (shareAppInfo.getName().equals("易信朋友圈")) {
                    Analytics.onEvent("DETAIL_SHARE_YIXIN_FRIENDS");
                    shareToYixin(YiXinShareCode.SHARE_TO_TIMELINE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setComponent(new ComponentName(shareAppInfo.getName(), shareAppInfo.getActivity_name()));
                    intent.setType("text/plain");
                    // System targets receive only the title and the page URL joined by a space;
                    // the description and the thumbnail are not sent on this path.
                    intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + pageUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                // The popup closes after every branch, including SDK shares that return early
                // because canShare was false.
                popupWindow.dismiss();
            }
        });

        // With one or two entries the grid height is fixed at 120dp; an empty list, or three or
        // more entries, keeps the height from the layout.
        if (shareApps.size() > 0 && shareApps.size() < 3) {
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            Logger.verbose("jyu", "grid view height:" + params.height);
            params.height = DensityUtil.dpToPx(120F);
            gridView.setLayoutParams(params);
        }
        // FILL_PARENT in both directions with focusable set to true, so the popup covers the
        // window and takes input until it is dismissed.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        AndroidUtils.styleTransparentPopup(popupWindow);
        popupWindow.update();

        final Button moreButton = (Button) menuView.findViewById(R.id.btn_show_share_more);
        // The more button starts hidden; if its handler is reached, it hides the extra panel and
        // sets the grid to the share view's measured height minus 200 pixels.
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                menuView.findViewById(R.id.view_share_more).setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                View view = menuView.findViewById(R.id.view_share);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gridView.getLayoutParams();
                param.height = (view.getMeasuredHeight() - 200);
                gridView.setLayoutParams(param);
            }
        });
        shareView = menuView.findViewById(R.id.view_share);
        // A click on the view_share container closes the menu without sharing anything.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Stores the share content and starts a new thumbnail download, passing the image URL to the
     * task as its only parameter.
     */
    private void prepareShare(String pageUrl, String shareTitle, String shareDescription, String imageUrl) {

        this.pageUrl = pageUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.imageUrl = imageUrl;

        imageTask = new ShareImageTask();
        imageTask.execute(this.imageUrl);
    }

    /**
     * Lists only the WeChat entries when WeChat is available, and falls back to the full list
     * built by loadShareApps only otherwise. This does not display the popup, so show() must be
     * called afterwards.
     */
    public final void showShareMenu(Activity activity , String pageUrl, String shareTitle, String shareDescription, String imageUrl) {
        initApi(activity);
        shareApps = new ArrayList<ShareAppInfo>();
        if (wxInstalled) {
            ShareAppInfo app = new ShareAppInfo("微信好友", null, this.activity.getResources().getDrawable(R.drawable.icon_wxhy));
            shareApps.add(app);
        }

        if (wxTimelineSupported) {
            ShareAppInfo app = new ShareAppInfo("微信朋友圈", null, this.activity.getResources().getDrawable(R.drawable.icon_wxpyq));
            shareApps.add(app);
        }

        // wxTimelineSupported already requires wxInstalled, so this condition is equivalent to
        // WeChat not being installed; loadShareApps then replaces shareApps entirely.
        if (!wxInstalled && !wxTimelineSupported) {
            loadShareApps();
        }

        setupPopup();
        prepareShare(pageUrl, shareTitle, shareDescription, imageUrl);
    }

    /**
     * Always builds the full list: WeChat and Yixin entries according to their flags, followed by
     * the system send targets.
     */
    public final void showSimpleShareMenu(Activity activity , String pageUrl, String shareTitle, String shareDescription, String imageUrl) {
        initApi(activity);
        loadShareApps();
        setupPopup();
        prepareShare(pageUrl, shareTitle, shareDescription, imageUrl);
    }

    /**
     * Fills sharePackageInfos with the package name and label of each chooser target for a
     * text/plain send, using the model tied to the "share_history.xml" history file; the first
     * loop only logs each target.
     */
    private void loadSharePackages() {
        sharePackageInfos = new ArrayList<SharePackageInfo>();
        ActivityChooserModel dataModel = ActivityChooserModel.get(activity, "share_history.xml");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        dataModel.setIntent(shareIntent);
        int count = dataModel.getActivityCount();

        PackageManager packageManager = activity.getPackageManager();
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = dataModel.getActivity(i);
            Logger.error("Activity", i + " " + activity.loadLabel(packageManager) + " " + activity.activityInfo.packageName);
        }
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = dataModel.getActivity(i);
            SharePackageInfo sharePackageInfo = new SharePackageInfo(activity.activityInfo.packageName, "" + activity.loadLabel(packageManager));
            sharePackageInfos.add(sharePackageInfo);
        }
    }

    private void loadResolveInfos() {
        resolveInfos = new ArrayList<ResolveInfo>();
        // Fetches the model for the same history file without setting an intent, so it relies on
        // loadSharePackages having set one first.
        ActivityChooserModel dataModel = ActivityChooserModel.get(activity, "share_history.xml");
        int count = dataModel.getActivityCount();
        for (int i = 0; i < count; i++) {
            ResolveInfo activity = dataModel.getActivity(i);
            resolveInfos.add(activity);
        }
    }

    /**
     * Adds one entry per resolved target, using the package name as the entry name, which the
     * click handler later uses as the component's package. Targets from the listed packages are
     * skipped, and a target whose package cannot be found when loading its icon is left out.
     */
    private void addSystemShareApps() {
        ShareAppInfo app;
        for (int i = 0; i < resolveInfos.size(); i++) {
            String name = resolveInfos.get(i).activityInfo.packageName;
            if (name.equals("com.tencent.mm") || name.equals("com.tencent.mobileqq") ||
                    name.equals("im.yixin") || name.equals("im.yixin")) {
                continue;
            }
            try {
                app = new ShareAppInfo(name, resolveInfos.get(i).activityInfo.name, activity.getPackageManager().getApplicationIcon(resolveInfos.get(i).activityInfo.packageName));
                shareApps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires popupWindow to have been created by an earlier showShareMenu or showSimpleShareMenu
     * call; the popup is centred on the activity's decor view.
     */
    public final void show() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sends a webpage message with the stored URL, title and description and whatever thumbnail
     * bytes are current; SHARE_TO_FRIEND maps to the session scene and any other code to the
     * timeline. Does nothing when AndroidUtils.canShare returns false.
     */
    void shareToWeixin(WeiXinShareCode code) {
        if (!AndroidUtils.canShare(activity)) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = code == WeiXinShareCode.SHARE_TO_FRIEND ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Yixin counterpart of shareToWeixin, built from the same stored content; it also does nothing
     * when canShare returns false.
     */
    void shareToYixin(YiXinShareCode code) {
        if(!AndroidUtils.canShare(activity)) {
            return;
        }

        YXWebPageMessageData webpage = new YXWebPageMessageData();
        webpage.webPageUrl = pageUrl;
        YXMessage msg = new YXMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        msg.thumbData = thumbData;

        YixinShareMessage.Request req = new YixinShareMessage.Request();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // 0: friend, 1: timeline
        req.scene = code == YiXinShareCode.SHARE_TO_FRIEND ? 0 : 1;
        yxApi.sendRequest(req);
    }

    /**
     * Joins the prefix and the current milliseconds, so "webpage" with 12345 gives "webpage12345";
     * two calls in the same millisecond yield the same id.
     */
    private static String buildTransactionId(final String type) {
        return type + System.currentTimeMillis();
    }

    enum WeiXinShareCode {
        SHARE_TO_FRIEND, SHARE_TO_TIMELINE
    }

    enum YiXinShareCode {
        SHARE_TO_FRIEND, SHARE_TO_TIMELINE
    }

    /**
     * Downloads the image off the main thread and stores the thumbnail bytes in the outer
     * thumbData in onPostExecute; a failed download stores null.
     */
    final class ShareImageTask extends AsyncTask<String, Integer, byte[]> {

        @Override
        protected final byte[] doInBackground(String... params) {
            return downloadThumbnail(params);
        }

        @Override
        protected final void onPostExecute(byte[] result) {
            thumbData = result;
        }

        /**
         * Any exception from URL parsing, the network or decoding is printed and results in null;
         * the stream and the connection are closed in finally either way.
         */
        private byte[] downloadThumbnail(String... params) {
            final String imageUrl = params[0];
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            if (bitmap == null) {
                return null;
            }

            // The image is scaled to exactly 100x100 whatever its aspect ratio, with filtering on,
            // before being encoded as PNG bytes.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            return BitmapUtils.toPngBytes(thumb, true);
        }
    }
}
