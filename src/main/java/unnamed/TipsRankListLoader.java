/*
 * Reads a data object holding a "tips" string and a "list" array. Each element whose type string
 * is recognized becomes a ListEntry built by DealsJsonParser from the sub-object under the same
 * key; unrecognized types are skipped. Entries are grouped using a merge flag, and each
 * BangdanGroup topic forms its own group. Unless the bundle sets isInHaitaoMoreFragment, divider
 * groups are then inserted where the kind of group changes. Any exception returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.ListDivider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 排行列表加载器
 * 
 */
public class TipsRankListLoader extends ApiLoader{

    /**
     * Set as a side effect of parsing, so it can be read after loadInBackground runs; an absent
     * "tips" key sets it to "".
     */
    public String tips = "";
    
    public TipsRankListLoader(Context context, Bundle bundle) {
        super(context, bundle);
        // getBoolean returns false when the key is absent. The bundle itself must not be null,
        // since it is dereferenced here.
        inHaitaoMore = bundle.getBoolean("isInHaitaoMoreFragment");
    }

    /**
     * Field initializers run right after super(...) and before the rest of the constructor body,
     * so this false never overwrites the value read from the bundle.
     */
    private boolean inHaitaoMore = false;

    @Override
    public final Object loadInBackground() {
        return parseRankList();
    }

