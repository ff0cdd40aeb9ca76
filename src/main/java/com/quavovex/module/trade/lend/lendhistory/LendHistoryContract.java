package com.quavovex.module.trade.lend.lendhistory;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * Contract between the lend history fragment and its presenter.
 */
public interface LendHistoryContract {

    interface Presenter extends IBasePresenter {


        void getLoanHistoryList(Map<String, Object> params, int page);
    }

    interface LendHistoryFragmentView extends IBaseView {



        void getLoanHistoryListFailed(BaseModelBean.Error errorBean);

        /**
         * page is passed back so the view knows whether to replace (page 1) or append results.
         */
        void getLoanHistoryListSuc(RecordBean recordBean, int page);
    }
}
