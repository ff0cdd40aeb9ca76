package com.quavovex.module.trade.lendcoin;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public interface LendCoinListContract {

    interface View extends IBaseView {

        /**
         * Receives the coin symbols of the first result group, in server order.
         */
        void getListSuc(List<String> beans);
        void getListFailed(BaseModelBean.Error e);

    }

    interface Presenter extends IBasePresenter {
        void getList();
    }

}
