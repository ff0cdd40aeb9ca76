package com.quavovex.module.fund.withdrawgo;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.model.LoginVerifyMsgBean;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * MVP contract for confirming and sending a withdrawal: the model reports raw JSON, the presenter
 * turns it into the verify message or the new withdrawal id for the view.
 */
public class WithdrawGoConstract {

    public interface Model extends IBaseModel {
        void phoneConfirmAsk(Map<String, Object> parms, AskViewCallBack viewCallBack);

        void withdraw(Map<String, Object> parms, ViewCallBack viewCallBack);
    }

    public interface View extends IBaseView {
        void askSuc(LoginVerifyMsgBean msg);

        void askFaild(Exception e, String msg);

        /**
         * pid is the id of the withdrawal the server created.
         */
        void withdrawSuc(String pid);

        void withdrawFailed(Exception e, String msg);
    }

    public interface AskViewCallBack extends IBaseViewCallBack {
        void askSuc(JsonObject value);

        void askFaild(Exception e, String msg);
    }

    public interface ViewCallBack extends IBaseViewCallBack {
        /**
         * Called for any reply, even when the server reports failure inside the JSON.
         */
        void withdrawSuc(JsonObject value);

        void withdrawFaild(Exception e, String msg);
    }

    public interface Presenter extends IBasePresenter {
        void phoneConfirmAsk(Map<String, Object> parms);

        void withdraw(Map<String, Object> parms);
    }
}
