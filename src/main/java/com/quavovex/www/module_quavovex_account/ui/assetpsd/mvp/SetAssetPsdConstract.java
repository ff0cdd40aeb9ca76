package com.quavovex.www.module_quavovex_account.ui.assetpsd.mvp;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract tying the trade-password screen, its presenter and its model; the model reports to the
 * presenter through the two callback interfaces, which the presenter turns into View calls.
 */
public interface SetAssetPsdConstract {

    interface View extends IBaseView{
        void setTradePwdSuc(String suc);
        void setTradePwdFailed(Exception e, String error);
        void SendSmsSuc(String suc);
        void SendSmsFailed(Exception e,String error);
    }


    interface Presenter extends IBasePresenter{
        void requestSetTradePwd(Map<String,Object> params,String cmd);
        void requestSms(Map<String,Object> params,String cmd);
    }

    interface Model extends IBaseModel{
        /**
         * The callback also supplies bindLifecycle, so the request is tied to the screen that
         * started it.
         */
        void requestSetTradePwds(Map<String,Object> params, String cmd,SetTradePwdCallBack viewCallBack);
        void requestSms(Map<String,Object> params, String cmd,sendSmsCallBack viewCallBack);
    }

    interface  SetTradePwdCallBack extends IBaseViewCallBack {
        void callSetTradePwdSuc(JsonObject jsonObject);
        void callSetTradePwdFailed(Exception e,String errmsg);
    }


    interface sendSmsCallBack extends IBaseViewCallBack {
        void callSmsSuc(JsonObject jsonObject);
        void callSmsFailed(Exception e,String errmsg);
    }
}
