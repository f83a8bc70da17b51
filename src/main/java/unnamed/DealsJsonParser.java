/*
 * Turns org.json objects from deal feeds into model objects, with one static method per kind of
 * item. Most item parsers first call parseBaseItem for the shared fields and then add their own.
 * parseHaitaoItemDetail builds on parseHaitaoItem, parseBrandIntro, parseGoodsOptions,
 * parseOptionsMap, parseSku, parseHuiZixun and parseCommentArray. A missing optional field falls
 * back to the org.json opt default ("", 0, false or NaN). A required lookup or a malformed value
 * throws inside the method's try block, and the method then returns null; list parsers return null
 * rather than a partial list. No state is shared, so the methods can be called in any order.
 */
package unnamed;

import com.youdao.huihui.deals.data.GoodsOptions;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiGuideAuthor;
import com.youdao.huihui.deals.data.HuiMerchant;
import com.youdao.huihui.deals.data.ImageItems;
import com.youdao.huihui.deals.data.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json模型解析辅助类
 */
public final class DealsJsonParser {

    /**
     * Only the first element of the "author" array is read. A missing key, a non-array value, an
     * empty array or a non-object first element throws JSONException, and the method returns null.
     * Absent fields inside that element become "".
     */
    public static HuiGuideAuthor parseGuideAuthor(JSONObject json) {
        HuiGuideAuthor author = null;
        try {
            JSONArray jsonArray = json.getJSONArray("author");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String nickName = jsonObject.optString("nick_name");
            String job = jsonObject.optString("job");
            String photo = jsonObject.optString("photo");
            String intro = jsonObject.optString("intro");
            author = new HuiGuideAuthor(nickName, job, photo, intro);
        } catch (JSONException e) {
        }
        return author;
    }

    /**
     * Builds one HuiComment per element of the array stored under key. Any JSONException, such as
     * a missing key or a non-object element, discards what was already parsed and returns null. An
     * empty array gives an empty list.
     */
    public static List<HuiComment> parseCommentsByKey(JSONObject json, String key) {
        List<HuiComment> comments = new LinkedList<HuiComment>();
        try {
            JSONArray jsonArray = json.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long commentId = jsonObject.optLong("id");
                int supportsCount = jsonObject.optInt("supports_count");
                String timeString = jsonObject.optString("pub_time");
                String content = jsonObject.optString("comment_content");
                // These defaults are used when a comment carries no user: id and level 0, empty
                // strings for the rest.
                long authorId = 0L;
                int authorLevel = 0;
                String authorPhoto = "";
                String authorNickname = "";
                String authorEmail = "";
                // isNull is true both when "user" is absent and when it holds JSON null, so in
                // either case the defaults stay.
                if (!jsonObject.isNull("user")) {
                    JSONObject userJsonObject = jsonObject.getJSONObject("user");
                    authorId = userJsonObject.optLong("id");
                    authorLevel = userJsonObject.optInt("level");
                    authorPhoto = userJsonObject.optString("photo");
                    authorNickname = userJsonObject.optString("nickname");
                    authorEmail = userJsonObject.optString("email");
                }
                // The pub_time text is converted to a long time value by
                // DateUtils.parseEnglishDate before the model is built.
                long time = DateUtils.parseEnglishDate(timeString);
                // Relative photo paths are made absolute: "/img/a.png" becomes
                // AppConstants.baseUrl followed by "/img/a.png". Full URLs and empty strings pass
                // unchanged.
                if (authorPhoto.startsWith("/"))
                    authorPhoto = AppConstants.baseUrl + authorPhoto;
                HuiComment comment = new HuiComment(commentId, time, content, supportsCount, authorLevel, authorId, authorPhoto, authorNickname, authorEmail);
                comments.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            comments = null;
        }
        return comments;
    }

