/*
 * Pages through one search section's results without headers. onCreate reads the words and type
 * from the activity's intent extras. getDataUrl asks for page 1 and getPageUrl for page
 * requestCount + 1, both through UrlBuilder.searchUrl with that type. Results load via
 * SearchDealsLoader into SearchResultAdapter, which also opens a tapped row.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.data.HuiSearchMain;

import java.lang.reflect.Type;

/**
 * The full list of one search section (deals, or guides, lists and shared articles) without
 * section headers. The words and the section's secondType ("abroad", "inland" or "others") come
 * from the hosting activity's extras "search_words" and "type".
 */
public class SearchMoreListFragment extends PagedListFragment<HuiSearchMain> {

    private String searchWords;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the hosting activity's intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            searchWords = extras.getString("search_words");
            type = extras.getString("type");
        }
        if (type == null) {
            // Missing extras or a missing type both fall back to "others".
            type = "others";
        }
    }

    @Override
    public ArrayAdapter<HuiSearchMain> createAdapter() {
        return new SearchResultAdapter(getActivity());
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only the words go into the loader's args; the type travels in the URL.
        args.putString("search_words", searchWords);
        return new SearchDealsLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // Rows with a negative id are skipped; others are looked up in the adapter by id.
        if (id >= 0) {
            ((SearchResultAdapter) getAdapter()).openItem(getAdapter().getItem((int) id));
        }
    }

    @Override
    public String getDataUrl() {
        return UrlBuilder.searchUrl(searchWords, 1, type);
    }

    @Override
    public String getPageUrl() {
        // Example: with requestCount 2 the request is for page 3.
        return UrlBuilder.searchUrl(searchWords, requestCount + 1, type);
    }

    /**
     * Paging depends only on the page number, so nothing needs preparing.
     */
    @Override
    public void prepareNextPage() {
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public Type getDataType() {
        return null;
    }
}
