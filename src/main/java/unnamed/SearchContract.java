/*
 * Declares the calls between the search screen and its presenter: the presenter loads hot words
 * and queries suggestions, and the view shows them, a toast or an empty state.
 */
package unnamed;

import android.app.SearchableInfo;
import android.database.Cursor;

import com.youdao.huihui.deals.search.model.HotSuggestBean;

import java.util.List;

/**
 * The new search screen's hot words and suggestions, and its presenter.
 */
public interface SearchContract {
    interface View {
        void showToast(String message);

        void showEmptyView();

        void hideEmptyView();

        /**
         * SearchPresenter passes empty as true when the typed query was null or of length 0.
         */
        void showSuggestions(Cursor cursor, boolean empty);

        void hideHotSuggest();

        /**
         * SearchPresenter passes an empty list here when loading fails.
         */
        void setHotSuggestions(List<HotSuggestBean> suggestions);
    }

    interface Presenter {
        void loadHotSuggestions();

        void querySuggestions(SearchableInfo searchableInfo, String query);
    }
}
