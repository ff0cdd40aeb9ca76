package com.quavovex.www.module_quavovex_account.ui.safety.mvp;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.module_quavovex_account.model.NeedSecondVerifyBean;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract between the account-safety screen and its presenter: the view receives user info,
 * fund-password and second-verification results; the model and callback carry raw JSON.
 */
public interface UserInforConstract {
    interface View extends IBaseView{
        void getUserInfor(UserInformationBean bean);
        void getUserInforFailed(BaseModelBean.Error error);
        void changeFundPwdSuccess();
        void changeFundPwdError();
        void needSecondVarifiySuccess(NeedSecondVerifyBean bean);
        void needSecondVarifiyError();
    }
    interface Model extends IBaseModel {
        void  requestUserInfor(Map<String, Object> map, String url, UserInforCallBack callBack);
    }
    interface Presenter extends IBasePresenter {
        void  requestUserInfor(Map<String, Object> map, String url);
        void changeFundPwd();
        void needSecondVarifiy();
    }
    interface UserInforCallBack extends IBaseViewCallBack{
        /**
         * Success hands over the untyped JsonObject; parsing into a bean is left to the
         * implementer.
         */
        void callUserInforsuc(JsonObject bean);
        void callUserInforfailed(Exception exception, String message);
    }
}
