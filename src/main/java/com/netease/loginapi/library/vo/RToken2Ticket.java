/*
 * Holds the decoded response of a ticket request: retCode, retDesc and ticket are filled from the
 * JSON keys named in SerializedKey. onResponseDecoded decrypts the ticket with NEConfig's key, but
 * only for code 200. buildAuthorizedUrl must run after that step, because it wraps the current
 * ticket and a login URL into the WebTicket that getExposedData returns. Until it runs,
 * getExposedData returns null.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.http.tool.UrlBuilder;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.TicketCrypto;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RToken2Ticket extends URSJsonResponse implements Exposed {
    public static final int URL_FORMAT_INVALID = 401;
    @SerializedKey("retCode")
    int retCode;
    @SerializedKey("retDesc")
    String retDesc;
    @SerializedKey("ticket")
    String ticket;
    private transient WebTicket webTicket;

    /**
     * When Commons.notEmpty rejects the three arguments, the WebTicket is still created, but with
     * an empty URL. url, url2 and domains are percent-encoded here, while ticket and product are
     * passed to UrlBuilder as they are.
     */
    public void buildAuthorizedUrl(String url, String pushLog, String domains) {
        //参数 ticket,url,url2,product,domains
        String recommendUrl = "";
        if (Commons.notEmpty(url, pushLog, domains)) {
            List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("ticket", ticket));
            parameters.add(new BasicNameValuePair("url", encode(url)));
            parameters.add(new BasicNameValuePair("url2", encode(pushLog)));
            parameters.add(new BasicNameValuePair("product", NEConfig.getProduct()));
            parameters.add(new BasicNameValuePair("domains", encode(domains)));
            String serverUrl = "https://sdk.reg.163.com/services/ticketlogin";
            recommendUrl = UrlBuilder.buildUrl(serverUrl,parameters);
        }
        webTicket = new WebTicket(ticket, recommendUrl);
    }

    /**
     * Uses form encoding, so "a b/c" becomes "a+b%2Fc". On any exception, including a null input,
     * it returns the input unchanged.
     */
    String encode(final String s) {
        String ret = s;
        try {
            ret = URLEncoder.encode(s, "utf-8");
        } catch (Exception ex) {

        }
        return ret;
    }

    @Override
    public int getCode() {
        return retCode;
    }

    @Override
    public String getMessage() {
        return retDesc;
    }

    @Override
    public Object getExposedData(boolean consistent) {
        return webTicket;
    }

    @Override
    public void onResponseDecoded() throws URSException {
        // The decryption happens before super.onResponseDecoded, so the parent step already sees
        // the plain ticket.
        if (getCode() == 200) {
            ticket = TicketCrypto.decrypt(ticket, NEConfig.getKey());
        }
        super.onResponseDecoded();
    }

    @Override
    public String toString() {
        return webTicket == null ? "Authorized Url failed" : webTicket.getRecommendUrl();
    }
}
