/*
 * Records one logged navigation event: its time, origin type and URL, entry type, destination type
 * and URL, and a remark. Events travel between Android components as Parcels, and lists of them
 * are written to JSON through Gson. The LOWER_CASE_WITH_UNDERSCORES policy turns field names such
 * as origType into orig_type in the output. All fields are final, and the main constructor never
 * stores a null URL.
 */
package com.youdao.huihui.deals.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LogStats implements Parcelable {

    /**
     * Values in this group and the next overlap (1 and 2 appear in both), so an int alone does not
     * show which group it came from.
     */
    public static final int KEY_DEAL_DETAIL = 1;
    public static final int KEY_GUIDE_DETAIL = 2;
    public static final int KEY_SEARCH_GOODS_LIST = 3;
    public static final int KEY_PRICE_DETAIL = 4;
    public static final int KEY_COLLECTION_LIST = 5;
    public static final int KEY_REDUCTION_LIST = 6;
    public static final int KEY_INNER_BROWSER = 7;
    public static final int KEY_COPY_COMPARE = 28;
    public static final int KEY_LOGIN_ERROR = 110;

    public static final int KEY_HYPERLINK = 1;
    public static final int KEY_BUTTON = 2;

    /**
     * Stored in place of a null URL. Gson leaves null fields out by default, so this keeps the URL
     * keys present in the JSON as the string "null".
     */
    public static final String NULL_URL = "null";
    /**
     * Matches what Gson yields for an empty list, as opposed to the "" that toJson returns for
     * null.
     */
    public static final String EMPTY_LIST_JSON = "[]";

    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * The TypeToken keeps the generic List<LogStats> type at runtime, so Gson serializes each
     * element using LogStats' fields.
     */
    private static final Type listType = new TypeToken<List<LogStats>>() {}.getType();

    /**
     * Returns "" for a null list and "[]" for an empty one.
     */
    public static String toJson(List<LogStats> logStatses) {
        return logStatses == null ? "" : gson.toJson(logStatses, listType);
    }

    public final String time;
    public final int origType;
    public final String origUrl;
    public final int entryType;
    public final int destType;
    public final String destUrl;
    public final String reMark;

    public LogStats(String time, int origType, String origUrl, int entryType, int destType,
                    String destUrl, String reMark) {
        this.time = time;
        this.origType = origType;
        this.origUrl = origUrl == null ? NULL_URL : origUrl;
        this.entryType = entryType;
        this.destType = destType;
        this.destUrl = destUrl == null ? NULL_URL : destUrl;
        this.reMark = reMark;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order
     * without the other would swap values between fields.
     */
    public LogStats(Parcel in) {
        time = in.readString();
        origType = in.readInt();
        origUrl = in.readString();
        entryType = in.readInt();
        destType = in.readInt();
        destUrl = in.readString();
        reMark = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(origType);
        dest.writeString(origUrl);
        dest.writeInt(entryType);
        dest.writeInt(destType);
        dest.writeString(destUrl);
        dest.writeString(reMark);
    }

    /**
     * Android looks up this static field by name to rebuild LogStats objects and arrays from a
     * Parcel.
     */
    public static final Creator<LogStats> CREATOR = new Creator<LogStats>() {
        @Override
        public LogStats createFromParcel(Parcel in) {
            return new LogStats(in);
        }

        @Override
        public LogStats[] newArray(int size) {
            return new LogStats[size];
        }
    };

}
