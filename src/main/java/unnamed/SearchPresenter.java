/*
 * Runs both calls on the io scheduler and reports to the view on the main thread.
 * loadHotSuggestions fetches /hot_suggest/list.json and builds a HotSuggestBean from each object's
 * name and tab. It passes that list to the view, or an empty list on any error. querySuggestions
 * builds the content URI of the searchable's suggestion authority and queries it with the suggest
 * selection and the typed text. It hands the resulting cursor to showSuggestions together with
 * whether the text was empty.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.youdao.huihui.deals.search.model.HotSuggestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the hot words of each tab from the hot-word list the query screen also reads
 * (/hot_suggest/list.json, entries {name, tab}), and asks the searchable's suggestions provider
 * for the typed words, off the main thread.
 */
public class SearchPresenter implements SearchContract.Presenter {
    /**
     * Used only to reach the content resolver.
     */
    private final Context context;
    private final SearchContract.View view;

    public SearchPresenter(Context context, SearchContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadHotSuggestions() {
        Observable.fromCallable(new Callable<List<HotSuggestBean>>() {
            @Override
            public List<HotSuggestBean> call() {
                List<HotSuggestBean> words = new ArrayList<>();
                JSONArray data = ResponseParser.parseDataArray(
                        HttpClientUtils.getRequestText(AppConstants.baseUrl + "/hot_suggest/list.json"));
                // A null data array ends the loop at once, giving an empty list.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject word = data.optJSONObject(i);
                    // Non-object entries are skipped; optString gives "" for a missing name or
                    // tab.
                    if (word != null) {
                        words.add(new HotSuggestBean(word.optString("name"), word.optString("tab")));
                    }
                }
                return words;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotSuggestBean>>() {
                    @Override
                    public void accept(List<HotSuggestBean> words) {
                        view.setHotSuggestions(words);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any failure of the request or parsing ends here, so the view always
                        // receives a list and the stream does not surface the error elsewhere.
                        view.setHotSuggestions(new ArrayList<HotSuggestBean>());
                    }
                });
    }

    @Override
    public void querySuggestions(final SearchableInfo searchableInfo, final String query) {
        Observable.fromCallable(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                Cursor cursor = null;
                // Without a searchable or a suggestion authority, no query is made.
                if (searchableInfo != null && searchableInfo.getSuggestAuthority() != null) {
                    Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                            .authority(searchableInfo.getSuggestAuthority())
                            .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).build();
                    // The query text is the only selection argument; projection and sort order are
                    // null, leaving both to the provider.
                    cursor = context.getContentResolver().query(uri, null,
                            searchableInfo.getSuggestSelection(), new String[]{query}, null);
                }
                // The view reads the count of what it is given.
                return cursor != null ? cursor : new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Cursor>() {
                    @Override
                    public void accept(Cursor cursor) {
                        // The empty flag comes from the query text, not the cursor's count; the
                        // presenter never closes the cursor it hands over.
                        view.showSuggestions(cursor, query == null || query.length() == 0);
                    }
                });
    }
}
