/*
 * Small list helpers: a shallow copy into a new ArrayList, and join, which writes each item's
 * string form.
 */
package com.youdao.sdk.other;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    public static <T> List<T> copy(List<T> list) {
        return new ArrayList<T>(list);
    }

    public static String join(List<?> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            // The separator goes only between items: [a, b] with "," gives "a,b", an empty list
            // gives "", and null items show as "null".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
