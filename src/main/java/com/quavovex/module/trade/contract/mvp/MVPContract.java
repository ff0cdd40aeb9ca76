package com.quavovex.module.trade.contract.mvp;

import androidx.annotation.StringRes;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.bean.CPendPushBean;
import com.quavovex.module.trade.bean.CRepoPushBean;
import com.quavovex.module.trade.bean.RespOrderOpenBean;
import com.quavovex.module.trade.contract.model.TradeOperationModel;
import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.CPriceLimitBean;
import com.quavovex.www.quavovex_library.model.ContractVlueBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean;

/**
 * Contract binding the contract trading view, presenter and model.
 */
public class MVPContract {

    public interface Model extends IBaseModel {

    }

    public interface View extends IBaseView {

        void refreshTikcer(TickerData data);

        /**
         * Overload refreshing by pair and type instead of pushing ticker data.
         */
        void refreshTikcer(String coinPair,int type);

        void refreshDeep(DepthDataBean.DataBean deep);

        void updateValue(ContractVlueBean balanceBean);

        void updateBalance(String balance);

        void updateRepoPush(CRepoPushBean repoPushBean);

        void updatePendPush(CPendPushBean pendPush);

        void updateExponent(String exponent);

        void registChanal(ContractModel contractModel);

        void setLever(String lever);

        void setAvailMargin();

        /**
         * Quantities are ints here, while the coin model keeps them as strings or BigDecimal.
         */
        void setDealNum(int dealBuy, int dealSell);

        void setCanDealNum(int canDealBuy, int canDealSell);

        void setLimitPrice(CPriceLimitBean limitPriceBean);

        void OrderOpenSuc(RespOrderOpenBean respOrderOpenBean);

        void OrderOpenFail(BaseModelBean.Error respOrderError);

        /**
         * Lets the presenter schedule work through the view, tied to the view's lifetime.
         */
        void postDelayed(Runnable runnable, long delayTime);

        void setUnitView(boolean isUnit);

        void setRatePredict(String estimateRate);

        void setRateCurr(String rate);

        void setRateRestTime(String time);

        void setPandType(TradeOperationModel model);
        void setDigit(int price);
        /**
         * Overload that also sets value digits next to price digits.
         */
        void setDigit(int price,int value);

        void showToast(@StringRes int resId);

        void showToast(String msg);

        void loginView();

        void unLoginView();

        void showProgressDialog();
        void dismissProgressDialog();
    }

    public interface Presenter extends IBasePresenter {

        void refresh();

        /**
         * Toggles the unit display and returns the new state; the overload sets it explicitly.
         */
        boolean setShowUint();

        boolean setShowUint(boolean dataUnit);

        void registChanal(String tickerChannel);

        void setDeepDigit(int i);

        void setDeepType(int i);
    }

}
