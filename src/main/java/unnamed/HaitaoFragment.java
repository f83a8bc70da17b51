package unnamed;

import android.text.TextUtils;

/**
 * The haitao (overseas) tab of the new search screen: the overseas search results list.
 */
public class HaitaoFragment extends OverseasSearchFragment {

    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (isAdded()) {
            setSearchWords(keyword);
        } else {
            searchWords = keyword;
        }
    }
}
