package com.quavovex.module.fund.allrecord.child;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract for loading one page of deposit or withdrawal records.
 */
public class RecordChildContract {
    public interface View extends IBaseView {
        /**
         * Called with the raw response only when it has no "error" object.
         */
        void suc(JsonObject jsonObject);

        /**
         * Receives server error text, or text produced from a transport failure.
         */
        void faild(Exception e, String msg);
    }

    public interface ViewCallBack extends IBaseViewCallBack {
        void suc(JsonObject jsonObject);

        void faild(Exception e, String msg);
    }

    public interface Presenter extends IBasePresenter {

        void transfer(Map<String, Object> params);
    }

    public interface Model extends IBaseModel {

        void transfer(Map<String, Object> params, ViewCallBack viewCallBack);
    }
}
