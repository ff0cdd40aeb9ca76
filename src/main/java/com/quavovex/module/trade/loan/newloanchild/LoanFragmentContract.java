package com.quavovex.module.trade.loan.newloanchild;

import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.module.trade.bean.LoanResultBean;
import com.quavovex.module.trade.bean.MarginAssetBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;

import java.util.Map;

/**
 * Contract between the loan fragment and its presenter: the presenter issues the requests and
 * reports each result back through one success and one failure method on the view.
 */
public interface LoanFragmentContract {

    public interface LoanFragmentView extends IBaseView {
        /**
         * Receives null when the loan request itself failed, otherwise a result that carries an
         * error.
         */
        void disposeError(LoanResultBean loanResultBean);

        void disposeSuccess();

        void getAssetFailed(BaseModelBean.Error error);

        void getAssetSuc(MarginAssetBean marginAssetBean);

        void getLimitFailed(BaseModelBean.Error error);

        void getLimitSuc(LoanRatesAndLimitsBean loanRatesAndLimitsBean);

        void getLoanListFailed(BaseModelBean.Error error);

        void getLoanListSuc(LoanDepthBean loanDepthBean);
    }

    public interface Presenter extends IBasePresenter {
        void getAsset(Map<String, Object> map);

        void getLimit(Map<String, Object> map);

        void getLoanList(Map<String, Object> map);

        /**
         * coinPair is expected in "A/B" form; the "/" is turned into "_" before sending.
         */
        void loan(boolean reserve, String amount, String coinSymbol, String coinPair);
    }
}
