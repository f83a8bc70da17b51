package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchViewHelper$1 implements TextView.OnEditorActionListener {

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
			Analytics.onEvent("search_click_keyboard_go_button");
		}
		// Returning false leaves the default editor action handling in place; this listener only
		// logs.
		return false;
	}
}
