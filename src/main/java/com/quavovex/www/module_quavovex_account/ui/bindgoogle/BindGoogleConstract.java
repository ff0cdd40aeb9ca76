package com.quavovex.www.module_quavovex_account.ui.bindgoogle;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_quavovex_account.model.QrCodeBean;

import java.util.Map;

/**
 * Contract for getting the QR code and secret used to bind the authenticator.
 */
public interface BindGoogleConstract {

    interface View extends IBaseView {
        void getQRcodeSuc(QrCodeBean bean);

        void getQRcodeFailed(BaseModelBean.Error e);

    }

    interface Presenter extends IBasePresenter {
        /**
         * The map is sent as the request parameters.
         */
        void requestQRcode(Map<String, Object> map);

    }
}