    /**
     * The nested "user" object is required; if it is absent or not an object, the exception is
     * caught and null is returned. A missing id becomes 0 through optLong and is then boxed into a
     * Long.
     */
    public static User parseUser(JSONObject json) {
        User user = null;
        try {
            JSONObject jsonObject = json.getJSONObject("user");
            Long id = jsonObject.optLong("id");
            String nickname = jsonObject.optString("nickname");
            String photo = jsonObject.optString("photo");
            int level = jsonObject.optInt("level");
            String email = jsonObject.optString("email");
            user = new User(id, nickname, photo, level, email);
        } catch (Exception e) {
        }
        return user;
    }

    /**
     * Returns null when "merchant" is missing or is not an object. Inner fields that are absent
     * become "".
     */
    public static HuiMerchant parseMerchant(JSONObject jsonObject) {
        HuiMerchant mch = null;
        try {
            JSONObject merchantJsonObject = jsonObject.getJSONObject("merchant");
            String logo = merchantJsonObject.optString("name");
            String siteUrl = merchantJsonObject.optString("domain");
            mch = new HuiMerchant(logo, siteUrl);
        } catch (Exception ignore) {
        }
        return mch;
    }

    /**
     * 商户信息
     */
    private static Merchant parseMerchantInfo(JSONObject json) {
        // Reads domain, name and logo from the nested "merchant" object. It returns null when that
        // object is missing, and callers such as parseHaitaoItem pass that null into their models.
        Merchant mch = null;
        try {
            JSONObject merchantJsonObject = json.getJSONObject("merchant");
            String domain = merchantJsonObject.optString("domain");
            String name = merchantJsonObject.optString("name");
            String logo = merchantJsonObject.optString("logo");
            mch = new Merchant(domain, name, logo);
        } catch (Exception e) {
        }
        return mch;
    }

    /**
     * 晒单编者信息
     */
    private static ShaidanContent parseEditor(JSONObject json) {
        // Reads the nested "editor" object and returns null when it is missing. Absent numbers
        // inside it default to 0, and absent strings default to "".
        ShaidanContent shaidanContent = null;
        try {
            JSONObject jsonObject = json.getJSONObject("editor");
            String avatar = jsonObject.optString("avatar");
            String email = jsonObject.optString("email");
            int level = jsonObject.optInt("level");
            String nickname = jsonObject.optString("nickname");
            int uid = jsonObject.optInt("uid");
            shaidanContent = new ShaidanContent(avatar, email, level, nickname, uid);
        } catch (Exception e) {
        }
        return shaidanContent;
    }

