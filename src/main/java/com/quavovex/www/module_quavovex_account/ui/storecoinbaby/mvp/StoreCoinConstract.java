package com.quavovex.www.module_quavovex_account.ui.storecoinbaby.mvp;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract tying the store-coin screen's view, model and presenter together; the model reports raw
 * results through ViewCallBack and the presenter turns them into View calls.
 */
public interface StoreCoinConstract {
    interface View extends IBaseView {
        /**
         * Called with the original parameters and command so one view can tell which request
         * failed.
         */
        void StoreCoinFailed(Map<String, Object> requestParam, String cmds, Exception e, String msg, String... postTag);
        void StoreCoinSuc(Map<String, Object> requestParam, String cmds, String json, String... postTag);
    }

    interface ViewCallBack extends IBaseViewCallBack {
        void failed(Exception e, String msg);
        void suc(JsonObject result);
    }

    interface Model extends IBaseModel {
        void request(Map<String, Object> requestParam, String cmds, ViewCallBack viewCallBack);
    }

    interface Presenter extends IBasePresenter {
        void request(Map<String, Object> requestParam, String cmds, String... postTag);
    }
}
