package com.quavovex.module.trade.loan;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;

public interface LoanContract {

    interface View extends IBaseView {

        /**
         * True means the dot indicator should show.
         */
        void checkDot(boolean isDot);

    }

    interface Presenter extends IBasePresenter {

        void checkDot(String coin);
    }


}
