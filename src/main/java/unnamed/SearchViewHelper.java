/*
 * Works on a search menu item and its AutoCompleteTextView, both held in public fields the caller
 * fills in. It can set the query text, close the suggestion dropdown and clear focus from the
 * action view. It also includes a listener that logs presses of the keyboard Go action.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

public final class SearchViewHelper  {

	public Activity activity;

	public Menu menu;

	public AutoCompleteTextView searchInput;

	public MenuItem searchItem;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void setQueryText(String query) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// A non-empty query first expands the action view, then fills the input and puts the
			// cursor after the last character. searchItem must be non-null whenever searchInput
			// is. The dropdown is closed even for an empty query, but below API 14 this method
			// does nothing.
			if (searchInput != null && !StringUtils.isEmpty(query)) {
				searchItem.expandActionView();
				searchInput.setText(query);
				Editable text = searchInput.getText();
				// set cursor to end of string
				if (text != null) {
					searchInput.setSelection(text.length());
				}
			}
			dismissDropdown();
		}
	}

	public void dismissDropdown() {
		if (searchInput != null) {
			searchInput.dismissDropDown();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void clearActionFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& searchItem != null) {
			View v = searchItem.getActionView();
			if (v != null) {
				v.clearFocus();
			}
		}
	}

	public static final class GoActionLogger implements TextView.OnEditorActionListener {

		@Override
		public final boolean onEditorAction(TextView view, int actionId,
				KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				Analytics.onEvent("search_click_keyboard_go_button");
			}
			// Returning false leaves the action unhandled, so the default Go behaviour still runs
			// after the event is logged.
			return false;
		}
	}
}
