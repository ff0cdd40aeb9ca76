package com.quavovex.module.fund.withdraw;

import com.quavovex.module.fund.bean.TransferInfoBean;
import com.quavovex.module.fund.bean.WithdrawBean;
import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Withdraw MVP contract: the model reports raw JSON through the callback types, the presenter
 * parses it and reports beans to the view.
 */
public interface WithdrawContract {
    interface Model extends IBaseModel {
        void transfer(Map<String, Object> map, ViewCallBack viewCallBack);
        void withdraw(Map<String, Object> map, WithdrawCallBack viewCallBack);
    }
    interface Presenter extends IBasePresenter {
        void transfer(Map<String, Object> map);
        void withdraw(Map<String, Object> map);
        /**
         * May call show24Hint on the view when the server answers with code 10415.
         */
        void check24hWithdraw(String coinSymbol);
    }
    interface View extends IBaseView {
        void transferFaild(Exception e, String msg);
        void transferSuc(TransferInfoBean bean);
        void withdrawFaild(Exception e, String msg);
        void withdrawSuc(WithdrawBean bean);
        void show24Hint();

    }
    interface ViewCallBack extends IBaseViewCallBack {
        void transferFaild(Exception e, String msg);
        void transferSuc(JsonObject data);
    }

    interface WithdrawCallBack extends IBaseViewCallBack {
        void withdrawFaild(Exception e, String msg);
        void withdrawSuc(JsonObject data);
    }
}