    /**
     * 按类型解析列表，并分组
     * 
     */
    private List<List<ListEntry>> parseRankList() {
        JSONObject data = getJsonObject();
        if (data == null) {
            return null;
        }
        data.toString();
        JSONArray array = data.optJSONArray("list");
        // tips is updated before the array check, so it changes even when "list" is missing and
        // null is returned.
        tips = data.optString("tips");
        if (array == null) {
            return null;
        }

        List<List<ListEntry>> netHotBelles = new LinkedList<List<ListEntry>>();
        try {
            JSONObject obj;
            List<ListEntry> entrys = new ArrayList<ListEntry>();
            // While true, the next recognized element is appended to the current group instead of
            // starting a new one.
            boolean isMerge = false;
            ListEntry entry = null;
            Logger.debug("HaitaoRankListLoader", "请求data size:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if (!isMerge) {
                    entrys = new ArrayList<ListEntry>();
                }

                obj = array.getJSONObject(i);

                String type = obj.optString("type");

                // Each type reads the sub-object under its own name. TopicGroup is parsed with
                // parseTopic, just like Topic.
                if (type.equals("HaitaoItem")) {
                    entry = new ListEntry(DealsJsonParser.parseHaitaoItem(obj.optJSONObject("HaitaoItem")));
                } else if (type.equals("HuiItem")) {
                    entry = new ListEntry(DealsJsonParser.parseHuiItem(obj.optJSONObject("HuiItem")));
                } else if (type.equals("HuiHuodong")) {
                    entry = new ListEntry(DealsJsonParser.parseHuiHuodong(obj.optJSONObject("HuiHuodong")));
                } else if (type.equals("HuiZixun")) {
                    entry = new ListEntry(DealsJsonParser.parseHuiZixun(obj.optJSONObject("HuiZixun")));
                } else if (type.equals("Qingdan")) {
                    entry = new ListEntry(DealsJsonParser.parseQingdan(obj.optJSONObject("Qingdan")));
                } else if (type.equals("Shaidan")) {
                    entry = new ListEntry(DealsJsonParser.parseShaidan(obj.optJSONObject("Shaidan")));
                } else if (type.equals("GuoneiItem")) {
                    entry = new ListEntry(DealsJsonParser.parseHaitaoSimpleItem(obj.optJSONObject("GuoneiItem")));
                } else if (type.equals("HuiBaicai")) {
                    entry = new ListEntry(DealsJsonParser.parseBaicai(obj.optJSONObject("HuiBaicai")));
                } else if (type.equals("BrandDay")) {
                    entry = new ListEntry(DealsJsonParser.parseBrandDay(obj.optJSONObject("BrandDay")));
                } else if (type.equals("Topic")) {
                    entry = new ListEntry(DealsJsonParser.parseTopic(obj.optJSONObject("Topic")));
                } else if (type.equals("TopicGroup")) {
                    entry = new ListEntry(DealsJsonParser.parseTopic(obj.optJSONObject("TopicGroup")));
                } else if (type.equals("HotSearch")) {
                    entry = new ListEntry(DealsJsonParser.parseHotSearch(obj.optJSONObject("HotSearch")));
                } else if (type.equals("HistoryLine")) {
                    // HistoryLine and ADItem entries are built without reading any JSON.
                    entry = new ListEntry(new HistoryEntry("历史"));
                } else if (type.equals("ADItem")){
                    entry = new ListEntry(new NativeAdHolder());
                }
                else if (type.equals("BangdanGroup")) {
                    List<Topic> listTopic = DealsJsonParser.parseTopics(obj.optJSONObject("BangdanGroup"));
                    // A BangdanGroup always ends merging, so the next element after it starts a
                    // new group.
                    isMerge = false;
                    // 每个榜单单独成组
                    for (Topic topic : listTopic) {

                        entry = new ListEntry(topic);
                        // Each topic gets a new single-entry group of its own.
                        entrys = new ArrayList<ListEntry>();
                        entrys.add(entry);
                        if (!netHotBelles.contains(entrys)) {
                            netHotBelles.add(entrys);
                        }
                    }

                    if (listTopic == null || listTopic.size() == 0) {
                        entry = null;
                    } else {
                        entry = entrys.get(entrys.size() - 1);
                    }

                }else{
                    // Unknown types leave the groups and the merge flag untouched, so an open
                    // merge carries on to the next recognized element.
                    continue;
                }

                if(!type.equals("BangdanGroup")){
                    // The flag flips for entries where isHaitaoItem() or isGuoneiItem() is true.
                    // Example with E1 (flips), E2 (no flip), E3 (flips), E4: E1 opens group 1 and
                    // sets the flag true. E2 and E3 join group 1, and E3 resets the flag. E4
                    // starts group 2, giving [[E1,E2,E3],[E4]].
                    isMerge = (entry.isHaitaoItem() || entry.isGuoneiItem()) ? !isMerge : isMerge;
                    entrys.add(entry);
                    if (!netHotBelles.contains(entrys)) {
                        netHotBelles.add(entrys);
                    }
                }

            }
            Logger.debug("HaitaoRankListLoader", "net:" + netHotBelles.size());
            // Dividers are added only after every group has been built.
            return insertDividers(netHotBelles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 在类型变化处插入分隔条
     */
    private List<List<ListEntry>> insertDividers(List<List<ListEntry>> listDatas){
        // When inHaitaoMore is true the grouped list is returned as it is, without dividers.
        List<List<ListEntry>> entryData = listDatas;
        if(!inHaitaoMore){
            ListEntry entry;
            entryData = new ArrayList<List<ListEntry>>();
            // Holds the type that produced the most recent divider. It starts as "default", so the
            // first group is compared against that string.
            String lastDividerCarId = "default";
            for(int i=0; i < listDatas.size(); i++){
                // Only the first entry of each group decides whether a divider goes in. Each group
                // is created with at least one entry, so index 0 exists.
                entry = listDatas.get(i).get(0);
                // A divider is added when a topic repeats the last divider's type, so each topic
                // group gets its own, or when the type changes on an entry that is not an ad,
                // history line or hot search. Example with types T, T (topics), A, ad, A: dividers
                // go before both Ts and the first A, but not before the ad or the second A.
                if ((lastDividerCarId.equals(entry.type) &&
                        entry.isTopic()) ||
                        (!lastDividerCarId.equals(entry.type) &&
                                !entry.isAdItem() &&
                                !entry.isHistoryLine() &&
                                !entry.isHotSearch())) {
                    // Ads, history lines and hot searches never update this marker, so the entry
                    // after them is compared with the type seen before them.
                    lastDividerCarId = addDivider(entryData, entry);
                }
                entryData.add(listDatas.get(i));
            }
        }
        return entryData;
    }
    
    /**
     * Builds a one-entry divider group from the entry item's group name, image, JSON url and
     * target url. It appends that group and returns the entry's type as the new marker.
     */
    private static String addDivider(List<List<ListEntry>> listInfos, ListEntry entry) {
        List<ListEntry> entryInfos = new ArrayList<ListEntry>();
        entryInfos.add(new ListEntry(new ListDivider(entry.getItem().groupName,
                entry.getItem().groupImage, entry.getItem().groupJsonUrl, entry.getItem().groupToUrl)));
        listInfos.add(entryInfos);
        return entry.type;
    }
}
