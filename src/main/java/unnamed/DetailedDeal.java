/*
 * Holds one goods detail as a plain record. The parent constructor receives the base card's
 * fields, taken from a PricedDeal, and the detail-only data sits in public fields that callers
 * read and write directly. Nothing is checked or copied, so the lists and maps are the same
 * objects that were passed in.
 */
package unnamed;

import com.youdao.huihui.deals.data.GoodsOptions;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A goods detail: the priced card it extends plus images, brand, country, options and variants,
 * related goods and articles, and reviews.
 */
public class DetailedDeal extends PricedDeal {
    public List<String> imageUrlList;
    public String description;
    public BrandIntro brandIntr;
    public List<PricedDeal> relatedItems;
    public List<HuiZixun> relatedArticles;
    public CountryInfo country;
    public List<GoodsOptions> options;
    public List<Sku> skus;
    public Map<String, List<String>> imagesMap;
    public List<String> imageRelatedOptions;
    /**
     * A TreeMap keeps the option names ordered by key, so iterating over them visits the names in
     * key order rather than insertion order.
     */
    public TreeMap<String, String> optionsName;
    public String spu;
    public boolean isCollected;
    public String minPrice;
    public String maxPrice;
    public String orderSucceedPercent;
    public boolean redirect;
    public int commentCount;
    public List<Review> comments;

    public DetailedDeal(PricedDeal deal, List<String> imageUrlList, String description, BrandIntro brandIntr,
                        List<PricedDeal> relatedItems, List<HuiZixun> relatedArticles, CountryInfo country,
                        List<GoodsOptions> options, List<Sku> skus, Map<String, List<String>> imagesMap,
                        List<String> imageRelatedOptions, TreeMap optionsName, String spu, boolean isCollected,
                        String minPrice, String maxPrice, String orderSucceedPercent, boolean redirect,
                        int commentCount, List<Review> comments) {
        // The deal argument must not be null, because its price, merchant and other card fields
        // are read while building the parent-constructor call. The deal itself also goes in as the
        // first argument.
        super(deal, deal.price, deal.subPrice, deal.merchant, deal.tagUrl, deal.priceTip, deal.salesCount,
                deal.tag, deal.jsonUrl);
        this.imageUrlList = imageUrlList;
        this.description = description;
        this.brandIntr = brandIntr;
        this.relatedItems = relatedItems;
        this.relatedArticles = relatedArticles;
        this.country = country;
        this.options = options;
        this.skus = skus;
        this.imagesMap = imagesMap;
        this.imageRelatedOptions = imageRelatedOptions;
        this.optionsName = optionsName;
        this.spu = spu;
        this.isCollected = isCollected;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.orderSucceedPercent = orderSucceedPercent;
        this.redirect = redirect;
        this.commentCount = commentCount;
        this.comments = comments;
    }
}
