package com.quavovex.module.fund.analysis.share;

import android.content.Context;
import android.view.ViewGroup;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.widget.share.BaseShareItemViewAdapter;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Pages are the prebuilt holders; holder order must match the three titles.
 */
public class AssetsAnalysisShareAdapter extends BaseShareItemViewAdapter {

    private List<ViewHolder> holderList;

    public AssetsAnalysisShareAdapter(List<ViewHolder> holderList) {
        this.holderList = holderList;
    }

    @Override
    public int getItemCount() {
        // Page count comes from the holder list, but only three titles exist, so more than three
        // holders breaks getPageTitle.
        return holderList.size();
    }

    @NotNull
    @Override
    public String getPageTitle(int position) {
        Context context = BaseApplication.getContext();
        String[] titles = {
                context.getString(R.string.profit_rate_today),
                context.getString(R.string.profit_rate_total),
                context.getString(R.string.asset_distribution)
        };
        // Throws for positions of three or more.
        return titles[position];
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // viewType is used as the index into the holder list, so each holder is handed out as-is
        // rather than inflated.
        return holderList.get(viewType);
    }

    /**
     * Holders fill themselves through initData, so binding does nothing.
     */
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

    }
}
