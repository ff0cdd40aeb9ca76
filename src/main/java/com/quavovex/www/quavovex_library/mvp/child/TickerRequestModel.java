package com.quavovex.www.quavovex_library.mvp.child;

import com.quavovex.www.quavovex_library.model.TickerBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;

/**
 * Requests coin ticker data. It relies on the default function, which maps the first "result"
 * element to TickerBean.
 */
public class TickerRequestModel extends BaseTransferModel<TickerBean> {
    @Override
    public String getCmd() {
        return "quick/coin/ticker";
    }
}
