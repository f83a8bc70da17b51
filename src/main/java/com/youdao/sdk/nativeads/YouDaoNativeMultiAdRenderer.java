/*
 * Maps render names to renderers; the map is package-visible and filled from within the package.
 */
package com.youdao.sdk.nativeads;

import java.util.HashMap;
import java.util.Map;

/**
 * The renderers of NativeAdRenderMgr, by render name.
 */
public class YouDaoNativeMultiAdRenderer {
    final Map<String, YouDaoAdRenderer> renderers = new HashMap<String, YouDaoAdRenderer>();

    /**
     * Returns null for a name with no renderer.
     */
    public final YouDaoAdRenderer getRenderer(String renderName) {
        return renderers.get(renderName);
    }
}
