/*
 * In the background, walks every entry of ReadStateManager's preferences and removes those whose
 * value is not a Long or is older than 30 days. All removals are written at once with apply.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.Map;

/**
 * Run at start: forgets read marks older than 30 days, so the store does not grow without end.
 */
public final class ReadStateTask extends AsyncTask<Void, Void, Void> {
    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds int range, so the 30L makes the
     * whole product long.
     */
    private static final long KEEP_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private final ReadStateManager manager;

    public ReadStateTask(ReadStateManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SharedPreferences prefs = manager.getPrefs();
        long oldest = System.currentTimeMillis() - KEEP_MILLIS;
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object time = entry.getValue();
            // Values that are not Long are removed as well, so only read times remain in the
            // store.
            if (!(time instanceof Long) || (Long) time < oldest) {
                editor.remove(entry.getKey());
            }
        }
        // A single apply writes every removal asynchronously after the loop has finished reading
        // getAll.
        editor.apply();
        return null;
    }
}
