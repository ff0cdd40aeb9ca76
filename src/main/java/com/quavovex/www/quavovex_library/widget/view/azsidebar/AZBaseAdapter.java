package com.quavovex.www.quavovex_library.widget.view.azsidebar;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Adapter of an A-Z list; rows that are {@link AZItemEntity} carry a letter.
 */
public class AZBaseAdapter<T> extends MultiItemTypeAdapter<T> {

    public AZBaseAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /** The letter of a row, or null when it has none. */
    public String getSortLetters(int position) {
        Object item = mDatas.get(position);
        return item instanceof AZItemEntity ? ((AZItemEntity<?>) item).getSortLetters() : null;
    }

    /** Position of the first row filed under the letter, or -1. */
    public int getSortLettersFirstPosition(String letter) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (letter != null && letter.equals(getSortLetters(i))) return i;
        }
        return -1;
    }
}
