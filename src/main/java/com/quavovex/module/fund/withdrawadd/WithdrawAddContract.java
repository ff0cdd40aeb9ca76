package com.quavovex.module.fund.withdrawadd;

import com.quavovex.www.quavovex_library.base.IBaseModel;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;

/**
 * Empty MVP contract. The activity implements only the outer interface and uses none of these.
 */
public interface WithdrawAddContract {

    interface View extends IBaseView {}

    interface ViewCallBack {}


    interface Presenter extends IBasePresenter {}


    interface Model extends IBaseModel {}
}
