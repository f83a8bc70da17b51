/*
 * Keeps a list of cookie strings along with a millisecond timestamp of when they were set. It can
 * be built from a JSON array string or from a list, and is written back out as a JSON array
 * through Gson. toString gives that array, so new MyCookie(c.toString(), c.getTime()) rebuilds the
 * same list and time.
 */
package com.youdao.huihui.deals.data;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyCookie {
    /**
     * The token makes Gson build a LinkedList, matching the field type.
     */
    public static final Type TYPE_TOKEN_LIST_STRING =
            new TypeToken<LinkedList<String>>() {
            }.getType();

    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private LinkedList<String> cookieArray;
    private long time;

    public MyCookie(final String rawString) {
       this(rawString, System.currentTimeMillis());
    }

    /**
     * Gson returns null for null or empty input, and the check below turns that into an empty
     * list, so cookieArray is never null after this constructor.
     */
    public MyCookie(final String rawString, final long time) {
        cookieArray = gson.fromJson(rawString, TYPE_TOKEN_LIST_STRING);
        if (cookieArray == null) {
            cookieArray = new LinkedList<String>();
        }
        this.time = time;
    }

    /**
     * Copies the entries into a new list, so later changes to cookieList do not reach this object.
     */
    public MyCookie(final List<String> cookieList) {
        time = System.currentTimeMillis();
        cookieArray = new LinkedList<String>();
        cookieArray.addAll(cookieList);
    }

    /**
     * Swaps in a new list and refreshes the timestamp; a list obtained earlier from getCookieArray
     * keeps its old contents.
     */
    public void setCookies(List<String> cookies) {
        cookieArray = new LinkedList<String>();
        cookieArray.addAll(cookies);
        time = System.currentTimeMillis();
    }

    public static String toJson(ArrayList<String> cookieArray) {
        return gson.toJson(cookieArray, TYPE_TOKEN_LIST_STRING);
    }

    @Override
    public String toString() {
        return gson.toJson(cookieArray);
    }

    /**
     * Returns the live list, so caller changes alter this cookie without updating time.
     */
    public LinkedList<String> getCookieArray() {
        return cookieArray;
    }

    public long getTime() {
        return time;
    }
}
