package com.quavovex.www.module_quavovex_account.ui.sms;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;

import java.util.Map;

/**
 * MVP contract for confirming the phone binding: the view gets exactly one of the two callbacks
 * per request.
 */
public interface BindPhoneConstract {
    interface View extends IBaseView {

        void SendEnsureSuc(EmptyBean bean);

        void SendEnsureFailed(BaseModelBean.Error error);
    }

    interface Presenter extends IBasePresenter {
        void requesEnsure(Map<String, Object> map);
    }
}
