package com.quavovex.www.module_quavovex_account.ui.changepwd;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.model.ChangePwdBean;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Contract between screen, presenter and model. The model hands raw JSON to ViewCallBack, and the
 * presenter turns it into a ChangePwdBean for View.
 */
public class ChangePwdConstract {

    public static interface View extends IBaseView {
        void changePwdFaild(Exception e, String errMsg);

        void changePwdSuc(ChangePwdBean bean);

        /**
         * Used by the set-password flow. Change-password success goes through changePwdSuc.
         */
        void setPwdSuc(String msg);
    }

    public static interface ViewCallBack extends IBaseViewCallBack {
        void changePwdFaild(Exception e, String errMsg);

        void changePwdSuc(JsonObject  map);
    }

    public static interface Model extends IBaseModel {
        void changePwd(Map<String, Object> map, ViewCallBack viewCallBack);
    }

    public static interface Presenter extends IBasePresenter {

        /**
         * Returns false on the first failing check, after setting that field's error.
         */
        boolean checkInput(TextInputView pwdItem, TextInputView pwdEditNew, TextInputView pwdEditNewAgain);

        void changePwd(Map<String, Object> map);
    }


}
