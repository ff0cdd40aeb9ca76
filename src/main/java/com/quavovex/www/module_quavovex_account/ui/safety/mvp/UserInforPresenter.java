package com.quavovex.www.module_quavovex_account.ui.safety.mvp;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.ChangeFundPwdBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.mvp.child.ChangeFundPwdModel;
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.module_quavovex_account.model.NeedSecondVerifyBean;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the safety screen; each request binds to the view's lifecycle through
 * bindLifecycle so results are tied to that lifecycle.
 */
public class UserInforPresenter extends BasePresenter implements UserInforConstract.Presenter {
    private UserInforConstract.View view;
    private UserInfoModel model;
    private ChangeFundPwdModel changeFundPwdModel;
    private NeedSecondVarifiyModel needSecondVarifiyModel;
    /**
     * The second-verification model is not built here; it is created lazily on the first
     * needSecondVarifiy call.
     */
    public UserInforPresenter(UserInforConstract.View view) {
        this.view = view;
        model= new UserInfoModel();
        changeFundPwdModel = new ChangeFundPwdModel();
    }

    @Override
    public void changeFundPwd() {
        // Sends an empty parameter map; success and failure both reach the view without any
        // payload or error detail.
        changeFundPwdModel.getData(new HashMap<>(), new IModel.ModelCallBack<ChangeFundPwdBean>() {
            @Override
            public void suc(ChangeFundPwdBean bean) {
                view.changeFundPwdSuccess();
            }

            @Override
            public void failed(Throwable throwable) {
                view.changeFundPwdError();
            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }
        });
    }

    @Override
    public void needSecondVarifiy() {
        // Lazy creation means repeated calls reuse one model instance.
        if(needSecondVarifiyModel == null) needSecondVarifiyModel = new NeedSecondVarifiyModel();
        // The true flag is passed to PModeCallBack for this request and for the user-info request
        // alike.
        needSecondVarifiyModel.getData(new HashMap<>(), new PModeCallBack<NeedSecondVerifyBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(NeedSecondVerifyBean bean) {
                view.needSecondVarifiySuccess(bean);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                // The error object is dropped; the view only learns that the check failed.
                view.needSecondVarifiyError();
            }
        });
    }

    @Override
    public void requestUserInfor(Map<String, Object> map, String url) {
        model.getData( map, new PModeCallBack<UserInformationBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(UserInformationBean bean) {
                view.getUserInfor(bean);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getUserInforFailed(error);
            }
        });
    }
}
