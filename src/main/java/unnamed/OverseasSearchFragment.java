package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.activity.SearchResultTabActivity;
import com.youdao.huihui.deals.data.HuiSearchMain;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The "海淘" tab of the search results: the server's abroad results for the words, a page at a
 * time. The first page (loader 0) carries the section headers, later pages (loader 1) only rows.
 */
public class OverseasSearchFragment extends PagedListFragment<HuiSearchMain>
        implements SearchResultTabActivity.SearchWordsReceiver {

    protected String searchWords;

    /** The secondType that UrlBuilder.searchUrl sends for this tab. */
    protected String getSecondType() {
        return "abroad";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWords = getArguments().getString("search_words");
        }
    }

    @Override
    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
        if (listView != null) {
            listView.setSelection(0);
        }
        onRefresh2();
    }

    @Override
    public ArrayAdapter<HuiSearchMain> createAdapter() {
        return new SearchResultAdapter(getActivity());
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        args.putString("search_words", searchWords);
        args.putInt("position", id);
        SearchResultAdapter adapter = (SearchResultAdapter) getAdapter();
        adapter.searchWords = searchWords;
        adapter.secondType = getSecondType();
        return new SearchAbroadLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        if (id >= 0) {
            ((SearchResultAdapter) getAdapter()).openItem(getAdapter().getItem((int) id));
        }
    }

    @Override
    public String getDataUrl() {
        return UrlBuilder.searchUrl(searchWords, 1, getSecondType());
    }

    @Override
    public String getPageUrl() {
        // requestCount already counts the page being asked for.
        return UrlBuilder.searchUrl(searchWords, requestCount + 1, getSecondType());
    }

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
