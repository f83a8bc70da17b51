/*
 * Lays out guide sections as two rows each: even positions show a numbered title and odd positions
 * a WebView holding the section's HTML, with position p always mapped to section p/2, so position
 * 5 is the content of section 2. Since either kind of row may be offered for reuse as the other
 * kind, each branch first checks the offered row for its own child view and inflates a fresh one
 * if it is absent. Link taps inside a WebView are caught: guide links open the in-app guide
 * screen, other links that are not protocol URLs open BrowserActivity, and the WebView itself
 * never navigates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.data.HuiGuideSection;

import java.util.List;

/**
 * 玩物指南内容Adapter
 * 每个Section界面需要两个位置，
 * 一个是标题的位置，一个是内容的位置。
 */
public final class GuideAdapter extends BaseAdapter {

    private LinearLayout container;

    public GuideAdapter(Context context, List<HuiGuideSection> sections,
                        LinearLayout container) {
        this.context = context;
        this.sections = sections;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = container;
    }

    /**
     * 每个Section占标题和内容两项
     */
    @Override
    public final int getCount() {
        // Two rows per section, so 3 sections give 6 rows and an empty list gives none.
        return sections.size() * 2;
    }

    @Override
    public final Object getItem(int position) {
        // Even positions give the section's title string; odd positions give the HuiGuideSection
        // object itself.
        if (position%2 == 0) {
            return sections.get(position / 2).getTitle();
        } else {
            return sections.get(position / 2);
        }
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    /**
     * 偶数位置为标题，奇数位置为WebView内容
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HuiGuideSection section = sections.get(position/2);
        if (position%2 == 0)

        {
            TitleHolder titleHolder;
            // A recycled row is used only if it contains the title view; a content row offered
            // here is discarded and a title row inflated.
            if (convertView == null || convertView.findViewById(R.id.guide_web_title) == null) {
                convertView = inflater.inflate(R.layout.list_item_guide_title_view, null);
                titleHolder = new TitleHolder();
                titleHolder.titleView = (TextView) convertView.findViewById(R.id.guide_web_title);
                convertView.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) convertView.getTag();
            }
            // With more than one section the title gets a Chinese numeral prefix, e.g. position 2
            // gives chineseNumeral(2) + "、" + title; a single section shows its bare title.
            if (sections.size() > 1) {

                titleHolder.titleView.setText(StringUtils.chineseNumeral(position / 2 + 1) + "、" + section.getTitle());
            } else {
                titleHolder.titleView.setText(section.getTitle());
            }
        } else {
            WebHolder holder;

            // As with titles, a recycled row is used only if it contains the WebView.
            if (convertView == null || convertView.findViewById(R.id.guide_web) == null) {
                convertView = inflater.inflate(R.layout.list_item_guide_webview, null);
                // 根据list_item_guide_webview.xml界面生成View

                holder = new WebHolder();
                holder.webView = (WebView) convertView.findViewById(R.id.guide_web);
                convertView.setTag(holder);
            } else {
                holder = (WebHolder) convertView.getTag();
            }


            // A new client is set on every bind, replacing the one set earlier on this WebView.
            holder.webView.setWebViewClient(new WebViewClient() {
                // 覆写shouldOverrideUrlLoading实现内部显示网页
                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The method returns true for every URL, so protocol URLs are simply dropped
                    // and the WebView loads no link itself.
                    if (!StringUtils.isProtocolUrl(url)) {
                        Logger.debug(url);
                        if (url.contains("deals.example/guide/")) {
                            // The id is the text after "guide/": for ".../guide/123", indexOf
                            // finds the first "guide" and skipping its 5 letters plus the slash
                            // leaves "123".
                            String guideId = url.substring(url.indexOf("guide") + 6);
                            // 对于玩物指南，做转跳
                            DealsApplication.openGuide(context, guideId);
                        } else {
                            Intent browserIntent = new Intent(context, BrowserActivity.class);
                            browserIntent.putExtra("EXTRA_URL", url);
                            context.startActivity(browserIntent);
                        }
                    }
                    return true;
                }
            });
            String str = section.getContent();
            // The HTML is loaded against AppConstants.baseUrl, so relative links and resources in
            // the section resolve from there.
            holder.webView.loadDataWithBaseURL(AppConstants.baseUrl, str ,"text/html", "utf-8",null);
        }
        return convertView;
    }

    // WebView的holder
    final class WebHolder {
        WebView webView;
    }
    // TitleView的holder
    final class TitleHolder {
        TextView titleView;
    }

    /**
     * Sections shared with the caller; getCount, getItem and getView all index into this same
     * list.
     */
    private List<HuiGuideSection> sections;
    private LayoutInflater inflater;
    Context context;
}
