package com.quavovex.www.module_quavovex_account.ui.sms;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Forwards the bind request to BindPhoneModel and routes the result back to the view.
 */
public class BindPhonePresenter extends BasePresenter implements BindPhoneConstract.Presenter {
    private BindPhoneConstract.View view;
    private BindPhoneModel bindPhoneModel;

    public BindPhonePresenter(BindPhoneConstract.View view) {
        this.view = view;
    }

    @Override
    public void requesEnsure(Map<String, Object> params) {
        // Model is created on first request and reused for later ones.
        if (bindPhoneModel == null) bindPhoneModel = new BindPhoneModel();
        // The view's lifecycle transformer ties the request to the activity, so results stop being
        // delivered once the activity is destroyed.
        bindPhoneModel.getData(params, new PModeCallBack<EmptyBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return BindPhonePresenter.this.view.bindLifecycle();
            }

            @Override
            public void dataSuc(EmptyBean bean) {
                BindPhonePresenter.this.view.SendEnsureSuc(bean);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                BindPhonePresenter.this.view.SendEnsureFailed(error);
            }
        });

    }
}