    /**
     * 图片条目列表
     */
    public static List<ImageItems> parseImageItems(JSONObject json) {
        // Stays null if anything below throws; otherwise a list is always returned, possibly
        // empty.
        List<ImageItems> imageItemsList = null;
        try {
            // optString returns the raw text of the value, so an array comes back as its JSON text
            // and can be embedded below.
            String jsonData = json.optString("items");
            // Wraps the text in an envelope with status "succ" so ResponseParser.parseDataArray
            // can pull out the array. For example, items [{"title":"a"}] becomes
            // {"status":"succ","data":[{"title":"a"}]}.
            JSONArray jsonArray = ResponseParser.parseDataArray("{\"status\":\"succ\",\"data\":" + jsonData + "}");
            imageItemsList = new ArrayList<ImageItems>();
            // A null array from the envelope parser leaves an empty list rather than null.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String imageUrl = jsonObject.optString("image_url");
                    String title = jsonObject.optString("title");
                    ImageItems imageItems = new ImageItems(imageUrl, title);
                    imageItemsList.add(imageItems);
                }
            }
        } catch (Exception e) {
            imageItemsList = null;
        }
        return imageItemsList;
    }

    /**
     * Collects the fields shared by every item kind. All of them are optional, so missing ones
     * become "" or 0. The "features" key fills the feature argument. A null json causes a
     * NullPointerException, which is caught and logged, and null is returned.
     */
    public static BaseItem parseBaseItem(JSONObject json) {
        BaseItem baseItem = null;
        try {
            String type = json.optString("type");
            String title = json.optString("title");
            String subTitle = json.optString("subTitle");
            String summary = json.optString("summary");
            long id = json.optLong("id");
            String url = json.optString("url");
            String imageUrl = json.optString("imageUrl");
            long showTime = json.optLong("showTime");
            long pubTime = json.optLong("pubTime");
            String feature = json.optString("features");
            String groupName = json.optString("groupName");
            String groupImage = json.optString("groupImage");
            String groupJsonUrl = json.optString("groupJsonUrl");
            String groupToUrl = json.optString("groupToUrl");
            baseItem = new BaseItem(type, title, subTitle, summary, id, url, imageUrl, showTime, pubTime, feature, groupName, groupImage, groupJsonUrl, groupToUrl);
        } catch (Exception e) {
            Logger.debug("parse Base error");
        }
        return baseItem;
    }

    /**
     * 海淘信息
     */
    public static PricedDeal parseHaitaoItem(JSONObject json) {
        // Adds price, merchant and list-display fields to a BaseItem; the "tag" key feeds the
        // star-level argument. parseBaseItem and parseMerchantInfo return null on their own
        // failures instead of throwing, so this object can be built with null parts.
        PricedDeal haitaoItem = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            String price = json.optString("price");
            String subPrice = json.optString("subPrice");
            Merchant merchant = parseMerchantInfo(json);
            String tagUrl = json.optString("tagUrl");
            String priceTip = json.optString("priceTip");
            int salesCount = json.optInt("salesCount");
            String starLevel = json.optString("tag");
            String jsonUrl = json.optString("jsonUrl");
            haitaoItem = new PricedDeal(baseItem, price, subPrice, merchant, tagUrl, priceTip, salesCount, starLevel, jsonUrl);
        } catch (Exception e) {
            Logger.debug("parse HaitaoItem error");
        }
        return haitaoItem;
    }

    /**
     * 海淘信息Detail类
     */
    public static DetailedDeal parseHaitaoItemDetail(JSONObject json) {
        // Builds the full detail model step by step. A failure inside a called helper only leaves
        // that part null. An exception raised directly here drops the whole result to null.
        // Examples are a non-object "skus" element, or a key under "images" whose value is not an
        // array, because optJSONArray then gives null and the length call throws.
        DetailedDeal haitaoItemDetail = null;
        try {
            PricedDeal haitaoItem = parseHaitaoItem(json);
            String description = json.optString("description");
            List<String> imageUrlList = new ArrayList<String>();
            // Elements are added through toString, so numbers or nested objects end up as their
            // text form.
            JSONArray jsonArray = json.optJSONArray("imageUrlList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageUrlList.add(jsonArray.get(i).toString());
                }
            }
            // country stays null when "country" is absent or is not an object.
            CountryInfo country = null;
            JSONObject jsonObject = json.optJSONObject("country");
            if (jsonObject != null) {
                String displayName = jsonObject.optString("displayName");
                String logoUrl = jsonObject.optString("logoUrl");
                country = new CountryInfo(displayName, logoUrl);
            }
            // optJSONObject gives null when "brandIntr" is absent. parseBrandIntro catches the
            // resulting NullPointerException and returns null, so the field is null instead of the
            // whole detail failing.
            BrandIntro brandIntr = parseBrandIntro(json.optJSONObject("brandIntr"));
            String spu = json.optString("spu");
            String minPrice = json.optString("minPrice");
            String maxPrice = json.optString("maxPrice");
            boolean isCollected = json.optBoolean("isCollected");
            String orderSucceedPercent = json.optString("orderSucceedPercent");
            boolean redirect = json.optBoolean("redirect");
            JSONObject jo2 = json.optJSONObject("options");
            TreeMap optionsNameList = null;
            List<GoodsOptions> optionsList = null;
            // Both option structures are parsed only when "options" is an object; otherwise
            // optionsList and optionsNameList stay null, not empty.
            if (jo2 != null) {
                optionsList = parseGoodsOptions(jo2);   //解析选项类型-选项
                // "optionsName" is a sibling key at the top level, and it is parsed into a TreeMap
                // sorted by key.
                optionsNameList = parseOptionsMap(json.optJSONObject("optionsName"));
            }

            List<Sku> skuList = new ArrayList<Sku>();
            JSONArray jsonArray2 = json.optJSONArray("skus");
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    // parseSku catches its own errors, so a failed entry adds null to skuList.
                    Sku sku = parseSku(jsonArray2.getJSONObject(i));
                    skuList.add(sku);
                }
            }
            List<String> imageRelatedOptions = new ArrayList<String>();
            JSONArray jsonArray3 = json.optJSONArray("imageRelatedOptions");
            if (jsonArray3 != null) {
                for (int i = 0; i < jsonArray3.length(); i++) {
                    imageRelatedOptions.add(jsonArray3.get(i).toString());
                }
            }
            // Maps each key of "images" to the "url" strings of its objects. For example,
            // {"red":[{"url":"u1"},{"url":"u2"}]} gives red -> [u1, u2].
            Map<String, List<String>> imagesMap = new HashMap<String, List<String>>();
            JSONObject images = json.optJSONObject("images");
            if (images != null) {
                @SuppressWarnings("unchecked")
                Iterator<String> iterator = images.keys();
                String key;
                while (iterator.hasNext()) {
                    List<String> imageList = new ArrayList<String>();
                    key = iterator.next();
                    JSONArray imageArray = images.optJSONArray(key);
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject imageObject = imageArray.getJSONObject(i);
                        imageList.add(imageObject.optString("url"));
                    }
                    imagesMap.put(key, imageList);
                }
            }
            JSONArray relatedItemsJsonArray = json.optJSONArray("relatedItem");
            List<PricedDeal> relatedItems = new ArrayList<PricedDeal>();
            if (relatedItemsJsonArray != null) {
                for (int i = 0; i < relatedItemsJsonArray.length(); i++) {
                    // optJSONObject gives null for a non-object entry. parseHaitaoItem catches the
                    // resulting exception and returns null, so that related item is null.
                    PricedDeal relatedHaitaoItem = parseHaitaoItem(relatedItemsJsonArray.optJSONObject(i));
                    relatedItems.add(relatedHaitaoItem);
                }
            }
            JSONArray relatedArticleJsonArray = json.optJSONArray("relatedArticle");
            List<HuiZixun> relatedArticles = new ArrayList<HuiZixun>();
            if (relatedArticleJsonArray != null) {
                for (int i = 0; i < relatedArticleJsonArray.length(); i++) {
                    // Non-object article entries likewise become null HuiZixun elements instead of
                    // aborting.
                    HuiZixun huiZixun = parseHuiZixun(relatedArticleJsonArray.optJSONObject(i));
                    relatedArticles.add(huiZixun);
                }
            }

            int commentCount = json.optInt("commentCount");
            // An absent "comments" key gives a null array. parseCommentArray returns null for it,
            // so comments can be null while commentCount is still read.
            List<Review> comments = parseCommentArray(json.optJSONArray("comments"));
            haitaoItemDetail = new DetailedDeal(haitaoItem, imageUrlList, description,
                    brandIntr, relatedItems, relatedArticles, country, optionsList, skuList, imagesMap, imageRelatedOptions,
                    optionsNameList, spu, isCollected, minPrice, maxPrice, orderSucceedPercent, redirect, commentCount, comments);

        } catch (Exception e) {
            Logger.debug("parse HaitaoItemDetail error");
        }
        return haitaoItemDetail;
    }

    /**
     * Sku
     */
    private static Sku parseSku(JSONObject json) {
        // A missing "options" object only leaves options null through parseOptionsMap. Only a null
        // json reaches the catch block here and produces a null Sku.
        Sku sku = null;
        try {
            String skuUrl = json.optString("skuUrl");
            String price = json.optString("price");
            int stock = json.optInt("stock");
            TreeMap options = parseOptionsMap(json.optJSONObject("options"));
            sku = new Sku(skuUrl, price, stock, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sku;
    }

    /**
     * GoodsOptions
     */
    private static List<GoodsOptions> parseGoodsOptions(JSONObject json) {
        // Turns {"color":["red","blue"],"size":["S"]} into GoodsOptions("color",[red, blue]) and
        // GoodsOptions("size",[S]), in the order keys() yields them. A key whose value is not an
        // array causes a NullPointerException, and the whole list becomes null.
        List<GoodsOptions> goodsOptions = null;
        try {
            goodsOptions = new ArrayList<GoodsOptions>();
            @SuppressWarnings("unchecked")
            Iterator<String> iterator = json.keys();
            String key;
            while (iterator.hasNext()) {
                List<String> options = new ArrayList<String>();
                key = iterator.next();
                JSONArray optionsArray = json.optJSONArray(key);
                for (int i = 0; i < optionsArray.length(); i++) {
                    options.add(optionsArray.get(i).toString());
                }
                GoodsOptions option = new GoodsOptions(key, options);
                goodsOptions.add(option);
            }

        } catch (Exception e) {
            e.printStackTrace();
            goodsOptions = null;
        }
        return goodsOptions;
    }


    /**
     * 海淘简单类
     */
    public static SimpleHaitaoItem parseHaitaoSimpleItem(JSONObject json) {
        // Reads the same fields as parseHaitaoItem except jsonUrl; here "tag" is passed on as the
        // tag argument.
        SimpleHaitaoItem simpleHaitaoItem = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            String price = json.optString("price");
            String subPrice = json.optString("subPrice");
            Merchant merchant = parseMerchantInfo(json);
            String tagUrl = json.optString("tagUrl");
            String priceTip = json.optString("priceTip");
            int salesCount = json.optInt("salesCount");
            String tag = json.optString("tag");
            simpleHaitaoItem = new SimpleHaitaoItem(baseItem, price, subPrice, merchant, tagUrl, priceTip, salesCount, tag);
        } catch (Exception e) {
            Logger.debug("parse HaitaoItem error");
        }
        return simpleHaitaoItem;
    }

    /**
     * 惠物件解析类
     */
    public static HuiItem parseHuiItem(JSONObject json) {
        // commentsCount is kept as the string optString produces, so a numeric JSON value such as
        // 12 arrives as "12".
        HuiItem huiItem = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            String price = json.optString("price");
            String intlPrice = json.optString("intlPrice");
            Merchant merchant = parseMerchantInfo(json);
            String tagUrl = json.optString("tagUrl");
            String commentsCount = json.optString("commentsCount");
            huiItem = new HuiItem(baseItem, price, intlPrice, merchant, tagUrl, commentsCount);
        } catch (Exception e) {
            Logger.debug("parse HuiItem error");
        }
        return huiItem;
    }

    /**
     * 惠活动解析类
     */
    public static HuiHuodong parseHuiHuodong(JSONObject json) {
        HuiHuodong huiHuodong = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            // optDouble gives NaN when "ratio" is absent or not numeric, so the model can hold
            // NaN.
            double ratio = json.optDouble("ratio");
            huiHuodong = new HuiHuodong(baseItem, ratio);
        } catch (Exception e) {
            Logger.debug("parse HuiHuodong error");
        }
        return huiHuodong;
    }

    /**
     * 惠资讯解析类
     */
    public static HuiZixun parseHuiZixun(JSONObject json) {
        HuiZixun huiFeature = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            // ratio has the same NaN default, and a missing isSmall defaults to false.
            double ratio = json.optDouble("ratio");
            String jsonUrl = json.optString("jsonUrl");
            boolean isSmall = json.optBoolean("isSmall");
            huiFeature = new HuiZixun(baseItem, ratio, jsonUrl, isSmall);
        } catch (Exception e) {
            Logger.debug("parse HuiZixun error");
        }
        return huiFeature;
    }

    /**
     * 青单解析类
     */
    public static Qingdan parseQingdan(JSONObject json) {
        Qingdan qingdan = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            // parseQingdanItems returns null on any failure, so the Qingdan is still built but may
            // carry null items.
            List<ImageItems> items = parseQingdanItems(json);
            qingdan = new Qingdan(baseItem, items);
        } catch (Exception e) {
            Logger.debug("parse Qingdan error");
        }
        return qingdan;
    }

    /**
     * 青单条目
     */
    private static List<ImageItems> parseQingdanItems(JSONObject json) {
        // "items" must be an array whose elements are objects. Elements are read with the
        // camel-case "imageUrl" key, whereas parseImageItems reads "image_url". Any failure gives
        // null instead of a partial list.
        List<ImageItems> items = null;
        try {
            items = new ArrayList<ImageItems>();
            JSONArray jsonArray = json.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                String title = jsonArray.getJSONObject(i).optString("title");
                String imageUrl = jsonArray.getJSONObject(i).optString("imageUrl");
                items.add(new ImageItems(imageUrl, title));
            }
        } catch (Exception e) {
            items = null;
        }
        return items;
    }

    /**
     * 晒单解析类
     */
    public static Shaidan parseShaidan(JSONObject json) {
        Shaidan shaidan = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            // parseEditor returns null when "editor" is missing, so the content may be null.
            ShaidanContent shaidanContent = parseEditor(json);
            shaidan = new Shaidan(baseItem, shaidanContent);
        } catch (Exception e) {
            Logger.debug("parse Shaidan error");
        }
        return shaidan;
    }

    /**
     * 惠白菜解析类
     */
    public static HuiBaicai parseBaicai(JSONObject json) {
        HuiBaicai huiBaicai = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            List<String> list = new ArrayList<String>();
            // The "images" array is looked up again on every pass. If it is absent, optJSONArray
            // gives null, the NullPointerException is caught, and the method returns null.
            for (int i = 0; i < json.optJSONArray("images").length(); i++) {
                list.add(json.optJSONArray("images").optString(i));
            }
            huiBaicai = new HuiBaicai(baseItem, list);
        } catch (Exception e) {
            Logger.debug("parse HuiBaicai error");
        }
        return huiBaicai;
    }

    /**
     * 品牌日解析类
     */
    public static SimpleDeal parseBrandDay(JSONObject json) {
        SimpleDeal simpleHaitaoItem = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            // timeDesc is taken as-is and becomes "" when missing.
            String timeDesc = json.optString("timeDesc");
            simpleHaitaoItem = new SimpleDeal(baseItem, timeDesc);
        } catch (Exception e) {
            Logger.debug("parse BrandDay error");
        }
        return simpleHaitaoItem;
    }

    /**
     * Topic列表解析
     */
    public static List<Topic> parseTopics(JSONObject json) {
        // Returns null when "topics" is absent (NullPointerException), when "groupName" is missing
        // (getString throws), or when any topic element is not an object.
        List<Topic> topics = null;
        try {
            topics = new ArrayList<Topic>();
            final JSONArray topicArr = json.optJSONArray("topics");
            final String groupName = json.getString("groupName");
            for (int i = 0; i < topicArr.length(); i++) {
                final Topic topic = parseTopic(topicArr.getJSONObject(i));
                // A non-empty top-level groupName overwrites the group name each topic got from
                // its own object. Topics that failed to parse are still added, as null.
                if (!TextUtils.isEmpty(groupName) && topic != null) {
                    topic.groupName = groupName;
                }
                topics.add(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("parse Topic error");
            topics = null;
        }
        return topics;
    }

    /**
     * Keeps only entries whose "type" is "HaitaoItem" or "GuoneiItem", and wraps each parsed
     * PricedDeal in a ListEntry. Both types go through parseHaitaoItem, and entries of any other
     * type are dropped. A missing "list" array makes the method return null.
     */
    public static Topic parseTopic(JSONObject json) {
        Topic topicSimple = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            boolean displayNumber = json.optBoolean("displayNumber");
            JSONArray arrayList = json.optJSONArray("list");
            final List<ListEntry> haitaoItems = new ArrayList<ListEntry>();
            final String type1 = "HaitaoItem";
            final String type2 = "GuoneiItem";
            for (int i = 0; i < arrayList.length(); i++) {
                final JSONObject obj = arrayList.getJSONObject(i);
                final String type = obj.optString("type");
                if (type.equals(type1)) {
                    haitaoItems.add(new ListEntry(parseHaitaoItem(obj)));
                } else if (type.equals(type2)) {
                    haitaoItems.add(new ListEntry(parseHaitaoItem(obj)));
                }
            }
            topicSimple = new Topic(baseItem, displayNumber, haitaoItems);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("parse Topic error");
        }
        return topicSimple;
    }

    /**
     * 热门搜索解析类
     */
    public static HotSearchData parseHotSearch(JSONObject json) {
        // A missing "list" makes the method return null. Words that StringUtils.isEmpty reports as
        // empty are skipped, so [{"word":"shoes"},{"word":""}] yields [shoes].
        HotSearchData hotSearchData = null;
        try {
            String type = json.optString("type");
            long showTime = json.optLong("showTime");
            List<String> list = new ArrayList<String>();
            JSONArray jsonArray = json.optJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                String word = jsonArray.getJSONObject(i).optString("word");
                if (!StringUtils.isEmpty(word)) list.add(word);
            }
            hotSearchData = new HotSearchData(type, showTime, list);
        } catch (Exception e) {
            Logger.debug("parse HotSearch error");
        }
        return hotSearchData;
    }

    /**************WNTItem***********************************/
    /**
     * wntItem
     */
    public static DealItem parseWntItem(JSONObject json) {
        // Every field is optional. goodsPrice is read before brand but is passed to DealItem after
        // it.
        DealItem data = null;
        try {
            BaseItem baseItem = parseBaseItem(json);
            String totalPrice = json.optString("totalPrice");
            String intlPrice = json.optString("intlPrice");
            String extraPrice = json.optString("extraPrice");
            String goodsPrice = json.optString("goodsPrice");
            String brand = json.optString("brand");
            boolean available = json.optBoolean("available");
            data = new DealItem(baseItem, totalPrice, intlPrice, extraPrice, brand,
                    goodsPrice, available);
        } catch (Exception e) {
            Logger.debug("parse WNTItem error");
        }
        return data;
    }


    /********* 全球购 *************/

    /**
     * 全球购国家信息
     */
    public static CountryInfo parseGlobalCountryInfo(JSONObject json) {
        // Reads the same two fields that parseHaitaoItemDetail takes from its nested "country"
        // object, but here from the object passed in.
        CountryInfo data = null;
        try {
            String displayName = json.optString("displayName");
            String logoUrl = json.optString("logoUrl");
            data = new CountryInfo(displayName, logoUrl);
        } catch (Exception e) {
            Logger.debug("parse GlobalGoodsCountryInfo error");
        }
        return data;
    }

    /**
     * 品牌介绍
     */
    public static BrandIntro parseBrandIntro(JSONObject json) {
        // A null json throws NullPointerException inside the try block, so callers can pass
        // optJSONObject results directly and get null back.
        BrandIntro data = null;
        try {
            String img = json.optString("img");
            String title = json.optString("title");
            String comment = json.optString("comment");
            String url = json.optString("url");
            data = new BrandIntro(img, title, comment, url);
        } catch (Exception e) {
            Logger.debug("parse BrandIntr error");
        }
        return data;
    }

    /**
     * 图片列表
     */
    public static List<String> parseWntImages(JSONObject json) {
        // "imageUrlList" must be an array; otherwise the error is logged and null is returned.
        // Elements are taken with optString, so non-string values become text.
        List<String> list = null;
        try {
            list = new ArrayList<String>();
            JSONArray jsonArray = json.getJSONArray("imageUrlList");
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }
        } catch (Exception e) {
            Logger.debug("parse WNTImages error");
            list = null;
        }
        return list;
    }

    /**
     * 额外信息Map
     */
    public static Map<String, List<String>> parseWntMap(JSONObject json) {
        // Maps each key of the "extraInfoMap" object to its array's values as strings. The cast
        // throws ClassCastException when a value is not an array, and the whole map becomes null.
        Map<String, List<String>> data = null;
        try {
            data = new HashMap<String, List<String>>();
            JSONObject jsonObject = json.getJSONObject("extraInfoMap");
            @SuppressWarnings("unchecked")
            Iterator<String> iterator = jsonObject.keys();
            String key;
            JSONArray jsonArray;
            while (iterator.hasNext()) {
                key = iterator.next();
                List<String> imageList = new ArrayList<String>();
                jsonArray = (JSONArray) jsonObject.get(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageList.add(jsonArray.optString(i));
                }
                data.put(key, imageList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("parse WNTMap error");
            data = null;
        }
        return data;
    }

    /**
     * 选项列表
     */
    public static List<ChoiceItem> parseWntChoiceList(JSONObject json) {
        List<ChoiceItem> data = null;
        try {
            data = new ArrayList<ChoiceItem>();
            // Each element must be an object that holds an "extraInfo" object; otherwise the whole
            // list becomes null.
            JSONArray jsonArray = json.getJSONArray("choiceList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int goodsId = jsonObject.optInt("goodsId");
                String goodsPrice = jsonObject.optString("goodsPrice");
                String goodsPriceSign = jsonObject.optString("goodsPriceSign");
                int stock = jsonObject.optInt("stock");
                String imageUrl = jsonObject.optString("imageUrl");
                Map<String, String> extraInfo = new HashMap<String, String>();
                JSONObject extraInfoObject = jsonObject.getJSONObject("extraInfo");
                @SuppressWarnings("unchecked")
                Iterator<String> iterator = extraInfoObject.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // extraInfo values are flattened to their toString form, so numbers and nested
                    // JSON end up as text.
                    extraInfo.put(key, extraInfoObject.get(key).toString());
                }
                ChoiceItem list = new ChoiceItem(goodsId, goodsPrice, goodsPriceSign, stock, imageUrl, extraInfo);
                data.add(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("parse WNTChoiceList error");
            data = null;
        }
        return data;
    }

    /**
     * Banner解析
     */
    public static BannerLink parseBanner(JSONObject json) {
        // All three fields are optional; only a null json yields null.
        BannerLink link = null;
        try {
            String title = json.optString("title");
            String url = json.optString("url");
            String imageUrl = json.optString("imageUrl");
            link = new BannerLink(title, url, imageUrl);
        } catch (Exception e) {
            Logger.debug("parse Banner error");
        }
        return link;
    }


    /**
     * Copies every key of the object into a TreeMap, so the entries come out sorted by key and
     * keep their raw JSON value types. A null opt throws inside the try block, and the result is
     * null rather than an empty map.
     */
    private static TreeMap parseOptionsMap(JSONObject opt) {
        TreeMap optionsName;
        try {
            @SuppressWarnings("unchecked")
            Iterator<String> its = opt.keys();
            optionsName = new TreeMap<String, String>();
            while (its.hasNext()) {
                String key = its.next();
                optionsName.put(key, opt.get(key));
            }
        } catch (Exception e) {
            optionsName = null;
        }
        return optionsName;
    }

    /**
     * Builds one Review per array element. A null array or any non-object element returns null,
     * while an empty array gives an empty list. Numeric fields default to 0 when absent.
     */
    public static List<Review> parseCommentArray(JSONArray jsonArray) {
        List<Review> reviewList = new ArrayList<Review>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject fragment = jsonArray.getJSONObject(i);
                final String comment = fragment.optString("comment");
                final long createTime = fragment.optLong("createTime");
                final String email = fragment.optString("email");
                final String goodsConfirmId = fragment.optString("goodsConfirmId");
                final String goodsId = fragment.optString("goodsId");
                final String goodsKey = fragment.optString("goodsKey");
                final int id = fragment.optInt("id");
                final String nickName = fragment.optString("nickName");
                final String orderId = fragment.optString("orderId");
                final String spu = fragment.optString("spu");
                final String type = fragment.optString("type");
                final long userId = fragment.optLong("userId");
                final String detailOptions = fragment.optString("detailOptions");

                final Review review = new Review(comment, createTime, email, goodsConfirmId, goodsId, goodsKey, id,
                        nickName, orderId, spu, type, userId, detailOptions);
                reviewList.add(review);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reviewList = null;
        }
        return reviewList;
    }
}
