package com.quavovex.module.fund.recharge;

import com.quavovex.module.fund.bean.RechargeBean;
import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * MVP contract for the transfer-in request: the model reports raw JSON, the presenter turns it
 * into a RechargeBean for the view.
 */
public class RechargeConstract {

    public interface Model extends IBaseModel {
        void transfer(Map<String, Object> requestParam,ViewCallBack callBack);
    }

    public interface View extends IBaseView{

        /**
         * msg is the text to show; e may carry an empty message when the server returned a failure
         * code.
         */
        void transferFaild(Exception e,String msg);
        void transferSuc(RechargeBean resultbean);
    }

    public interface ViewCallBack extends IBaseViewCallBack{
        void transferFaild(Exception e,String msg);
        /**
         * Called for any HTTP response, even when the server reports failure inside the JSON.
         */
        void transferSuc(JsonObject result);
    }

    public interface Presenter extends IBasePresenter{
        void transfer(Map<String, Object> requestParam);
    }
}
