package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.module_quavovex_account.model.AddUserByEmailAskBean;
import com.quavovex.www.module_quavovex_account.model.AddUserByPhoneAskBean;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter implements ReigsterConstract.Presenter {
    private ReigsterConstract.View view;
    private AddUserByEmailAskModel addUserByEmailAskModel = new AddUserByEmailAskModel();
    private AddUserByPhoneAskModel addUserByPhoneAskModel = new AddUserByPhoneAskModel();
    private UserInfoModel userInfoModel = new UserInfoModel();

    public RegisterPresenter(ReigsterConstract.View view) {
       this.view = view;
    }

    /**
     * Sends the email code request with the caller's map as parameters. Success or failure of the
     * request is all the view learns; the response bean is discarded.
     */
    @Override
    public void sendEmail(Map<String, Object> map) {
        // Passing true to PModeCallBack here and in sendSms differs from userInfo, which uses the
        // no-argument form.
        addUserByEmailAskModel.getData(map, new PModeCallBack<AddUserByEmailAskBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.sendEmailFail();
            }

            @Override
            public void dataSuc(AddUserByEmailAskBean bean) {
                view.sendEmailSuccess();
            }
        });
    }

    /**
     * Same flow as sendEmail, but for the SMS code; the response bean is ignored.
     */
    @Override
    public void sendSms(Map<String, Object> map) {
        addUserByPhoneAskModel.getData(map, new PModeCallBack<AddUserByPhoneAskBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.sendSmsFail();
            }

            @Override
            public void dataSuc(AddUserByPhoneAskBean addUserByPhoneAskBean) {
                view.sendSmsSuccess();
            }
        });
    }

    /**
     * Requests user info with an empty parameter map; only this call hands its bean on to the
     * view.
     */
    @Override
    public void userInfo() {
        userInfoModel.getData(new HashMap<>(), new PModeCallBack<UserInformationBean>() {

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getUserInfoFailed();
            }

            @Override
            public void dataSuc(UserInformationBean userInformationBean) {
                view.getUserInfoSuc(userInformationBean);
            }
        });
    }
}
