package com.demo.floatwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.youdao.huihui.deals.data.RecognitionProduct;

import java.util.Date;

import unnamed.ResponseParser;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.UrlBuilder;
import unnamed.HttpClientUtils;

/**
 * Does the network lookups off the main thread. It sends one message to handler: a data bundle on
 * success, or what -1 for any exception.
 */
final class CompareThread extends Thread {
    final int mode;
    final String query;
    final Handler handler;
    final String url;
    final FloatWindowServiceCopyCompare service;

    /**
     * @param mode    模式
     * @param url 请求链接
     * @param handler 请求的handler
     * @param query 查询的
     */
    CompareThread(FloatWindowServiceCopyCompare service, int mode, String url, Handler handler, String query) {
        this.service = service;
        this.mode = mode;
        this.url = url;
        this.handler = handler;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            Date date = new Date();
            // Mode 0 does two requests: it searches by the copied title, then fetches price info
            // for the product URL found.
            if (this.mode == 0) {
            	    Bundle bundle;
                Message localMessage;
                String url = HttpClientUtils.getRequestText(this.url);
                Logger.info("FloatWindowService", url);
                RecognitionProduct localRecognitionProduct = ResponseParser.parseProduct(url);
                if (localRecognitionProduct != null) {
                    Logger.info("FloatWindowService", localRecognitionProduct.productName);
                    Logger.info("FloatWindowService", localRecognitionProduct.productUrl);
                    Logger.info("FloatWindowService", localRecognitionProduct.query);
                }
                // When parsing yields no product, this dereference throws, and the catch reports
                // -1.
                String apiUrl = UrlBuilder.priceInfoUrl(localRecognitionProduct.productUrl);
                String json = HttpClientUtils.getRequestText(apiUrl);
                Date date2 = new Date();
                // Covers both requests, e.g. a search of 300 ms and a price call of 500 ms give
                // about 800.
                long jiange = date2.getTime() - date.getTime();
                service.compareDuration = jiange;
                 bundle = new Bundle();
                bundle.putString("result", json.trim());
                bundle.putString("title", localRecognitionProduct.productName);
                bundle.putString("url", localRecognitionProduct.productUrl);
                bundle.putInt("type", 0);
                 localMessage = Message.obtain();
                localMessage.setData(bundle);
                handler.sendMessage(localMessage);
                return;
            } else {
                // Mode 1 ignores the url field and looks up the copied text after stripAtSuffix.
                // The result goes under "query" and "url", with no "title".
                String lastStr = StringUtils.stripAtSuffix(this.query);
                String localStr = UrlBuilder.priceInfoUrl(lastStr);
               	 String json = HttpClientUtils.getRequestText(localStr);
               	 Bundle bundle = new Bundle();
                bundle.putString("result", json.trim());
                bundle.putString("query",lastStr);
                bundle.putString("url", lastStr);
                bundle.putInt("type", 1);
                Message localMessage = Message.obtain();
                localMessage.setData(bundle);
                handler.sendMessage(localMessage);
                return;
            }
        } catch (Exception exception) {
            // Any failure, including a null response or parse result, ends as this one message.
            handler.sendEmptyMessage(-1);
        }
    }
}
