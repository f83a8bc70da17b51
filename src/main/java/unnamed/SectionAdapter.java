/*
 * Shows guide section titles as a numbered list: the row at position p reads chineseNumeral(p + 1)
 * + "、" + title, so the first row gets the numeral for 1. Count, items and ids come straight from
 * the section list given to the constructor, with each id equal to its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiGuideSection;

import java.util.List;

/**
 * 玩物指南内容Adapter
 */
public final class SectionAdapter extends BaseAdapter {

    public SectionAdapter(Context context, List<HuiGuideSection> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public final int getCount() {
        return sections.size();
    }

    @Override 
    public final Object getItem(int position) {
        // The item is the HuiGuideSection itself, not its displayed text.
        return sections.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; its holder is kept as the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_section, null);
            holder = new ViewHolder();
            holder.sectionText = (TextView) convertView.findViewById(R.id.section_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is rebuilt on every call from the position, so a recycled row gets its new
        // number and title.
        holder.sectionText.setText(StringUtils.chineseNumeral(position + 1) + "、" + (sections.get(position).getTitle()));
        return convertView;
    }

    final class ViewHolder {
        TextView sectionText;
    }


    /**
     * The caller's list, kept as passed and indexed by every method here.
     */
    private List<HuiGuideSection> sections;
    private Context context;
}
