/*
 * Detail view of a HaitaoItem. It copies the item through HaitaoItem's copy constructor and adds a
 * description, image lists and maps, a brand block, related items and articles, country info,
 * option groups, SKUs, a price range, a collected flag, a redirect flag and comments. During
 * construction each option group is pruned against the SKUs, so only values that some SKU uses
 * remain; this changes the passed GoodsOptions objects in place. The spu, image list, price bounds
 * and collected flag can be changed later through setters.
 */
package com.youdao.huihui.deals.model;

import com.youdao.huihui.deals.data.GoodsOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.CountryInfo;
import unnamed.Logger;
import unnamed.Sku;


public class HaitaoItemDetail extends HaitaoItem {

    private String description;
    private List<String> imageUrlList;
    private BrandIntr brandIntr;
    /**
     * Raw lists with no element type, so readers must cast the entries themselves.
     */
    private List relatedItem;
    private List relatedArticle;
    private CountryInfo info;
    private Map<String, List<String>> images;
    private List<GoodsOptions> paramsOptions;
    private Map<String, String> optionsName;
    private String spu;
    private List<String> imageRelatedOptions;
    private List<Sku> skus;
    private boolean isCollected;
    /**
     * Price bounds are kept as the strings received, without conversion to numbers.
     */
    private String maxPrice;
    private String minPrice;
    private String orderSucceedPercent;
    private boolean redirect;
    private int commentCount;
    private List<CommentInfo> comments;

    /**
     * haitao must be non-null, because the copy constructors read its fields. Every other argument
     * is stored by reference as passed, and null is accepted.
     */
    public HaitaoItemDetail(HaitaoItem haitao, List<String> imageUrlList, String
            description, BrandIntr bi,
                            List relatedItem, List relatedArticle, CountryInfo GGCI,
                            List<GoodsOptions> paramsOptions, List<Sku> skus, Map<String, List<String>>
                                    images, List<String> imageRelatedOptions, Map<String, String> optionsName, String spu,
                            boolean isCollected, String minPrice, String maxPrice, String orderSucceedPercent,
                            boolean redirect, int commentCount, List<CommentInfo> comments) {
        super(haitao);
        this.brandIntr = bi;
        this.relatedItem = relatedItem;
        this.imageUrlList = imageUrlList;
        this.relatedItem = relatedItem;
        this.relatedArticle = relatedArticle;
        this.description = description;
        this.info = GGCI;
        this.skus = skus;
        this.images = images;
        this.imageRelatedOptions = imageRelatedOptions;
        this.optionsName = optionsName;
        this.spu = spu;
        this.isCollected = isCollected;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.orderSucceedPercent = orderSucceedPercent;
        this.redirect = redirect;

        // Options are kept only when SKUs are present too. If either is null, paramsOptions stays
        // null and getParamsOptions returns null even if options were passed in. Because filtering
        // runs before the field is set, getParamsOptions only ever returns pruned values.
        if (paramsOptions != null && skus != null) {
            skuFilter(paramsOptions, skus);
            this.paramsOptions = paramsOptions;
        }
        // commentCount is stored as given and is not taken from comments.size(), so the two can
        // differ.
        this.commentCount = commentCount;
        this.comments = comments;

    }


    // Keeps only the option values that occur in at least one SKU.
    private List<GoodsOptions> skuFilter(List<GoodsOptions> paramsOptions, List<Sku> skus) {
        List<String> skuOption;
        // Each group's values are rebuilt into a fresh list and swapped in with setValues, so the
        // caller's GoodsOptions objects are changed in place.
        for (GoodsOptions g : paramsOptions) {
            skuOption = new ArrayList<String>();
            for (String s : g.getValues()) {
                for (Sku sk : skus) {
                    // Matches against every value in the SKU's optionValues, whatever option key
                    // it sits under, so a value can count as used because of another option.
                    if (sk.optionValues.containsValue(s)) {
                        skuOption.add(s);
                        // Stops at the first matching SKU, so each occurrence is added once. A
                        // value listed twice in the group is kept twice.
                        break;
                    }

                }
                // Example: values [Red, Blue, Green] with SKUs that use only Red and Blue leave
                // [Red, Blue], and Green is logged at debug level. With an empty SKU list every
                // value is logged and the group ends up empty.
                if (!skuOption.contains(s)) {
                    Logger.debug("@@@", "无用的value:" + s);
                }

            }
            g.setValues(skuOption);
        }
        return paramsOptions;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getDescription() {
        return description;
    }

    public BrandIntr getBrandIntr() {
        return brandIntr;
    }

    public List getRelatedItem() {
        return relatedItem;
    }

    public List getRelatedArticle() {
        return relatedArticle;
    }

    public CountryInfo getInfo() {
        return info;
    }

    /**
     * Returns the same map as getImages.
     */
    public Map<String, List<String>> getParamImages() {
        return images;
    }

    public List<GoodsOptions> getParamsOptions() {
        return paramsOptions;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public List<String> getImageRelatedOptions() {
        return imageRelatedOptions;
    }

    public Map<String, List<String>> getImages() {
        return images;
    }

    public Map<String, String> getOptionsName() {
        return optionsName;
    }


    public void setSpu(String spu) {
        this.spu = spu;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }


    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }


    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getSpu() {
        return spu;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public String getOrderSucceedPercent() {
        return orderSucceedPercent;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }
}
