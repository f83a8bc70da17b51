/*
 * Links page scripts in a web view to the app. It holds a capture script and per-domain parser
 * scripts that read product fields from the loaded page and report them back through
 * getProductInfo. The three-argument constructor loads the parser set, either from cached JSON in
 * shared preferences or from a built-in default keyed by domain, and publishes its domain keys in
 * HAI_TAO_MERCHANT. Results reach the app as Handler messages with what 4 and the JSON in a result
 * extra. The parser, the domain set and the last result are static, so each three-argument
 * construction replaces them for every user of the class.
 */
package com.youdao.huihui.deals.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.data.JsParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Logger;
import unnamed.SharedPrefsHelper;

public class JavaScriptUtils {

    /**
     * Domain keys of the active parser's items. This stays null until a three-argument
     * construction succeeds, and it is the map's key-set view, not a copy.
     */
    public static Set<String> HAI_TAO_MERCHANT;

    /**
     * Active parser set, shared by all instances; null until set up.
     */
    public static JsParser mJsParser;

    // 解析的 js逻辑
    public static String capture = "var localCapture={changeSelectBoolean:function(){var captureSelecter=this.captureResult.resultQuerys,isAllSel=true,val;if(!captureSelecter.hasSelectedAll){return isAllSel}var target=document.querySelectorAll(captureSelecter.hasSelectedAll.selector);var count=target.length;for(var i=0;i<count;i+=1){console.log(target[i].tagName+target[i].innerHTML);if(target[i].tagName.toLocaleString()=='SELECT'){val=target[i].value;if(!val||val.indexOf('err-not-selected')==0){isAllSel=false}}else if(target[i].tagName.toLocaleString()=='STRONG'){val=target[i].innerHTML;if(!val||val.indexOf('Select Size')==0){isAllSel=false}}else{val=target[i].find('.selected a').text();if(!val){isAllSel=false}}}return isAllSel},getResult:function(captureConf){var i;var result={};result[\"url\"]=window.location.href;result[\"domain\"]=window.location.host.replace(/^www./,'').replace(/^m./,'').replace(/^wap./,'');var resultQuerys={};var self=this;var parsers=captureConf;var parser;if(!parsers){result=null;return result}for(parser in parsers){if(parsers.hasOwnProperty(parser)){var selectedValue=this.getSelected(parsers[parser]);result[parser]=selectedValue.selected;resultQuerys[parser]=selectedValue.query}}return{result:result,resultQuerys:resultQuerys}},getValue:function(query){var pattern=query.pattern;var group=query.group;var selector=query.selector;var attr=query.attr;var type=query.type;var selected=query.defaultValue;var innerHtml,temptAttr,temptHtml,reg_pattern,isMached;console.log(selector+document.querySelectorAll(selector).length);if(selected){return{selected:selected,query:query}}if(type!==\"cookie\"&&document.querySelectorAll(selector).length===0){return{selected:\"failed\",query:query}}if(attr){temptAttr=document.querySelector(selector).getAttribute(attr);innerHtml=temptAttr}else{if(type===\"cookie\"){temptHtml=document.cookie}else{if(type===\"option\"){temptHtml=document.querySelector(selector).value}else{var $elem=document.querySelector(selector);if(type===\"html\"){temptHtml=$elem.innerHTML()}else{temptHtml=$elem.textContent}}}innerHtml=temptHtml.replace(/(?:(?:^|\\n)\\s+|\\s+(?:$|\\n))/g,\"\").replace(/\\s+/g,\" \")}if(pattern!==undefined){reg_pattern=new RegExp(pattern,\"i\");isMached=reg_pattern.exec(innerHtml);if(isMached!==null){selected=isMached[(group===undefined?0:group)]}}else{selected=innerHtml}return{selected:selected,query:query}},getSelected:function(querys){var j;for(j=0;j<querys.length;j+=1){var selectedResult=this.getValue(querys[j]);if(selectedResult.selected&&selectedResult.selected!==\"failed\"){break}}return selectedResult||{}},capture:function(captureConf){var self=this;self.captureConf=captureConf;self.captureInit();return self.captureResult},captureInit:function(){var self=this;var captureResult,z,u,captureJson,conf;var captureStr;captureResult=self.getResult(self.captureConf)||{};self.captureResult=captureResult;self.captureResult.result[\"hasSelectedAll\"]=self.changeSelectBoolean().toString()}};";
    /**
     * One script per supported domain, matched by index in setupJsParser. Each defines a parser
     * object that maps a result field to an ordered list of queries. localCapture.capture tries a
     * field's queries in turn and keeps the first value that is non-empty and not "failed". A
     * query can give a selector with attr, a type (option, html or cookie), a case-insensitive
     * pattern with a group, or a defaultValue that is returned as is. The script adds url and
     * domain, sets hasSelectedAll to "true" or "false", then passes the JSON to
     * window.loadjs.getProductInfo.
     */
    public static String[] parser = {
            "var parser={\"asin\":[{\"selector\":\"#a\",\"attr\":\"value\"}],\"smid\":[{\"selector\":\"#merchant-info a\",\"attr\":\"href\",\"pattern\":\"seller=([A-Z\\\\d]+)(?:&|$)\",\"group\":1},{\"defaultValue\":\"ATVPDKIKX0DER\"}],\"hasSelectedAll\":[{\"selector\":\"#size_name-button [class='dimension-label']\"}]};window.loadjs.getProductInfo(JSON.stringify(localCapture.capture(parser).result));",
            "var parser={\"productId\":[{\"selector\":\"input[name=productId]\",\"attr\":\"value\"}],\"colorId\":[{\"selector\":\"input[name=colorId]\",\"attr\":\"value\"},{\"selector\":\"#color\",\"type\":\"option\"}],\"sizeId\":[{\"selector\":\".gae-click\\\\*Product-Page\\\\*PrCart\\\\*size option:checked\",\"attr\":\"value\"},{\"selector\":\"input#d7[name=dimensionValues]\",\"attr\":\"value\"}],\"widthId\":[{\"selector\":\"input#d4[name=dimensionValues]\",\"attr\":\"value\"},{\"selector\":\".gae-click\\\\*Product-Page\\\\*PrCart\\\\*width option:checked\",\"attr\":\"value\"}],\"hasSelectedAll\":[{\"selector\":\"#productForm select\"}]};window.loadjs.getProductInfo(JSON.stringify(localCapture.capture(parser).result));"
    };

