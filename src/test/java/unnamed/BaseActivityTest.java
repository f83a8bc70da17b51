/*
 * Checks what the base activity does for its subclasses. By the end of setup it has set the layout
 * named by getLayoutId and has run initViews, so views can be found. Its bindLifecycle transformer
 * passes values through until the activity is destroyed and then ends the stream. A minimal
 * subclass borrows the custom action bar layout so that it has a known view id.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.youdao.huihui.deals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class LayoutScreen extends BaseActivity {
        View found;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place before the layout is
            // inflated.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return R.layout.custom_action_bar;
        }

        @Override
        public void initViews() {
            found = findViewById(R.id.title_btn_back);
        }
    }

    @Test
    public void createsTheNamedLayoutThenInitsViewsAndEndsStreamsOnDestroy() {
        ActivityController<LayoutScreen> controller = Robolectric.buildActivity(LayoutScreen.class).setup();
        LayoutScreen screen = controller.get();
        assertNotNull(screen.found);

        PublishSubject<String> results = PublishSubject.create();
        TestObserver<String> observer = results.compose(screen.<String>bindLifecycle()).test();
        results.onNext("page 1");
        observer.assertValue("page 1");
        assertFalse(observer.isTerminated());

        // The activity is driven through pause and stop to destroy. After that a late value is
        // dropped and the observer sees termination.
        controller.pause().stop().destroy();
        results.onNext("late page");
        observer.assertValue("page 1");
        assertTrue(observer.isTerminated());
    }
}
