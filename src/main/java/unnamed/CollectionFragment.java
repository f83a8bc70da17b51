package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCollection2;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.List;

/**
 * 我的收藏: the signed-in user's collected products, a page at a time. The header that
 * CollectionListFragment scrolls lives in the host activity; it is added there over the list.
 */
public class CollectionFragment extends CollectionListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity.findViewById(R.id.collection_header) == null) {
            View header = inflater.inflate(R.layout.collection_header,
                    (ViewGroup) activity.findViewById(android.R.id.content), false);
            activity.addContentView(header, header.getLayoutParams());
        }
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putInt("ARG_HEADER_RES_ID", R.id.collection_header);
        getArguments().putInt("ARG_TAB_RES_ID", R.id.collection_tab);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((CustomActionBar) root.findViewById(R.id.guide_title)).setTitle(getTitle());
        return root;
    }

    protected String getTitle() {
        return "我的收藏";
    }

    @Override
    public String getDataUrl() {
        return AppConstants.baseUrl + "/collection/list.json?page=" + (requestCount + 1);
    }

    /**
     * Every item carries the list-wide counts; the header shows them from the first one.
     */
    @Override
    protected void replaceData(List data) {
        if (!data.isEmpty()) {
            reductionCountView.setText(countText((HuiCollection2) data.get(0)));
        }
    }

    protected String countText(HuiCollection2 first) {
        return "共收藏" + first.getTotal() + "件商品";
    }
}
