/*
 * Opens the collection list and the price-alert list on the account sample data, and inspects the
 * list fragment each screen hosts. Rows are built straight from the fragment's adapter rather than
 * read from the list's children. For each screen, the first request is checked for its path. Item
 * clicks are checked by the URL extra of the intent they start.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CollectionListFragment;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Takes the first fragment in the activity's support fragment manager and casts it to the list
     * fragment.
     */
    private CollectionListFragment open(Class<? extends Activity> type) throws Exception {
        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), type));
        return (CollectionListFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private static View row(CollectionListFragment fragment, int position) {
        // With a null convertView, getView inflates a new row bound to the item at that adapter
        // position.
        return fragment.getAdapter().getView(position, null, fragment.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCollectionListShowsTheItemsAndTheirCountAndOpensAnItem() throws Exception {
        CollectionListFragment fragment = open(PersonCollectionActivity.class);
        assertEquals("/collection/list.json", runner.backend.requests().get(0).path);
        // The first page must be requested with page=1 at the front of the query.
        assertTrue(runner.backend.requests().get(0).query.startsWith("page=1"));
        assertEquals(2, fragment.getAdapter().getCount());
        TextView count = (TextView) fragment.getActivity().findViewById(R.id.mine_text_reduction_count);
        // The count label belongs to the activity, outside the fragment's list.
        assertEquals("共收藏2件商品", count.getText().toString());

        View cup = row(fragment, 0);
        assertEquals("保温杯", text(cup, R.id.collection_title));
        assertEquals("促销：满99减10", text(cup, R.id.collection_promotion));
        // The cup has a price, so its unavailable mark is hidden. The lamp below shows the
        // no-price text and the mark.
        assertEquals(View.GONE, cup.findViewById(R.id.collection_not_available).getVisibility());
        View lamp = row(fragment, 1);
        assertEquals("暂无价格", text(lamp, R.id.collection_price_unit));
        assertEquals(View.VISIBLE, lamp.findViewById(R.id.collection_not_available).getVisibility());

        // The items follow XListView's header and the fragment's blank row; each opens its own.
        ListView list = fragment.listView;
        // getHeaderViewsCount counts every header row, so first is the list position of adapter
        // item 0, and first + 1 is item 1.
        int first = list.getHeaderViewsCount();
        // A click with a null view still reaches the item click listener with this position and
        // id.
        list.performItemClick(null, first, list.getItemIdAtPosition(first));
        // A wait of 0 takes the intent that is already queued, without waiting.
        assertEquals("http://shop.example/cup", runner.nextStartedActivity(0).getStringExtra("EXTRA_URL"));
        list.performItemClick(null, first + 1, list.getItemIdAtPosition(first + 1));
        assertEquals("http://shop.example/lamp", runner.nextStartedActivity(0).getStringExtra("EXTRA_URL"));
    }

    @Test
    public void thePriceAlertListShowsTheReductionsAndHowManyAreNew() throws Exception {
        CollectionListFragment fragment = open(PersonPriceAlertActivity.class);
        // The price-alert screen asks for the message path instead of the list path.
        assertEquals("/collection/message.json", runner.backend.requests().get(0).path);
        TextView count = (TextView) fragment.getActivity().findViewById(R.id.mine_text_reduction_count);
        assertEquals("1件商品新降价", count.getText().toString());
        View shoe = row(fragment, 0);
        // The reduction line joins the time, the drop and the new price from the sample data, and
        // the plain price view is hidden on alert rows.
        assertEquals("降价：3小时前,价格下降20美元,达到59美元", text(shoe, R.id.collection_reduction));
        assertEquals(View.GONE, shoe.findViewById(R.id.collection_price).getVisibility());
    }
}
