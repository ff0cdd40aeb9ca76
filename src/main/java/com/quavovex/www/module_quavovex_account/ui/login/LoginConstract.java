package com.quavovex.www.module_quavovex_account.ui.login;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.module_quavovex_account.model.Gtbean;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * MVP contract for login. Raw JsonObject results flow from Model callbacks to the Presenter, which
 * parses them into beans for the View.
 */
public class LoginConstract {

    public interface View extends IBaseView {
        void loginSuc(LoginBean loginBean);

        /**
         * Here errMsg may carry a server error code such as "2096" instead of a message; see
         * LoginPresenter.
         */
        void loginFaild(Exception e, String errMsg);

        void gtInfoSuc(Gtbean gtbean);

        void gtInfoFaild(Exception e, String stringformJsonObject);

        void userInfoSuc(UserInfoBean userInfoBean);

        void userInfoFaild(Exception e, String errMsg);
    }

    public interface Presenter extends IBasePresenter {

        void login(Map<String, Object> params);

        void gtInfo(Map<String, Object> params);

        void informService();

        void userInfo(Map<String, Object> params);

    }

    public interface Model extends IBaseModel {

        void login(Map<String, Object> params, ViewCallBack viewCallBack);

        /**
         * Implementations may ignore params; LoginModel's request sends none.
         */
        void gtInfor(Map<String, Object> params, gtInfoCallBack gtInfoCallBack);

        void userInfo(Map<String, Object> params, UserInfoCallBack userInfoCallBack);

    }

    /**
     * bindLifecycle comes from IBaseViewCallBack and ties the request to the view's lifecycle.
     */
    public interface ViewCallBack extends IBaseViewCallBack {
        void loginSuc(JsonObject jsonArr);

        void loginFaild(Exception e, String errMsg);
    }

    public interface gtInfoCallBack extends IBaseViewCallBack {
        void gtInfoSuc(JsonObject jsonArr);

        void gtInfoFaild(Exception e, String errMsg);
    }

    public interface UserInfoCallBack extends IBaseViewCallBack {
        void userInfoSuc(JsonObject jsonArr);

        void userInfoFaild(Exception e, String errMsg);
    }
}
