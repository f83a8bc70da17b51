package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Base of the app's loaders. The URL to load comes in the loader's arguments under
 * {@link #EXTRA_DATA_URL}; {@link #mode} is the loader's id, which the list screens use to tell a
 * full reload (0, replace the rows) from a next page (1, append).
 */
public abstract class DataLoader<T> extends AsyncTaskLoader<T> {
    public static final String EXTRA_DATA_URL = "com.youdao.huihui.deals.bundle_data_url";

    public Context context;
    public String url;
    public int mode;

    public DataLoader(Context context, Bundle args) {
        super(context);
        this.context = context;
        if (args != null) {
            url = args.getString(EXTRA_DATA_URL);
        }
    }

    @Override
    protected void onStartLoading() {
        // The id is known only once the LoaderManager has registered this loader.
        mode = getId();
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
