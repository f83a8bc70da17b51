/*
 * Holds the asset fields that a subclass fills in, along with impression trackers and free-form
 * extras. Readers use the getters, and the collection getters return the live collections rather
 * than copies.
 */
package com.youdao.sdk.other;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The assets of one native ad, as its ad source filled them.
 */
public abstract class NativeAdBase {
    protected String title;
    protected String text;
    protected String mainImageUrl;
    protected String iconImageUrl;
    protected String clickDestinationUrl;
    protected String callToAction;
    protected String renderName;
    /**
     * A boxed Double, so null means no rating was set.
     */
    protected Double starRating;
    /**
     * A set, so the same tracker URL added twice is kept once.
     */
    protected final Set<String> impressionTrackers = new HashSet<String>();
    /**
     * Values of any type; putExtra replaces an earlier value under the same key.
     */
    protected final Map<String, Object> extras = new HashMap<String, Object>();
    private NativeAdCallback callback;

    public final void setCallback(NativeAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the field itself, so changes by a caller change this ad's trackers.
     */
    public final Set<String> getImpressionTrackers() {
        return impressionTrackers;
    }

    public final Object getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Also the live map, not a copy.
     */
    public final Map<String, Object> getExtras() {
        return extras;
    }

    protected final void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final String getMainImageUrl() {
        return mainImageUrl;
    }

    public final String getIconImageUrl() {
        return iconImageUrl;
    }

    public final String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getRenderName() {
        return renderName;
    }

    public final Double getStarRating() {
        return starRating;
    }

    protected final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    /**
     * False here; subclasses that carry video override this and isVideoEnded.
     */
    public boolean isVideo() {
        return false;
    }

    public boolean isVideoEnded() {
        return false;
    }
}
