package unnamed;

import com.youdao.huihui.deals.index.model.ActivitySitesBean;
import com.youdao.huihui.deals.index.model.CashBackActivitiesBean;
import com.youdao.huihui.deals.index.model.CategoriesBean;
import com.youdao.huihui.deals.index.model.HotMailBean;
import com.youdao.huihui.deals.index.model.IndexAdsBean;
import com.youdao.huihui.deals.userinfo.model.CashBackBean;

import java.util.List;

/**
 * Two screens under one name, with one presenter: the cash-back orders screen (all, new, settled)
 * and the cash-back page of the index (hot merchants, an ad, filters and activities). Each screen
 * implements the view members it shows; the others do nothing there.
 */
public interface CashBackContract {
    interface View {
        void showMessage(String message);

        // the orders screen
        default void showEmptyView() {
        }

        default void showContentView() {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void showList(List<CashBackBean.CashBackInfo> info) {
        }

        default void onNoMoreData() {
        }

        // the index's cash-back page
        default void showEmpty() {
        }

        default void onLoadFinished() {
        }

        default void showHotMails(List<HotMailBean.HotMailItem> hotMails) {
        }

        default void showIndexAd(IndexAdsBean.IndexAdsItem indexAd) {
        }

        default void showCashBackActivities(List<CashBackActivitiesBean.CashBackActivitiesItem> cashBackActivities) {
        }

        default void hideLoadingMore() {
        }

        default void showActivitySites(List<ActivitySitesBean.ActivitySiteItem> activitySites) {
        }

        default void showCategories(List<CategoriesBean.CategoryItem> categories) {
        }

        default void openUrl(String url) {
        }
    }

    interface Presenter {
        void loadAll(boolean reset);

        void loadNew(boolean reset);

        void loadSuccess(boolean reset);

        void start();

        void loadHotMails();

        void loadIndexAds();

        void loadCategories();

        void loadActivitySites();

        void loadCashBackActivities(boolean firstPage, String category, String market);

        void requestActivityUrl(String url);
    }
}
