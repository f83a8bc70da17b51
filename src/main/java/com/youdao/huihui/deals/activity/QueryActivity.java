/*
 * Runs the search screen. onCreate loads the shop list and the hot-search words, each from stored
 * JSON or built-in defaults, and starts a HotSuggestTask whose callback swaps in fresh words. It
 * then wires the input field, the suggestion list and the hot-word grid. Each text change calls
 * updateSuggestions, which records currentQuery and starts a SuggestSearchTask against the
 * search-suggestion provider. A result is shown only if its query still matches currentQuery.
 * Every way of searching (Go button, keyboard action, suggestion tap, hot-word tap) ends in
 * performSearch, which saves the query to recent history and opens the results. onPause cancels
 * the latest pending suggestion task.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HotSuggest;
import com.youdao.huihui.deals.data.SuggestShop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.HotSuggestAdapter;
import unnamed.HotSuggestTask;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.SearchHistoryHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.NetworkTask;
import unnamed.SharedPrefsHelper;

/**
 * 搜索Activity.
 */
public class QueryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Gson Type for parsing the stored shop list from JSON.
	 */
	public static final Type SUGGEST_SHOP_LIST_TYPE = new TypeToken<List<SuggestShop>>(){}.getType();
	
	/**
	 * Holds the hot-word grid; it is hidden when an edit starts and shown again when the field is
	 * empty.
	 */
	View gridContainer;
	TextView historyText;
	/**
	 * The same list instance is given to HotSuggestAdapter, so the callback updates it in place
	 * with clear/addAll instead of replacing it.
	 */
	List<HotSuggest> hotSuggests;
	
	private GridView hotSuggestGrid;
	private SimpleCursorAdapter suggestAdapter;
	private View clearHistoryFooter;
	
	private SearchableInfo searchableInfo;
	/**
	 * The query of the most recent updateSuggestions call; SuggestSearchTask drops any result
	 * whose query no longer matches it.
	 */
	private String currentQuery;
	private EditText searchInput;
	private View clearInputButton;
	private AsyncTask<Void, Integer, Cursor> suggestTask;
	private String searchWords;
	private HotSuggestAdapter hotSuggestAdapter;
	private Activity activity;
	/**
	 * After onCreate this is never null: an empty preference, a parse exception or a null parse
	 * all fall back to defaultShops.
	 */
	private List<SuggestShop> shopList;
	private List<SuggestShop> defaultShops;
	
	/**
	 * HotSuggestTask reports true when it has stored a new word list under
	 * pref_hot_suggest/hot_suggest_list.
	 */
	private NetworkTask.TaskCallback<Boolean> hotSuggestCallback = new NetworkTask.TaskCallback<Boolean>() {
		@Override
		public void onResult(Boolean result) {
			Logger.verbose("hot suggest:" + result);
			if (result) {
				// The task stored the fresh words; show them in place of the ones shown so far.
				List<HotSuggest> fresh = gson.fromJson(SharedPrefsHelper.getString("pref_hot_suggest", "hot_suggest_list", ""),
						new TypeToken<List<HotSuggest>>(){}.getType());
				// An empty or unparsable stored list leaves the current words in place; the
				// adapter is notified either way.
				if (fresh != null && fresh.size() > 0) {
					hotSuggests.clear();
					hotSuggests.addAll(fresh);
				}
				hotSuggestAdapter.notifyDataSetChanged();
			}
		}
	    };
	   
	    /**
	     * Maps underscore JSON keys to camel-case fields, e.g. key "image_url" to field imageUrl.
	     */
	    protected final Gson gson = new GsonBuilder()
	    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
	    .create();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.onEventWithParam("search", "1", "pv");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			searchWords = bundle.getString("search_words");
		}
		
		SearchManager searchManager = (SearchManager)getSystemService(SEARCH_SERVICE);
        // Read from this activity's searchable metadata; SuggestSearchTask takes the suggestion
        // authority, path and selection from it.
        searchableInfo = searchManager.getSearchableInfo(getComponentName());
        
        shopList = new ArrayList<SuggestShop>();
        defaultShops = new ArrayList<SuggestShop>();
        defaultShops.add(new SuggestShop("美国亚马逊","http://amazon.com/",true));
        defaultShops.add(new SuggestShop("日本亚马逊", "http://www.amazon.co.jp", true));
        defaultShops.add(new SuggestShop("6pm", "http://www.6pm.com", true));
        
        defaultShops.add(new SuggestShop("淘宝", "http://m.taobao.com/", false));
        defaultShops.add(new SuggestShop("京东", "http://wap.jd.com/", false));
        
        defaultShops.add(new SuggestShop("亚马逊", "http://wap.amazon.cn/", false));
        defaultShops.add(new SuggestShop("网易考拉", "http://m.kaola.com/", false));
        defaultShops.add(new SuggestShop("天猫", "http://wap.tmall.com/", false));
        defaultShops.add(new SuggestShop("苏宁", "http://wap.suning.com/", false));
        
        try {
        	String localShopList = SharedPrefsHelper.getString("pref_suggest_shop", "shop_list", "");
        	// An empty string means no shop list has been stored yet.
        	if (localShopList.equals("")) {
				shopList = defaultShops;
			} else {
				shopList = gson.fromJson(localShopList, SUGGEST_SHOP_LIST_TYPE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			shopList = defaultShops;
		}
        if (shopList == null) {
			shopList = defaultShops;
		}
        
        // The task runs in the background while the stored words are shown at once; the callback
        // swaps in new ones when it reports true.
        new HotSuggestTask(hotSuggestCallback).execute();
		String localHotSuggest = SharedPrefsHelper.getString("pref_hot_suggest", "hot_suggest_list", "");
		hotSuggests = gson.fromJson(localHotSuggest, new TypeToken<List<HotSuggest>>(){}.getType());
		// Gson returns null for an empty string, so "nothing stored" and "stored empty list" both
		// lead to the built-in words.
		if (hotSuggests == null || hotSuggests.size() == 0) {
	        hotSuggests = new ArrayList<HotSuggest>();
	        
	        hotSuggests.add(new HotSuggest("muji"));
	        hotSuggests.add(new HotSuggest("斯凯奇"));
	        hotSuggests.add(new HotSuggest("lego"));
	        hotSuggests.add(new HotSuggest("kipling"));
	        hotSuggests.add(new HotSuggest("膳魔师"));
	       
	        hotSuggests.add(new HotSuggest("asics"));
	        hotSuggests.add(new HotSuggest("亚瑟士"));
	        hotSuggests.add(new HotSuggest("耐克"));
	        hotSuggests.add(new HotSuggest("adidas"));
		}
		
		
		//UI part
        setContentView(R.layout.activity_search);
        activity = this;
		gridContainer = findViewById(R.id.grid_container);
        // Find Views
        ListView listView = (ListView) findViewById(R.id.list_search_suggestions);
        historyText = (TextView)findViewById(R.id.search_history_txt);
        // Set event callbacks
        listView.setOnItemClickListener(this);
        clearHistoryFooter = getLayoutInflater().inflate(R.layout.footer_view_clear_history, null, false);
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(clearHistoryFooter);
        if (clearHistoryFooter != null) {
	        clearHistoryFooter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.onEvent("more_click_search_history");
					AlertDialog.Builder dialog = new AlertDialog.Builder(QueryActivity.this)
					.setMessage(QueryActivity.this.getResources().getString(R.string.content_confirm_clear_history))
					.setPositiveButton(QueryActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Analytics.onEvent("SEARCH_CLICK_CLEAR_HISTORY");
							// Clears the recent-query table of the app's suggestion provider. It
							// then re-runs the empty query so the list shows the now-empty
							// history.
							SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
							QueryActivity.this,
							"com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider",
							1);
							suggestions.clearHistory();
							updateSuggestions("");
							}
						})
						.setNegativeButton(QueryActivity.this.getResources().getString(R.string.no), null);
					dialog.show();
					}
				});
        }
	        
        // Maps the icon and first text column of each suggestion row to the row views. The adapter
        // starts with no cursor; SuggestSearchTask supplies one later through changeCursor.
        String[] from = {SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_TEXT_1};
        int[] to = {R.id.search_suggestion_icon, R.id.search_suggestion_text};

        suggestAdapter = new SimpleCursorAdapter(this, R.layout.list_item_search_suggestion, null, from, to);
        listView.setAdapter(suggestAdapter);
        
        hotSuggestGrid = (GridView) findViewById(R.id.hot_suggest_square_view);
        hotSuggestAdapter = new HotSuggestAdapter(getApplicationContext(), hotSuggests);
        hotSuggestGrid.setAdapter(hotSuggestAdapter);
        hotSuggestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped hot word is searched as-is and is not put into the input field.
				Analytics.onEventWithParam("search", "hot_suggest", hotSuggests.get(position).getName());
				performSearch(hotSuggests.get(position).getName());
			}
		});
        
        findViewById(R.id.btn_search_go).setOnClickListener(this);
        findViewById(R.id.title_btn_back).setOnClickListener(this);
        clearInputButton = findViewById(R.id.btn_search_clear_input);
        clearInputButton.setOnClickListener(this);
        // Bring up the input method, if it's not already.
        searchInput = (EditText) findViewById(R.id.edit_search);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The field's Go action, or an Enter key arriving as IME_NULL, submits. Returning
				// false lets the editor keep its default handling.
				if (actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					Analytics.onEvent("search_click_keyboard_go_button");
					submitSearch();
			        }
				return false;
			}
        });
        searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Any edit hides the hot-word grid; afterTextChanged brings it back only when the
				// text becomes empty.
				gridContainer.setVisibility(View.GONE);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit starts a new suggestion query. Typing "ab" starts one for "a" and one
				// for "ab", and a late result for "a" is discarded because currentQuery is then
				// "ab".
				updateSuggestions(s.toString());
				if (s.toString().equals("")) {
					gridContainer.setVisibility(View.VISIBLE);
				}
			}
		});
        searchInput.requestFocus();

        // The watcher is already attached, so setText here triggers updateSuggestions for the
        // preset words. The cursor is moved to the end of the text.
        String queryType = searchWords;
        if (null != searchInput
                && !StringUtils.isEmpty(queryType)) {
            searchInput.setText(queryType);
            Editable text = searchInput.getText();
            if (text != null) {
                searchInput.setSelection(text.length());
            }
        }

        // Without preset words no text change happens, so the empty query, which lists search
        // history, is started explicitly.
        if (StringUtils.isEmpty(searchWords)) {
            updateSuggestions("");
        }
}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the query from the text shown in the tapped row instead of from the cursor.
		TextView textView = (TextView) view.findViewById(R.id.search_suggestion_text);
		if (null != textView) {
			CharSequence query = textView.getText();
			if (null != query) {
				Analytics.onEvent("SEARCH_CLICK_SUGGEST");
				Editable str = searchInput.getText(); 
				if (str != null) {
					// Records an extra event when a row is picked while the input is empty, i.e.
					// from the history list.
					if (StringUtils.isEmpty(str.toString())) {
						Analytics.onEvent("SEARCH_CLICK_HISTORY_NO_INPUT");
					}
				}
				performSearch(query.toString());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_back: // Back button
			Analytics.onEventWithParam("search", "1", "back_press");
			finish();
			break;
		case R.id.btn_search_go:
			submitSearch();
			break;
		case R.id.btn_search_clear_input:
			searchInput.setText("");
			break;
		default:
			// Clicks from any other view are ignored.
			return;
		}
	}
	
	final void submitSearch() {
		Analytics.onEventWithParam("search", "1", "search_go");
		Editable text = searchInput.getText();
		if (text != null) {
			String query = text.toString();
			// Empty input only shows a toast; nothing is searched or saved.
			if (StringUtils.isEmpty(query)) {
				ToastUtils.showMessage("请输入搜索关键词");
			} else {
				performSearch(query);
			}
		}
	}
	
	/**
	 * Saving before opening the results means the query shows up in the history list the next time
	 * the screen opens with empty input.
	 */
	final void performSearch(String query) {
		SearchHistoryHelper.saveRecentQuery(QueryActivity.this, query);
		DealsApplication.openSearchResult (QueryActivity.this, query);
	}
	
	/**
	 * Queries the search-suggestion content provider off the main thread and hands the cursor to
	 * the list adapter on the main thread.
	 */
	final class SuggestSearchTask extends AsyncTask<Void, Integer, Cursor> {
	    private final Context context;
	    private final SearchableInfo searchable;
	    private final String query;
	
	    @Override
	    protected Cursor doInBackground(Void... params) {
	        Cursor cursor = null;
	        Context context = this.context;
	        SearchableInfo searchable = this.searchable;
	        String query = this.query;
	
	        // With no searchable info or no suggestion authority the cursor stays null, which
	        // onPostExecute treats as no results.
	        if (searchable != null) {
	            String authority = searchable.getSuggestAuthority();
	            if (authority != null) {
	                Uri.Builder uriBuilder = new Uri.Builder()
	                        .scheme(ContentResolver.SCHEME_CONTENT)
	                        .authority(authority)
	                        .query("")
	                        .fragment("");
	
	                String path = searchable.getSuggestPath();
	                if (path != null) {
	                    uriBuilder.appendEncodedPath(path);
	                }
	                uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
	
	                String pathInLine = searchable.getSuggestSelection();
	                String[] selectArgs = null;
	
	                // When the searchable declares a selection, the query becomes its single
	                // argument; otherwise it is appended as the last path segment.
	                if (pathInLine != null) {
	                    selectArgs = new String[] { query };
	                } else {
	                    uriBuilder.appendPath(query);
	                }
	
	                Uri uri = uriBuilder.build();
	                if (uri != null) {
	                    cursor = context.getContentResolver().query(uri,
	                            null, pathInLine, selectArgs, null);
	                }
	            }
	        }
	
	        return cursor;
	    }
	
	    @Override
	    protected void onPostExecute(Cursor cursor) {
	        // suggest searches all...  make sure it's for the correct query
	        if (query.equals(currentQuery)) {
	            // changeCursor closes the cursor the adapter held before, so only the newest one
	            // stays open.
	            suggestAdapter.changeCursor(cursor);
	            // With no rows, both the history label and the clear-history footer are hidden.
	            if (cursor == null || cursor.getCount() == 0) {
	                historyText.setVisibility(View.GONE);
	                clearHistoryFooter.setVisibility(View.GONE);
	            } else {
	                historyText.setVisibility(View.VISIBLE);
	            }
	        } else if (cursor != null) {
	            // A stale cursor is closed here because no adapter will ever own it.
	            cursor.close();
	        }
	    }
	    
	    @Override
	    protected void onCancelled(Cursor cursor) {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    
	    public SuggestSearchTask(final Context context, final SearchableInfo searchable,
	            final String query) {
	        this.context = context;
	        this.searchable = searchable;
	        this.query = query;
	    }
	}
	
	/**
	 * The empty query shows the clear-history footer and hides the clear-input button; any other
	 * query does the reverse.
	 */
	final void updateSuggestions(String query) {
	    currentQuery = query; // remember the current query, it will be used when results are returned.
	    
	    // Earlier tasks are not cancelled here; their results are dropped by the currentQuery
	    // check in onPostExecute.
	    suggestTask = new SuggestSearchTask(this, searchableInfo, query).execute();
	    if (StringUtils.isEmpty(query)) {
	        clearHistoryFooter.setVisibility(View.VISIBLE);
	        clearInputButton.setVisibility(View.GONE);
	    } else {
	        clearHistoryFooter.setVisibility(View.GONE);
	        clearInputButton.setVisibility(View.VISIBLE);
	    }
	}
	
	
	@Override
	public void onBackPressed() {
		Analytics.onEvent("SEARCH_CLICK_BACK");
		super.onBackPressed();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }
	
	@Override
	protected void onPause() {
	    // Cancels only the latest suggestion task before pausing.
	    AndroidUtils.cancelTask(suggestTask);
		super.onPause();
		PushManager.onPause(this);
	}
}
