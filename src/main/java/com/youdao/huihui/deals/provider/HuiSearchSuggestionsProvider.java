/*
 * Serves search suggestions that join the base class's recent-query rows with suggestions fetched
 * from a remote endpoint. The constructor sets the base class's authority, URI matcher, selection
 * and projection, and also registers the same path in a private matcher that query uses. query
 * always runs the base query first. For the suggestion path with a non-blank first argument, it
 * fetches and parses remote suggestions, passes them with the recent texts to
 * StringUtils.removeItems, builds extra rows and returns a MergeCursor with the recent rows first.
 * The remote request runs on the calling thread.
 */
package com.youdao.huihui.deals.provider;

import android.app.SearchManager;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.Html;
import android.text.TextUtils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiSuggestion;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpClientUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.UrlBuilder;

public class HuiSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    /**
     * Column order of the extra rows built in query: format, icon, text, intent data, id. Each row
     * there must list its values in this same order.
     */
    public static final String[] projection = {SearchManager.SUGGEST_COLUMN_FORMAT,
            SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA, BaseColumns._ID};

    /**
     * Kept apart from the base class's mUriMatcher; only code 1, the suggestion query path, gets
     * remote results.
     */
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public HuiSearchSuggestionsProvider() {
        uriMatcher.addURI("com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider",
                SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        // set up the recent-suggestions storage of the base class
        if (TextUtils.isEmpty("com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider")) {
            throw new IllegalArgumentException();
        }
        // Because this is false, the else branch below picks the one-column LIKE selection and a
        // projection with no second text line.
        mTwoLineDisplay = false;
        mAuthority = "com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider";
        mMode = 1;
        // Recent queries are read from the suggestions path under this authority.
        mSuggestionsUri = Uri.parse("content://" + mAuthority + "/suggestions");
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(mAuthority, SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        if (mTwoLineDisplay) {
            mSuggestionSelection = "display1 LIKE ? OR display2 LIKE ?";
            mSuggestionProjection = new String[]{"0 AS suggest_format", "'2130838088' AS suggest_icon_1",
                    "display1 AS suggest_text_1", "display2 AS suggest_text_2", "query AS suggest_intent_data",
                    "_id"};
        } else {
            // The SQL aliases map the stored display1 and query columns onto the suggestion column
            // names that the base query returns.
            mSuggestionSelection = "display1 LIKE ?";
            mSuggestionProjection = new String[]{"0 AS suggest_format", "'2130838088' AS suggest_icon_1",
                    "display1 AS suggest_text_1", "query AS suggest_intent_data", "_id"};
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match;
        match = uriMatcher.match(uri);
        // check the latest search suggestions first
        Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);

        switch (match) {
            case 1:
                // Null, empty or whitespace-only input skips the remote lookup. For example,
                // selectionArgs {"  "} trims to length 0, so only the recent rows are returned.
                if (selectionArgs == null || selectionArgs.length == 0
                        || selectionArgs[0].trim().length() == 0) {
                    break;
                }

                String queryString = selectionArgs[0];
                // Blocks until the remote text arrives. An empty or unparsable response gives an
                // empty list, so only the recent rows appear.
                List<HuiSuggestion> suggestions = parseSuggestions(
                        HttpClientUtils.getRequestText(UrlBuilder.suggestUrl(queryString)));
                List<String> suggestionTexts = new LinkedList<String>();
                for (HuiSuggestion suggestion : suggestions) {
                    suggestionTexts.add(suggestion.getValue());
                }
                // The remote texts and the texts already in the recent cursor both go to
                // StringUtils.removeItems, and its result becomes the list of rows to add.
                suggestionTexts = StringUtils.removeItems(suggestionTexts, extractSuggestionTexts(c));
                // 8 is only the starting row capacity; the cursor grows when there are more
                // suggestions.
                MatrixCursor mc = new MatrixCursor(HuiSearchSuggestionsProvider.projection, 8);
                // Row ids start at 0 and go up by one per row; for example, three remote texts get
                // ids 0, 1 and 2.
                long i = 0;
                for (String suggestion : suggestionTexts) {
                    // Format is null, and the text and intent data both carry the suggestion, so
                    // the intent data for a chosen row equals its shown text.
                    mc.addRow(new Object[]{
                            null,
                            R.drawable.ic_search_32,
                            suggestion,
                            suggestion,
                            i++
                    });
                }
                // Recent rows come first, then remote ones; the merge happens even when no remote
                // rows were added.
                c = new MergeCursor(new Cursor[]{c, mc});
                break;
        }
        return c;
    }

    /**
     * Reads the text-1 column of every row, starting from the first; an empty cursor gives an
     * empty list. The cursor is left positioned past its last row.
     */
    private static List<String> extractSuggestionTexts(Cursor suggestionCursor) {
        List<String> SuggestionTexts = new LinkedList<String>();
        int columnIndex = suggestionCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        if (suggestionCursor.moveToFirst()) {
            do {
                SuggestionTexts.add(suggestionCursor.getString(columnIndex));
            } while (suggestionCursor.moveToNext());
        }

        return SuggestionTexts;
    }

    /**
     * Turns the raw response into suggestions; a response that StringUtils.isEmpty rejects gives
     * an empty list.
     */
    private static List<HuiSuggestion> parseSuggestions(String response) {
        List<HuiSuggestion> suggestions = new LinkedList<HuiSuggestion>();
        if (!StringUtils.isEmpty(response)) {
            // Html.fromHtml decodes entities and drops markup before the text is treated as JSON.
            response = Html.fromHtml(response).toString();
            response = StringUtils.removeSpaces(response);
            String jsonString = response;
            // Strips a JSONP-style wrapper, so _hui_goods.updateCall({"r":[...]}); becomes
            // {"r":[...]}. replace removes every occurrence of the prefix, and the cut is made at
            // the last ");".
            if (jsonString.startsWith("_hui_goods.updateCall(")
                    && jsonString.endsWith(");")) {
                jsonString = jsonString.replace("_hui_goods.updateCall(", "");
                int index = jsonString.lastIndexOf(");");
                jsonString = jsonString.substring(0, index);
            }
            try {
                // Expects an object with an array r whose items carry lable, url and value;
                // optString gives empty text for a missing key.
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("r");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject sub = jsonArray.getJSONObject(i);
                    String lable = sub.optString("lable");
                    String url = sub.optString("url");
                    String value = sub.optString("value");
                    suggestions.add(new HuiSuggestion(lable, url, value));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Logger.error("error2, suggest json: " + jsonString);
            }
        }
        return suggestions;
    }
}
