package unnamed;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

/**
 * Whether the last update check found a new version, and the check the user asks for in the
 * settings, which, unlike the one at start, tells its result.
 */
public final class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    boolean newVersion;
    /** Set while a check the user asked for runs, so its result is shown. */
    boolean forced;

    public static UpdateManager getInstance() {
        return instance;
    }

    public boolean hasNewVersion() {
        return newVersion;
    }

    public void forceUpdate(Context context) {
        forced = true;
        UmengUpdateAgent.forceUpdate(context);
    }
}
