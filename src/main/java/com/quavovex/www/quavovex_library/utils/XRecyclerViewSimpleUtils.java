package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.www.quavovex_library.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Shared setup for vertical XRecyclerView lists with the app's pull-to-refresh look.
 */
public class XRecyclerViewSimpleUtils {

    public static DividerItemDecoration getBaseDecoration(Context mContext) {
        DividerItemDecoration decoration;
        decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_rv_decoration));
        return decoration;
    }
    /**
     * Must run before the list shows, since it replaces the layout manager and refresh header
     * settings.
     */
    public static void init(Context mContext, XRecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // refresh progress style id from XRecyclerView's ProgressStyle
        rv.setRefreshProgressStyle(22);
        rv.setArrowImageView(R.drawable.vector_refresh_logo);
        rv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
    }
}
