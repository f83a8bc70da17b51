/*
 * Pairs the view and presenter of the whole-network search: the presenter loads the filter terms
 * and the goods page by page, and the view receives terms, goods, empty, no-more-data, error and
 * loading calls.
 */
package unnamed;

import com.youdao.huihui.deals.search.model.FilterTermBean;
import com.youdao.huihui.deals.search.model.GlobalItemGoods;

import java.util.List;

public interface WholeNetworkContract {
    interface PageView {
        void showFilterTerms(List<FilterTermBean> terms);

        void showGoods(List<GlobalItemGoods> goods);

        void onNoMoreData();

        void showError(String error);

        void showEmptyView();

        void hideEmptyView();

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void loadFilterTerms();

        void loadGoods(String keyword, String brandIds, String categoryIds, int minPrice, int maxPrice,
                       int page, boolean refresh);
    }
}
