package com.quavovex.module.fund.child.overview;

import android.content.Context;
import android.view.View;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.network.urls.ApiUrls;

/**
 * Footer row that opens the account-system web page in the current language when tapped.
 */
public class OverviewFooterDelegate implements ItemViewDelegate {

    public OverviewFooterDelegate() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.bmf_funds_overview_footer;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OverviewFooterBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        Context context = holder.itemView.getContext();
        holder.itemView.setOnClickListener((View view) -> {
            // The URL is the account-system address with the language flag appended, and the title
            // is two joined strings.
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, ApiUrls.accountSystemUrl() + LanguageUtils.getLanguageFlag()
                    , context.getString(R.string.one_pic) + context.getString(R.string.learn_acc_system), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
