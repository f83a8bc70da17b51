package unnamed;

import android.content.SharedPreferences;

/**
 * Which deals the user has opened: each id maps to the time, in milliseconds, it was read.
 */
public final class ReadStateManager {
    private static final ReadStateManager instance = new ReadStateManager();

    public static ReadStateManager getInstance() {
        return instance;
    }

    public SharedPreferences getPrefs() {
        return SharedPrefsHelper.getPreferences("read_state");
    }
}
