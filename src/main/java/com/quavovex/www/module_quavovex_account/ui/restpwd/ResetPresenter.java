package com.quavovex.www.module_quavovex_account.ui.restpwd;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Sends reset password requests by email or phone and reports each outcome to the view. There is
 * one model per channel.
 */
public class ResetPresenter extends BasePresenter implements ResetConstract.ResetPresenter {
    private final ResetConstract.ResetView view;
    private ResetLoginByEmailAskModel resetLoginByEmailAskModel = new ResetLoginByEmailAskModel();
    private ResetCodePhoneUserModel resetCodePhoneUserModel = new ResetCodePhoneUserModel();

    public ResetPresenter(ResetConstract.ResetView view) {
        this.view = view;
    }

    /**
     * The map must already hold the email, language and any captcha fields; it is passed through
     * unchanged.
     */
    public void resetLoginByEmailAsk(Map<String, Object> map) {
        // The callback is built with true, matching the other reset call.
        resetLoginByEmailAskModel.getData(map, new PModeCallBack<EmptyBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.resetEmailAskError();
            }

            @Override
            public void dataSuc(EmptyBean emptyBean) {
                view.resetEmailAskSuccess();
            }

        });
    }

    /**
     * The phone counterpart of the email request. The map carries the phone, the country and any
     * captcha fields.
     */
    public void resetLoginByPhoneAsk(Map<String, Object> map) {
        resetCodePhoneUserModel.getData(map, new PModeCallBack<BaseModelBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.resetLoginByPhoneAskError();
            }

            @Override
            public void dataSuc(BaseModelBean baseModelBean) {
                view.resetLoginByPhoneAskSuccess();
            }
        });
    }
}
