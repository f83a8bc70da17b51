/*
 * Immutable holder of the layout id and view resource ids used to bind ad assets, created through
 * Builder. Ids left unset on the builder stay 0.
 */
package com.youdao.sdk.nativeads;

import java.util.HashMap;
import java.util.Map;

public final class ViewBinder {
    final int layoutId;

    public final int titleId;
    public final int textId;
    public final int mainImageId;
    public final int iconImageId;
    public final int callToActionId;

    public final Map<String, Integer> extraViewIds;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;

        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.iconImageId;
        this.callToActionId = builder.callToActionId;
        // The builder's map is taken by reference, not copied.
        this.extraViewIds = builder.extraViewIds;

    }

    public static final class Builder {
        private final int layoutId;

        public int titleId;
        public int textId;
        public int mainImageId;
        public int iconImageId;
        public int callToActionId;

        private Map<String, Integer> extraViewIds;

        /**
         * 标准构建器
         *
         * @param layoutId 广告布局的资源id
         */
        public Builder(final int layoutId) {
            // Only the layout id is required; each builder gets its own empty extra-id map.
            this.layoutId = layoutId;
            this.extraViewIds = new HashMap<String, Integer>();
        }

        public final ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
