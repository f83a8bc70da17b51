/*
 * Sends a support request for one shopping list on an AsyncTask worker thread; the result is
 * always null, so the reply is only logged.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.youdao.huihui.deals.data.HuiShoppingListPage;

/**
 * 点赞
 */
public final class ShoppingListSupportTask extends AsyncTask<Object, Object, Object> {

    private HuiShoppingListPage shoppingListPage;
    private Context context;

    public ShoppingListSupportTask(Context context, HuiShoppingListPage shoppingListPage) {
        this.context = context;
        this.shoppingListPage = shoppingListPage;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Concatenation turns the id into text, so 42 gives "/goods_list/42/support"; unlike
        // DetailSupportTask, this request carries no device token.
        String id = "" + shoppingListPage.getId();
        String url = AppConstants.baseUrl + "/goods_list/" + id + "/support";

        Logger.verbose(context, "request support: " + url);
        String response = HttpClientUtils.getRequest(url);

        if (!StringUtils.isEmpty(response)) {
            Logger.verbose(context, "response: " + response);
        }
        return null;
    }
}
