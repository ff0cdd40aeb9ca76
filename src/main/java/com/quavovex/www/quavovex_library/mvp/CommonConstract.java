package com.quavovex.www.quavovex_library.mvp;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract tying a generic command request to its view: the presenter takes a command name and
 * parameter map, the model performs the call, and results return to the view with the original
 * map, command and extra params.
 */
public interface CommonConstract {
    interface Presenter extends IBasePresenter {
        void request(Map<String, Object> map, String cmd, String... params);
    }

    interface Model extends IBaseModel {
        void request(Map<String, Object> map, String cmd, ViewCallBack viewCallBack);
    }

    interface View extends IBaseView {
        void suc(Map<String, Object> map, String cmd, String result, String... params);

        void failed(Map<String, Object> map, String cmd, Exception e, String errormsg, String... params);
    }

    interface ViewCallBack extends IBaseViewCallBack {
        void suc(JsonObject result);

        void failed(Exception e, String errormsg);
    }
}
