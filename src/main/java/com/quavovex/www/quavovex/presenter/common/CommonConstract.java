package com.quavovex.www.quavovex.presenter.common;

import com.quavovex.www.quavovex.model.QueryPriceBean;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.AboutBean;

/**
 * Replies of the app's common requests: the version information and the price of a coin.
 */
public interface CommonConstract {

    interface View extends IBaseView {
        void versionInfoSuc(AboutBean aboutBean);

        void versionInfoFaild(Exception e, String msg);

        void queryPriceSuc(String coinName, QueryPriceBean queryPriceBean);

        void queryPriceFaild(Exception e, String msg);
    }
}
