package com.quavovex.www.quavovex_library.mvp.upload;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;

import java.util.Map;

/**
 * Contract tying the upload model, presenter, view and callback together.
 */
public interface UpLoadPicConstract {
    interface Model extends IBaseModel {

        void upLoadPic(OSSKeyBean keyBean, boolean isScb, UpLoadPicConstract.ViewCallBack viewCallBack);
    }

    interface Presenter extends IBasePresenter {

        void upLoad(OSSKeyBean keyBean, boolean isScb);

        void upLoad(OSSKeyBean keyBean);
    }

    interface View extends IBaseView {

        void UpLoadPivSuc(String method);

        /**
         * The trailing varargs allow zero or more command names.
         */
        void UpLoadPicFailed(Map<String, Object> map, String method, Exception e, String errorMsg, String... cmd);
    }

    interface ViewCallBack extends IBaseViewCallBack {

        void uploadSuc(String st);

        void uploadFailed(Exception e, String errormsg);
    }
}
