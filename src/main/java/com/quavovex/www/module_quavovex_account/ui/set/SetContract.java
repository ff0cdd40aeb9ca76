package com.quavovex.www.module_quavovex_account.ui.set;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;

/**
 * Empty MVP contract for the settings screen; each role only extends its base interface.
 */
public class SetContract {
    public interface Model extends IBaseModel {

    }

    public interface View extends IBaseView {

    }

    public interface Precenter extends IBasePresenter {

    }

    public interface ViewCallBack {

    }
}
