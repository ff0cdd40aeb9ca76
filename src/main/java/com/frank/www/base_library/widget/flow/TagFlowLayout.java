package com.frank.www.base_library.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link FlowLayout} filled with the tags of a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> mAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        removeAllViews();
        if (adapter == null) return;
        addTags(adapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
