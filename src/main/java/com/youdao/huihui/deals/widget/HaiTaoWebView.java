/*
 * A WebView whose loadUrl, on API levels 14 through 18, skips the public loading path and uses
 * reflection on the WebView's internal provider and core objects. Every other version, and any
 * failure of that reflection, falls back to the normal WebView.loadUrl.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HaiTaoWebView extends WebView {

    public HaiTaoWebView(Context context) {
        super(context);
    }

    public HaiTaoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaiTaoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadUrl(String url) {
        // The range is inclusive at both ends, so API 14 and API 18 take the reflective path and
        // API 19 does not.
        if (getSystemVersion() <= 18 && getSystemVersion() >= 14) {
            // Any reflection failure is printed and the url is then loaded through the normal
            // WebView.loadUrl path.
            try {
                Class.forName("android.webkit.WebViewCore$GetUrlData");
                // Uses the first declared constructor of the internal GetUrlData class and calls
                // it with no arguments. If that constructor needs arguments, newInstance throws
                // and the catch falls back.
                Constructor<?> init = Class.forName("android.webkit.WebViewCore$GetUrlData").getDeclaredConstructors()[0];
                init.setAccessible(true);
                Object getUrlData = init.newInstance();
                Class<?> urlDataClass = getUrlData.getClass();
                Field field0 = urlDataClass.getDeclaredField("mUrl");
                field0.setAccessible(true);
                field0.set(getUrlData, url);
                Field filed1 = WebView.class.getDeclaredField("mProvider");
                filed1.setAccessible(true);
                Object mProvider = filed1.get(this);
                Class<?> providerClass = mProvider.getClass();
                Method method1 = providerClass.getDeclaredMethod("switchOutDrawHistory");
                method1.setAccessible(true);
                // switchOutDrawHistory is invoked on the provider before the URL object is handed
                // to its mWebViewCore.
                method1.invoke(mProvider);
                Field field2 = providerClass.getDeclaredField("mWebViewCore");
                field2.setAccessible(true);
                Object mWebViewCore = field2.get(mProvider);
                Class<?> webViewCoreClass = mWebViewCore.getClass();
                Method method2 = webViewCoreClass.getDeclaredMethod("sendMessage", int.class, Object.class);
                method2.setAccessible(true);
                // The core receives a message with code 100 carrying the GetUrlData object, in
                // which only the URL field set above is filled in. loadUrl(String, Map) is not
                // overridden and keeps the normal path.
                method2.invoke(mWebViewCore, 100, getUrlData);

            } catch (Exception e) {
                e.printStackTrace();
                super.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    //get current android os version
    private int getSystemVersion() {
        // Build.VERSION.SDK is the API level as a string, so parsing it gives the same number as
        // SDK_INT.
        return Integer.parseInt(Build.VERSION.SDK);
    }
}
