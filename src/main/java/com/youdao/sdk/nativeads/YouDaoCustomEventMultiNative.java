/*
 * Parses a JSON array of ad responses into native ads, one per element, and reports the set as one
 * batch. loadNativeAd reads the response body from localExtras and the cached flag from
 * serverExtras, builds a ResponseBatch, then runs a JsonResponseParser over each element with a
 * BatchResultListener built on the batch. ResponseBatch.setEventListener counts pendingCount down
 * and reports the batch when it reaches zero. Each parser copies known asset keys into fields,
 * keeps other keys as extras, and either reports itself at once or first loads its images through
 * an ImageFetchListener when the flag is set. A null body or a bad element ends as UNSPECIFIED,
 * and malformed JSON as INVALID_JSON.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;

import com.youdao.sdk.other.BatchResultListener;
import com.youdao.sdk.other.Conversions;
import com.youdao.sdk.other.ImageFetchListener;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.NativeAd2;
import com.youdao.sdk.other.NativeAdBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouDaoCustomEventMultiNative extends CustomEventNative {

    @Override // com.youdao.sdk.nativeads.CustomEventNative
    protected final void loadNativeAd(Context context, CustomEventNative.CustomEventNativeListener customEventNativeListener, Map<String, Object> serverExtras, Map<String, String> localExtras) {
        // When serverExtras is non-null it must hold a Boolean under native_command_iscached,
        // since the value is unboxed directly; localExtras must be non-null.
        int i = 0;
        boolean isCached = false;
        if (serverExtras != null) {
            isCached = ((Boolean) serverExtras.get("native_command_iscached")).booleanValue();
        }
        // The batch, and through it every parser, keeps the application context rather than the
        // caller's context.
        ResponseBatch batch = new ResponseBatch(context.getApplicationContext(), localExtras.get("response_body_key"), isCached, customEventNativeListener);
        try {
            // Thrown here so the IllegalArgumentException handler below reports a missing body as
            // UNSPECIFIED.
            if (batch.responseBody == null) {
                throw new IllegalArgumentException("Json String cannot be null");
            }
            JSONArray jsonArray = new JSONArray(batch.responseBody);
            // Set before any parser runs, so a parser that finishes synchronously counts down from
            // the real total. An empty array runs no parser and is reported as an empty response.
            batch.pendingCount = jsonArray.length();
            if (batch.pendingCount == 0) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
            }
            // Elements are parsed in array order; an exception from one element stops the loop and
            // reports a failure even though earlier elements were already dispatched.
            while (i < jsonArray.length()) {
                BatchResultListener batchListener = new BatchResultListener(batch);
                // The batch's cached flag becomes the parser's image-fetch flag.
                new JsonResponseParser(batch.context, jsonArray.getJSONObject(i), batchListener, batch.fromCache).parseAndDispatch();
                i++;
            }
        } catch (IllegalArgumentException e) {
            // Also catches what parseAndDispatch throws: a null element, missing required keys, or
            // a required key holding a value of the wrong type.
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        } catch (JSONException e) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.INVALID_JSON);
        }
    }

    /**
     * Shared state of one loadNativeAd call: the raw body, application context, outer listener and
     * the count of elements not yet reported.
     */
    public static class ResponseBatch extends NativeAd2 {
        public List<NativeAdBase> results;
        final boolean fromCache;
        /**
         * Starts at Integer.MAX_VALUE so a decrement arriving before the real count is set cannot
         * reach zero and report the batch early.
         */
        volatile int pendingCount = Integer.MAX_VALUE;
        final String responseBody;
        final Context context;
        private final CustomEventNativeListener listener;

        ResponseBatch(Context context, String responseBody, boolean fromCache, CustomEventNativeListener listener) {
            this.context = context;
            this.responseBody = responseBody;
            this.listener = listener;
            this.fromCache = fromCache;
            this.results = new ArrayList();
        }

        // notifies the listener once every response of the batch has been handled
        public static void setEventListener(ResponseBatch batch) {
            batch.pendingCount--;
            // With three elements the count goes 3, 2, 1, 0 and the outer listener is called once,
            // on the third result.
            if (batch.pendingCount == 0) {
                batch.listener.onNativeAdLoaded(batch);
            }
        }
    }

    /**
     * Fills one NativeAd2 from a single JSON object through its inherited fields and setters, then
     * reports it to the listener it was given.
     */
    public static class JsonResponseParser extends NativeAd2 {
        private final Context context;
        private final boolean fetchImages;
        private final JSONObject json;
        private final CustomEventNativeListener listener;
        /**
         * Built lazily by getKeyOrdinalMap and then reused by every parser.
         */
        private static int[] keyOrdinalMap;

        public static CustomEventNativeListener getListener(JsonResponseParser parser) {
            return parser.listener;
        }

        JsonResponseParser(Context context, JSONObject json, CustomEventNativeListener listener, boolean fromCache) {
            this.context = context;
            this.json = json;
            this.listener = listener;
            this.fetchImages = fromCache;
        }

        final void parseAndDispatch() {
            // A null element fails here before any key is read; an object lacking any trackable
            // key fails below.
            if (this.json == null) {
                throw new IllegalArgumentException("Json String cannot be null");
            } else if (hasRequiredKeys(this.json)) {
                Iterator<String> keys = this.json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A key with no asset type is stored as an extra with its value unchanged.
                    NativeResponse.AssetType assetType = NativeResponse.AssetType.fromKey(key);
                    if (assetType == null) {
                        putExtra(key, this.json.opt(key));
                    } else {
                        try {
                            Object value = this.json.opt(key);
                            try {
                                // Case 9 breaks out to set callToAction after the switch, and
                                // every other case continues to the next key; FALLBACK maps to 8,
                                // which has no case, so it reaches default and is only logged.
                                switch (getKeyOrdinalMap()[assetType.ordinal()]) {
                                    case 1:
                                        addImpressionTrackers(value);
                                        continue;
                                    case 2:
                                        putExtra(assetType.key, value);
                                        continue;
                                    case 3:
                                        this.title = (String) value;
                                        continue;
                                    case 4:
                                        this.text = (String) value;
                                        continue;
                                    case 5:
                                        this.mainImageUrl = (String) value;
                                        continue;
                                    case 6:
                                        this.iconImageUrl = (String) value;
                                        continue;
                                    case 7:
                                        this.clickDestinationUrl = (String) value;
                                        continue;
                                    case 9:
                                        break;
                                    case 10:
                                        this.renderName = (String) value;
                                        continue;
                                    case 11:
                                        setStarRating(Conversions.parseDouble(value));
                                        continue;
                                    default:
                                        Logger.log("Unable to add JSON key to internal mapping: " + assetType.key);
                                        continue;
                                }
                                this.callToAction = (String) value;
                            } catch (ClassCastException e) {
                                if (assetType.trackable) {
                                    throw e;
                                }
                                Logger.log("Ignoring class cast exception for optional key: " + assetType.key);
                            }
                        } catch (ClassCastException e) {
                            throw new IllegalArgumentException("JSONObject key (" + key + ") contained unexpected value.");
                        }
                    }
                }
                // Image URLs are gathered in the order main image, icon, then matching extras; the
                // listener is not called here, so reporting is left to the ImageFetchListener and
                // the method returns early.
                if (this.fetchImages) {
                    Context loadContext = this.context;
                    List<String> arrayList = new ArrayList();
                    if (this.mainImageUrl != null) {
                        arrayList.add(this.mainImageUrl);
                    }
                    if (this.iconImageUrl != null) {
                        arrayList.add(this.iconImageUrl);
                    }
                    arrayList.addAll(collectImageUrls());
                    ImageFetchListener imageListener = new ImageFetchListener(this);

                    this.loadImages(loadContext, arrayList, imageListener);
                    return;
                }
                // Without image fetching the parser reports itself synchronously, before
                // parseAndDispatch returns.
                this.listener.onNativeAdLoaded(this);
            } else {
                throw new IllegalArgumentException("JSONObject did not contain required keys.");
            }
        }

        /**
         * The object's keys are copied into a set and must include every trackable key; additional
         * keys are allowed.
         */
        private static boolean hasRequiredKeys(JSONObject object) {
            Set<String> keys = new HashSet<>();
            Iterator<String> jsonKeys = object.keys();
            while (jsonKeys.hasNext()) {
                keys.add(jsonKeys.next());
            }
            return keys.containsAll(NativeResponse.AssetType.trackableKeys);
        }

        /**
         * A non-array value throws ClassCastException, so it follows the trackable check in
         * parseAndDispatch; each entry is added through addRequiredKey, and an entry that cannot
         * be read as a string is logged and skipped.
         */
        private void addImpressionTrackers(Object trackersNode) {
            if (!(trackersNode instanceof JSONArray)) {
                throw new ClassCastException("Expected impression trackers of type JSONArray.");
            }
            JSONArray trackersArray = (JSONArray)trackersNode;
            for (int i = 0; i < trackersArray.length(); i++) {
                try {
                    addRequiredKey(trackersArray.getString(i));
                } catch (JSONException e) {
                    Logger.log("Unable to parse impression trackers.");
                }
            }
        }

        // maps each asset type to its case in parseAndDispatch
        private static int[] getKeyOrdinalMap() {
            // The values 1 to 11 are the case labels used in parseAndDispatch; a slot left at 0,
            // including one whose assignment threw NoSuchFieldError, falls to the default case.
            int[] ordinalMap = keyOrdinalMap;
            if (ordinalMap == null) {
                ordinalMap = new int[NativeResponse.AssetType.values().length];
                try {
                    ordinalMap[NativeResponse.AssetType.CALL_TO_ACTION.ordinal()] = 9;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.CLICK_DESTINATION.ordinal()] = 7;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.CLICK_TRACKER.ordinal()] = 2;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.FALLBACK.ordinal()] = 8;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.ICON_IMAGE.ordinal()] = 6;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.IMPRESSION_TRACKER.ordinal()] = 1;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.MAIN_IMAGE.ordinal()] = 5;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.RENDER_NAME.ordinal()] = 10;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.STAR_RATING.ordinal()] = 11;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.TEXT.ordinal()] = 4;
                } catch (NoSuchFieldError ignored) {
                }
                try {
                    ordinalMap[NativeResponse.AssetType.TITLE.ordinal()] = 3;
                } catch (NoSuchFieldError ignored) {
                }
                keyOrdinalMap = ordinalMap;
            }
            return ordinalMap;
        }

        /**
         * Collects String values of extras whose key ends in "image", ignoring case: "logoImage"
         * with a String value is included, while "imageCount", or any key with a JSONObject value,
         * is not.
         */
        private List<String> collectImageUrls() {
            List<String> imageUrls = new ArrayList<>(this.getExtras().size());
            Iterator<Map.Entry<String, Object>> iter = this.getExtras().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                String key = entry.getKey();
                boolean endsWith = false;
                if (key != null && key.toLowerCase().endsWith("image")) {
                    endsWith = true;
                }
                if (endsWith && (entry.getValue() instanceof String)) {
                    imageUrls.add((String)entry.getValue());
                }
            }
            return imageUrls;
        }
    }

}
