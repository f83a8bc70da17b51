/*
 * Saves and wipes search queries through the platform's recent-suggestions store.
 */
package unnamed;

import android.content.Context;
import android.provider.SearchRecentSuggestions;

public final class SearchHistoryHelper {

    public static void saveRecentQuery(Context context, String query) {
        // The authority and mode 1 (DATABASE_MODE_QUERIES) must match the suggestions provider's
        // own setup.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                "com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider", 1);
        suggestions.saveRecentQuery(query, null);
    }

    public static void clearHistory(Context context) {
        new SearchRecentSuggestions(context,
                "com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider", 1).clearHistory();
    }
}
