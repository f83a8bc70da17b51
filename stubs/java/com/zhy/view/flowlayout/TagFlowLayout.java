/*
 * Stand-in for the flow layout's TagFlowLayout (com.zhy.view.flowlayout; an open-source widget
 * that no registry serves): shows one view per item of a tag adapter (the app's copy,
 * unnamed.TagAdapter) and lets one tag be chosen. A tap selects a tag, or clears it when it is
 * the chosen one; the adapter's selectedPositions holds the choice and the listener gets it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

import unnamed.TagAdapter;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private a selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> tagAdapter) {
        adapter = tagAdapter;
        adapter.listener = new TagAdapter.DataChangedListener() {
            @Override
            public void onDataChanged() {
                showTags();
            }
        };
        showTags();
    }

    public void setOnSelectListener(a listener) {
        selectListener = listener;
    }

    private <T> void addTags(TagAdapter<T> tags) {
        for (int i = 0; i < tags.items.size(); i++) {
            final int position = i;
            View tag = tags.getView(this, i, tags.items.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void showTags() {
        removeAllViews();
        addTags(adapter);
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean selected = adapter.selectedPositions.contains(i);
            tag.setSelected(selected);
            if (tag instanceof Checkable) {
                ((Checkable) tag).setChecked(selected);
            }
        }
    }

    private void toggle(int position) {
        boolean wasSelected = adapter.selectedPositions.contains(position);
        adapter.selectedPositions.clear();
        if (!wasSelected) {
            adapter.selectedPositions.add(position);
        }
        showSelection();
        if (selectListener != null) {
            selectListener.a(new HashSet<>(adapter.selectedPositions));
        }
    }

    /** Listener for the chosen positions. */
    public interface a {
        void a(Set<Integer> selectPosSet);
    }
}