    /**
     * Last result string, static so it outlives the instance; set by the three-argument
     * constructor and by every getProductInfo call.
     */
    private static String resultStr;
    /**
     * When the cached parser is decoded, JSON keys in lower_case_with_underscores fill camelCase
     * fields; for example, a key foo_bar fills the field fooBar.
     */
    protected final Gson gson = new GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final String TAG = "JavaScriptUtils";

    private Context mContext;

    /**
     * Receives the captured results, so it must be non-null before a page calls getProductInfo.
     */
    private Handler mHandler;

    /**
     * Constructor
     */
    public JavaScriptUtils(Context mContext, Handler hdl) {
        // Leaves the static parser, domain set and result untouched, so it relies on an earlier
        // three-argument construction for them.
        this.mContext = mContext;
        this.mHandler = hdl;
    }

    /**
     * Constructor
     */
    public JavaScriptUtils(Context context, Handler hdl, String resultStr) {
        mContext = context;
        mHandler = hdl;
        JavaScriptUtils.resultStr = resultStr;
        // Order matters: setupJsParser fills initParser and mJsParser, which setupMerchant then
        // reads for its fallback and its domain keys.
        setupJsParser();
        setupMerchant();
    }

    /**
     * The page script calls this as window.loadjs.getProductInfo, so this object has to be added
     * to the web view under the name loadjs. It runs on the web view's bridge thread, not the UI
     * thread, and hands the JSON over as message what 4 with Bundle key result, so the Handler's
     * thread can act on it.
     */
    @JavascriptInterface
    public void getProductInfo(String result) {
        JavaScriptUtils.resultStr = result;
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        msg.what = 4;
        mHandler.sendMessage(msg);
    }


    /**
     * Target type that Gson uses when decoding the cached parser JSON.
     */
    public static final Type JS_PARSER_TYPE = new TypeToken<JsParser>() {
    }.getType();

    private void setupJsParser() {
        Map<String, String> items = new HashMap<String, String>();
        // The built-in default maps each domain to its script; these keys become HAI_TAO_MERCHANT
        // when no cached parser is usable.
        items.put("amazon.com", JavaScriptUtils.parser[0]);
        items.put("6pm.com", JavaScriptUtils.parser[1]);
        initParser = new JsParser(0, JavaScriptUtils.capture, items);

        try {
            // Cached parser JSON from the preference file pref_js_parser under the key js_parser;
            // when it is absent, an empty string comes back.
            String json = SharedPrefsHelper.getString("pref_js_parser", "js_parser", "");
            Logger.verbose(TAG, "js json from cache:" + json);
            // Gson returns null for an empty string rather than throwing, so with no cache
            // mJsParser is null here and setupMerchant does the fallback. Malformed JSON throws
            // and takes the catch.
            mJsParser = gson.fromJson(json, JS_PARSER_TYPE);
        } catch (Exception e) {
            mJsParser = initParser;
            Logger.verbose(TAG, e.getMessage());
        }
    }

    /**
     * Built-in default parser; only setupJsParser sets it, so it stays null for two-argument
     * instances.
     */
    private JsParser initParser;

    private void setupMerchant() {
        // A missing or itemless cached parser is replaced by the default; for example, cached JSON
        // that lacks the items field gives getItems() null, and the default's two domains are
        // used.
        if (mJsParser == null || mJsParser.getItems() == null) {
            mJsParser = initParser;
        }
        try {
            // A failure here is only logged, and HAI_TAO_MERCHANT keeps its previous value.
            HAI_TAO_MERCHANT = mJsParser.getItems().keySet();
        } catch (Exception e) {
            Logger.verbose(TAG, e.getMessage());
        }
    }
}
