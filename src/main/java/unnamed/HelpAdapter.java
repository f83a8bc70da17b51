/*
 * Backs an expandable help list whose groups are HelpInfo entries and whose children are each
 * entry's HelpSubInfo items. The constructor copies each group's child list into childLists, index
 * for index with groups, and every child method reads only from childLists. The adapter is also
 * the group-click listener: a click flips the group's selected flag and refreshes the list, and
 * getGroupView shows that flag as the selected state of the group icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HelpInfo;
import com.youdao.huihui.deals.data.HelpSubInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈 Adapter 
 *
 */
public final class HelpAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {

    public HelpAdapter(Context context, List<HelpInfo> groups) {
        this.context = context;
        this.groups = groups;

        // 获取childList信息
        for (HelpInfo helpInfo : this.groups ) {
            // childLists.get(i) holds the children of groups.get(i); groups added to the list
            // later get no entry here.
            childLists.add(helpInfo.getHelpSubInfos());
        }
    }
    
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return childLists.get(groupPosition).size();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        HelpSubInfo subInfo = (HelpSubInfo)getChild(groupPosition, childPosition);
        // Group and child rows each come from their own layout and holder, inflated only when no
        // row is offered for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_activity_child_layout, null);
            childHolder = new ChildHolder();
            childHolder.lastDivider = (View) convertView
                    .findViewById(R.id.help_activity_child_last_view);
            childHolder.subTitleView = (TextView)convertView.findViewById(R.id.help_sub_title);
            childHolder.infoView = (TextView)convertView.findViewById(R.id.help_info);
   
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder)convertView.getTag();
        }
        childHolder.subTitleView.setText(subInfo.getSubTitle());
        childHolder.infoView.setText(subInfo.getInfo());

        // 和Group分割线区分
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            childHolder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            childHolder.lastDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupHolder groupHolder;
        HelpInfo group = (HelpInfo)getGroup(groupPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_activity_group_layout, null);
            groupHolder = new GroupHolder();
            groupHolder.titleView = (TextView)convertView.findViewById(R.id.help_activity_group_title);
            groupHolder.iconView = (ImageView)convertView.findViewById(R.id.help_activity_group_icon);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder)convertView.getTag();
        }

        groupHolder.titleView.setText(group.getHelpTitle());
        
        // Both branches set the icon state, since a recycled group row may carry another group's
        // state.
        if(group.isSelected()) {
            groupHolder.iconView.setSelected(true);
        } else {
            groupHolder.iconView.setSelected(false);
        }
        return convertView;
    }

    /**
     * Notifies the listeners that the data set has changed.
     */
    @Override
    public final void notifyDataSetChanged() {
        // Only calls the base implementation, which tells registered observers to redraw.
        super.notifyDataSetChanged();
    }

    /**
     * 展开/收缩
     */
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        HelpInfo helpInfo = (HelpInfo)getGroup(groupPosition);
        if(helpInfo.isSelected()) {
            helpInfo.setSelected(false);
        } else {
            helpInfo.setSelected(true);
        }      
        notifyDataSetChanged();
        return false;

    }

    final class GroupHolder {
        ImageView iconView;
        TextView titleView;
    }
    
    final class ChildHolder {
        TextView subTitleView;
        TextView infoView;
        View lastDivider;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the underlying data.
     */
    @Override
    public final boolean hasStableIds() {
        // Reports the position-based ids above as stable.
        return true;
    }

    /**
     * Whether the child at the specified position is selectable.
     */
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected or clicked.
        return true;
    }

    private Context context;
    private List<HelpInfo> groups;
    /**
     * Filled once in the constructor from the group list.
     */
    private List<List<HelpSubInfo>> childLists = new ArrayList<List<HelpSubInfo>>();
}
