package com.quavovex.module.trade.lend;

import com.quavovex.module.trade.bean.LendAssetsBean;
import com.quavovex.module.trade.bean.LendOrderBookBean;
import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;

import java.util.List;
import java.util.Map;

/**
 * Contract between the lend screen and its presenter; every request has a success and a failure
 * callback on View.
 */
public interface LendContract {


    interface View extends IBaseView {

        public void getLoanListSuc(LoanDepthBean bean);
        public void getLoanListFailed(BaseModelBean.Error e);
        public void getLimitSuccess(LoanRatesAndLimitsBean bean);
        public void getLimitError();
        public void getLendCoinListSuc(List<String> list);
        public void getLendCoinListFailed(BaseModelBean.Error e);
        public void getLendAssetSuc(LendAssetsBean bean);
        public void getLendAssetFailed(BaseModelBean.Error e);

        /**
         * Lend publishing reports its failure with no error payload, unlike the list and asset
         * calls.
         */
        public void requestLendSuccess(LendOrderBookBean bean);
        public void requestLendError();
    }

    interface Presenter extends IBasePresenter {

        public void getLoanList(Map<String,Object> params);
        public void getLimit();
        public void requestLendCoinList();
        public void getLendAsset(Map<String,Object> params);
        /**
         * The rate is passed as an int, so any scaling of the interest rate must happen before
         * this call.
         */
        public void requestLend(String symbol,String length, double amount, int rate, boolean is_continue);
    }
}
