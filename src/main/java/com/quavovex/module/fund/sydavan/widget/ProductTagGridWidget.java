package com.quavovex.module.fund.sydavan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder;
import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Lays out product tags in wrapping rows with a flexbox layout manager.
 */
@SuppressLint("CheckResult")
public class ProductTagGridWidget extends SuperRecyclerView {
    private final int spanCount;

    public ProductTagGridWidget(@NonNull Context context) {
        this(context, null);
    }

    public ProductTagGridWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Stored and not read here; FlexboxLayoutManager wraps tags by their width, not by a
        // column count.
        spanCount = 5;
        initView(parent -> new PBankProductTagItemHolder(parent));
        setLayoutManager(new FlexboxLayoutManager(getContext()));

    }
}
