/*
 * Builds JDKeplerCallBackActivity through create() alone and checks that it is already finishing,
 * so it closes itself during onCreate without needing start or resume.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JDKeplerCallBackActivityTest {

    @Test
    public void closesAsSoonAsCreated() {
        JDKeplerCallBackActivity activity =
                Robolectric.buildActivity(JDKeplerCallBackActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
