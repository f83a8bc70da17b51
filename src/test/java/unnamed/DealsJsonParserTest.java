/*
 * Fixes the feed parser's rules for several item kinds, each fed a small JSON object. Some parsers
 * return null when a required list is missing, and one keeps a row whose nested object is absent.
 * One filters list entries by their type, one drops empty words, and one maps fields onto members
 * with other names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed parser's rules that the tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DealsJsonParserTest {

    @Test
    public void shaidanTakesItsEditorAndKeepsTheRowWithoutOne() throws Exception {
        // The editor's nickname and avatar go into content; a row without an editor still parses,
        // with content null.
        Shaidan shaidan = DealsJsonParser.parseShaidan(new JSONObject("{\"id\":7,\"title\":\"晒\",\"pubTime\":99,"
                + "\"editor\":{\"nickname\":\"小王\",\"avatar\":\"a.png\",\"level\":3}}"));
        assertEquals(7, shaidan.id);
        assertEquals(99, shaidan.pubTime);
        assertEquals("小王", shaidan.content.nickname);
        assertEquals("a.png", shaidan.content.avatar);
        assertNull(DealsJsonParser.parseShaidan(new JSONObject("{\"id\":8}")).content);
    }

    @Test
    public void baicaiNeedsItsImages() throws Exception {
        // The images array becomes titles, in order. Without images the whole row is null, not an
        // empty list.
        assertEquals(Arrays.asList("1.png", "2.png"),
                DealsJsonParser.parseBaicai(new JSONObject("{\"images\":[\"1.png\",\"2.png\"]}")).titles);
        assertNull(DealsJsonParser.parseBaicai(new JSONObject("{\"title\":\"x\"}")));
    }

    @Test
    public void topicKeepsOnlyGoodsEntriesAndNeedsItsList() throws Exception {
        Topic topic = DealsJsonParser.parseTopic(new JSONObject("{\"title\":\"榜\",\"list\":["
                + "{\"type\":\"HaitaoItem\",\"title\":\"a\"},{\"type\":\"Shaidan\",\"title\":\"b\"},"
                + "{\"type\":\"GuoneiItem\",\"title\":\"c\"}]}"));
        // Of three entries the HaitaoItem and GuoneiItem are kept and the Shaidan dropped, so
        // index 1 holds "c".
        assertEquals(2, topic.topics.size());
        assertEquals("c", topic.topics.get(1).getItem().title);
        assertNull(DealsJsonParser.parseTopic(new JSONObject("{\"title\":\"榜\"}")));
    }

    @Test
    public void hotSearchSkipsEmptyWords() throws Exception {
        HotSearchData data = DealsJsonParser.parseHotSearch(new JSONObject(
                "{\"list\":[{\"word\":\"奶粉\"},{\"word\":\"\"},{\"word\":\"面膜\"}]}"));
        // The empty middle word is skipped, and the other two keep their order.
        assertEquals(Arrays.asList("奶粉", "面膜"), data.words);
    }

    @Test
    public void zixunKeepsRatioJsonUrlAndSmallFlag() throws Exception {
        HuiZixun zixun = DealsJsonParser.parseHuiZixun(new JSONObject(
                "{\"id\":5,\"title\":\"资讯\",\"ratio\":2.5,\"jsonUrl\":\"/app/zixun/5\",\"isSmall\":true}"));
        assertEquals("资讯", zixun.title);
        // ratio is read into price, and isSmall into available. The exact compare works because
        // 2.5 is exact in binary.
        assertEquals(2.5, zixun.price, 0.0);
        assertEquals("/app/zixun/5", zixun.jsonUrl);
        assertEquals(true, zixun.available);
    }
}
