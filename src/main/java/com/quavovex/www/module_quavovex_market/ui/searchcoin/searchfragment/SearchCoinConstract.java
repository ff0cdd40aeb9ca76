package com.quavovex.www.module_quavovex_market.ui.searchcoin.searchfragment;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

public class SearchCoinConstract {

    public interface Presenter {

        /**
         * The map holds the favorite request fields; the result arrives through markSuc or
         * markFaild.
         */
        void updateFavorite(Map<String, Object> data);
    }

    public interface View extends IBaseView {

        /**
         * Receives the same map that was sent, so the view can tell which row changed.
         */
        void markSuc(Map<String, Object> data);

        void markFaild(BaseModelBean.Error error);
    }
}
