/*
 * Checks that a data loader reads its URL from the bundle key passed to its constructor, takes its
 * mode from the id it is registered with, and loads once started. A subclass returns that URL from
 * loadInBackground and counts down a latch, which the test waits on for up to five seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLoaderTest {

    /** Loads its own URL back, so the test sees what the loader read from its arguments. */
    static final class EchoLoader extends DataLoader<String> {
        final CountDownLatch loaded = new CountDownLatch(1);
        String result;

        EchoLoader(Bundle args) {
            super(RuntimeEnvironment.getApplication(), args);
        }

        @Override
        public String loadInBackground() {
            // Stored before the countdown, so await's happens-before guarantee makes the value
            // visible to the test thread.
            result = url;
            loaded.countDown();
            return url;
        }
    }

    @Test
    public void startingLoadsTheBundleUrlInTheModeOfTheLoaderId() throws Exception {
        Bundle args = new Bundle();
        args.putString("com.youdao.huihui.deals.bundle_data_url", "http://127.0.0.1/app/list?page=2");
        EchoLoader loader = new EchoLoader(args);
        // Id 1 is the value the mode assertion expects; the listener itself does nothing.
        loader.registerListener(1, new Loader.OnLoadCompleteListener<String>() {
            @Override
            public void onLoadComplete(Loader<String> l, String data) {
            }
        });
        loader.startLoading();
        assertEquals(1, loader.mode);
        assertEquals(true, loader.loaded.await(5, TimeUnit.SECONDS));
        assertEquals("http://127.0.0.1/app/list?page=2", loader.result);
    }
}
