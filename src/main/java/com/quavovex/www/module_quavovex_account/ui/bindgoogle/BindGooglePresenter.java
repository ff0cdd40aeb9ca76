package com.quavovex.www.module_quavovex_account.ui.bindgoogle;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.module_quavovex_account.model.QrCodeBean;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Creates the model lazily, on the first QR request, and sends results straight to the view.
 */
public class BindGooglePresenter extends BasePresenter implements BindGoogleConstract.Presenter {
    private BindGoogleConstract.View view;
    private GoogleSecretModel secretModel;

    public BindGooglePresenter(BindGoogleConstract.View view) {
        this.view = view;
    }

    @Override
    public void requestQRcode(Map<String, Object> param) {
        if (secretModel == null) {
            secretModel = new GoogleSecretModel();
        }
        // The true passed to PModeCallBack is kept as given; the callback forwards lifecycle
        // binding, failures and success to the view.
        secretModel.getData(param, new PModeCallBack<QrCodeBean>(true) {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error e) {
                view.getQRcodeFailed(e);
            }

            @Override
            public void dataSuc(QrCodeBean json) {
                view.getQRcodeSuc(json);
            }
        });

    }
}
