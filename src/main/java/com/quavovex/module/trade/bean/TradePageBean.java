package com.quavovex.module.trade.bean;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.frank.www.base_library.application.BaseApplication;

/**
 * Page model for the trade lists, giving them their own empty-page text.
 */
public class TradePageBean<T> extends BaseChildFragmengModel.PageBean<T> {

    public TradePageBean() {
        // Reads the string through the application context, so BaseApplication must be set up
        // before this constructor runs.
        setEmptyHint(BaseApplication.getContext().getString(R.string.pending_empty_hint));
    }
}
