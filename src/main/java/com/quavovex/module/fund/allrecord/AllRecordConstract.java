package com.quavovex.module.fund.allrecord;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;

/**
 * Empty contract; this screen has no presenter or model of its own.
 */
public class AllRecordConstract {
    public interface View extends IBaseView {

    }

    public interface ViewCallBack {

    }

    public interface Model extends IBasePresenter {

    }

    public interface Presenter extends IBasePresenter {

    }
}
