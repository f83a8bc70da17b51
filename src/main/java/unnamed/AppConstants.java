package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * App-wide settings. baseUrl is the server root that every request is built on; DealsApplication
 * loads it at start from "pref_data_root" in "pref_global", which DataRootActivity writes.
 */
public final class AppConstants {

    /** The first of DataRootActivity's presets, used until another root is chosen. */
    public static final String DEFAULT_BASE_URL = "http://app.deals.example";

    public static String baseUrl = DEFAULT_BASE_URL;

    /** The sign-in page redirects through this address once the account is accepted. */
    public static final String crossdomainUrl = "http://www.shop.example/activate";

    public static final DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
