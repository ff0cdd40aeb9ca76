package com.frank.www.base_library.view.recyclerview;

import android.view.ViewGroup;

/**
 * Holder for the placeholder row; its layout is whatever resource id is passed as viewType, and it
 * binds no data.
 */
public class EmptyViewHolder extends SuperViewHolder {
    public EmptyViewHolder(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    public void updateItem(Object object) {

    }
}
