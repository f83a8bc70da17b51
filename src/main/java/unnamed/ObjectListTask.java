/*
 * Fetches a JSON data array from the given URL and converts each element into a DealItem for the
 * NetworkTask callback. The callback receives null when the data array is missing or when any
 * element throws while parsing, so a partial list is never returned. An empty array yields an
 * empty list.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * Loads a list of deal items, each one parsed by DealsJsonParser.parseWntItem.
 */
public final class ObjectListTask extends NetworkTask<Void, List<DealItem>> {
	private final String url;

	public ObjectListTask(String url, TaskCallback<List<DealItem>> callback) {
		super(callback);
		this.url = url;
	}

	@Override
	protected List<DealItem> doInBackground(Void... argObjects) {
		return parseItemList();
	}

	/**
	 * Parse a list of items.
	 */
	private List<DealItem> parseItemList() {
		String result = HttpClientUtils.getRequestText(url);
		JSONArray jsonData = ResponseParser.parseDataArray(result);
		if (jsonData == null) {
			return null;
		} else {
			List<DealItem> items = new LinkedList<DealItem>();
			try {
				for (int i = 0; i < jsonData.length(); i++) {
					DealItem curItem = DealsJsonParser.parseWntItem(jsonData.getJSONObject(i));
					items.add(curItem);
				}
				return items;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
