package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.index.model.ActivitySitesBean;

import java.util.List;

/**
 * The markets of the cash-back filter, shown as CategoryGridAdapter shows the categories.
 */
public class SiteGridAdapter extends CategoryGridAdapter {

    public SiteGridAdapter(Context context, List<ActivitySitesBean.ActivitySiteItem> items) {
        super(context, items);
    }
}
