/*
 * Opens the left entry of a two-entry goods row when its cell is tapped. On each click it reads
 * the entry list that AbroadListAdapter stored under TAG_HUI_DEAL on the row view and takes
 * element 0. An all-buy entry opens its URL; any other entry opens a detail page by its goods
 * channel and id. Each path first logs an analytics event.
 */
package unnamed;

import android.view.View;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiListMain;

import java.util.List;

final class AbroadLeftClickListener implements View.OnClickListener {
    final AbroadListAdapter adapter;
    final View itemView;

    AbroadLeftClickListener(AbroadListAdapter listAdapter, View buyItemHolder) {
        adapter = listAdapter;
        itemView = buyItemHolder;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("HuiAbroadAdapter Left Click");
        // The list is read at click time, so after recycling the row opens the entries it was last
        // bound to.
        HuiListMain huiDealsHolder = (HuiListMain) ((List) itemView.getTag(R.id.TAG_HUI_DEAL)).get(0);
        if (huiDealsHolder.isAllBuy()) {
            Analytics.onEvent("abroad_click_all_buy");
           DealsApplication.openUrl(adapter.getContext(), huiDealsHolder.getAllBuyItem().getUrl(), new int[0]);
        } else {
            Analytics.onEvent("abroad_click_detail");
           DealsApplication.openDetail(adapter.getContext(), Boolean.valueOf(false), huiDealsHolder.getGoodsItem().getChannel(),
                    Long.toString(huiDealsHolder.getGoodsItem().getId()));
        }
    }
}
