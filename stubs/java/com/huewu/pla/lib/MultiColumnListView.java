/*
 * Stand-in for the multi-column list library's MultiColumnListView (com.huewu.pla; not served):
 * shows the adapter's items two to a row, side by side in equal columns, each row as tall as its
 * tallest item; a cell's view is reused for an item of the same view type.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView {
    private static final int COLUMNS = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getItemRowCount(ListAdapter adapter) {
        return (adapter.getCount() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected View getItemRowView(ListAdapter adapter, int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView
                : new LinearLayout(getContext());
        // The row's tag holds the view type each of its cells was made for.
        int[] oldTypes = rowView.getTag() instanceof int[] ? (int[]) rowView.getTag() : null;
        int[] types = new int[COLUMNS];
        View[] old = new View[COLUMNS];
        for (int i = 0; i < COLUMNS && i < rowView.getChildCount(); i++) {
            old[i] = rowView.getChildAt(i);
        }
        rowView.removeAllViews();
        for (int column = 0; column < COLUMNS; column++) {
            int position = row * COLUMNS + column;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (position >= adapter.getCount()) {
                types[column] = -1;
                rowView.addView(new View(getContext()), lp);
                continue;
            }
            types[column] = adapter.getItemViewType(position);
            View reuse = oldTypes != null && old[column] != null && oldTypes[column] == types[column]
                    && types[column] >= 0 ? old[column] : null;
            rowView.addView(adapter.getView(position, reuse, rowView), lp);
        }
        rowView.setTag(types);
        return rowView;
    }
}
