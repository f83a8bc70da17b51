/*
 * Checks the letter list and single-letter screens against the account resource folder. The list
 * requests page 1 of letters, and its fragment's adapter holds the two letters served. Clicking
 * the first letter starts the letter screen with id 31, which requests that letter by id and shows
 * its title and sender. Request indexes 0 and 1 rely on the list's request coming first and no
 * other traffic coming in between.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MessageListFragment;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void theLetterListShowsTheServersLettersAndOpensOne() throws Exception {
        Activity list = runner.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        assertEquals("/account/letters.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).query.startsWith("page=1"));
        // The message list is the first fragment in the activity's support fragment manager; the
        // cast fails if some other fragment is registered ahead of it.
        MessageListFragment fragment = (MessageListFragment)
                ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, fragment.getAdapter().getCount());

        // onItemClick is called directly with position 0 and no view, bypassing the ListView, and
        // must start the letter screen with that row's id.
        fragment.onItemClick(null, 0, 0);
        Intent open = runner.nextStartedActivity(0);
        assertEquals(31L, open.getLongExtra("EXTRA_MESSAGE_ID", 0));

        Activity letter = runner.start(open);
        assertEquals("id=31", runner.backend.requests().get(1).query.substring(0, 5));
        assertEquals("您关注的商品降价了", ((TextView) letter.findViewById(R.id.msg_title)).getText().toString());
        assertEquals("小助手", ((TextView) letter.findViewById(R.id.msg_sender)).getText().toString());
    }
}
