/*
 * Stand-in for the multi-column list library's PLA_ListView (com.huewu.pla; not served), as
 * XMultiListView uses it: fixed header and footer rows kept in mHeaderViewInfos and
 * mFooterViewInfos around the rows that a subclass makes from the adapter; mDataSetObserver
 * rebuilds the rows when the data or the fixed rows change.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Unlike the library's PLA_ListView, which places each item itself, list positions here are rows
 * of the platform ListView: headers, then the item rows the subclass builds, then footers. As a
 * result, click and selection positions count rows, not adapter items.
 */
public abstract class PLA_ListView extends PLA_AbsListView {
    protected final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<>();
    protected final ArrayList<FixedViewInfo> mFooterViewInfos = new ArrayList<>();
    protected DataSetObserver mDataSetObserver;
    private ListAdapter userAdapter;

    public PLA_ListView(Context context) {
        super(context);
    }

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addHeaderView(View v) {
        addFixed(mHeaderViewInfos, v);
    }

    @Override
    public void addFooterView(View v) {
        addFixed(mFooterViewInfos, v);
    }

    private void addFixed(ArrayList<FixedViewInfo> infos, View v) {
        FixedViewInfo info = new FixedViewInfo();
        info.view = v;
        info.isSelectable = true;
        infos.add(info);
        if (mDataSetObserver != null) {
            mDataSetObserver.onChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (userAdapter != null && mDataSetObserver != null) {
            userAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        userAdapter = adapter;
        final RowAdapter rows = new RowAdapter();
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rows.notifyDataSetInvalidated();
            }
        };
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        super.setAdapter(rows);
    }

    /** How many rows the adapter's items fill. */
    protected abstract int getItemRowCount(ListAdapter adapter);

    /** The view of one row of items, reusing convertView where it can. */
    protected abstract View getItemRowView(ListAdapter adapter, int row, View convertView, ViewGroup parent);

    public static class FixedViewInfo {
        public View view;
        public Object data;
        public boolean isSelectable;
    }

    /** Header rows, then the item rows, then footer rows. */
    private final class RowAdapter extends BaseAdapter {
        private int itemRows() {
            return userAdapter == null ? 0 : getItemRowCount(userAdapter);
        }

        private FixedViewInfo fixed(int position) {
            if (position < mHeaderViewInfos.size()) {
                return mHeaderViewInfos.get(position);
            }
            int footer = position - mHeaderViewInfos.size() - itemRows();
            return footer >= 0 ? mFooterViewInfos.get(footer) : null;
        }

        @Override
        public int getCount() {
            return mHeaderViewInfos.size() + itemRows() + mFooterViewInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // Item rows give a null item and their row position as id, where the library's list
            // would return the user adapter's item and id.
            FixedViewInfo info = fixed(position);
            return info != null ? info.data : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            FixedViewInfo info = fixed(position);
            return info == null || info.isSelectable;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return fixed(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FixedViewInfo info = fixed(position);
            if (info != null) {
                return info.view;
            }
            return getItemRowView(userAdapter, position - mHeaderViewInfos.size(), convertView, parent);
        }
    }
}
