package unnamed;

import com.youdao.huihui.deals.data.HuiCollection2;

/**
 * 降价提醒: price reductions of the user's collected products, a page at a time.
 */
public class PriceAlertFragment extends CollectionFragment {

    @Override
    protected String getTitle() {
        return "降价提醒";
    }

    @Override
    public String getDataUrl() {
        return UrlBuilder.messagePageUrl(requestCount + 1);
    }

    @Override
    protected String countText(HuiCollection2 first) {
        return first.getNewNum() + "件商品新降价";
    }
}
