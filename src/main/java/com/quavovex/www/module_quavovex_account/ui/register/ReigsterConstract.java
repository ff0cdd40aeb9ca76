package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter;

import java.util.Map;

/**
 * Contract between the register screen and RegisterPresenter. Each presenter request has a success
 * and a failure callback on View.
 */
public class ReigsterConstract {
    public interface Presenter extends IBasePresenter{
        void sendEmail(Map<String , Object> map);
        void sendSms(Map<String , Object> map);
        void userInfo();
    }
    /**
     * Views must also provide bindLifecycle through IBaseView, which the presenter uses for every
     * request.
     */
    public interface View extends IBaseView {
        void sendEmailFail();
        void sendEmailSuccess();
        void sendSmsFail();
        void sendSmsSuccess();
        void getUserInfoSuc(UserInformationBean informationBean);
        void getUserInfoFailed();
    }
}
