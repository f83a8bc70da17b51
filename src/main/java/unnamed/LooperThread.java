package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background thread whose looper runs LogHelper's handler, so the log database is written
 * and uploaded off the main thread. Started on first use.
 */
public final class LooperThread {

    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("LooperThread");
            thread.start();
        }
        return thread.getLooper();
    }
}
