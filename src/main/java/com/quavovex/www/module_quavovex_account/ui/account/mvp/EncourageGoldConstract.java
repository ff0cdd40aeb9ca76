package com.quavovex.www.module_quavovex_account.ui.account.mvp;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

/**
 * MVP contract for loading the encouragement settings.
 */
public interface EncourageGoldConstract {

    interface View extends IBaseView {

    }

    interface Model extends IBaseModel {
        void requestEncourageGold(ViewCallBack viewCallBack);
    }

    interface ViewCallBack extends IBaseViewCallBack {
        void requestEncourageGoldSuc(JsonObject jsonObject);

        /**
         * The error string is the text made from the exception by the model.
         */
        void requestEncourageGoldFailed(Exception exception, String errStr);
    }

    interface Presenter extends IBasePresenter {
        void requestEncourageGold();

    }
}
