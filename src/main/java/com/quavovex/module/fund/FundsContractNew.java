package com.quavovex.module.fund;

import com.quavovex.module.fund.child.bean.FundAllAssetBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;

/**
 * Contract between the fund entry page and its presenter.
 */
public class FundsContractNew {

    public interface View extends IBaseView {
        void updateAsset(FundAllAssetBean result);

    }

    public interface Presenter extends IBasePresenter {

        /**
         * Requests the combined asset totals, which are delivered through View.updateAsset.
         */
        void allAsset();

    }
}
