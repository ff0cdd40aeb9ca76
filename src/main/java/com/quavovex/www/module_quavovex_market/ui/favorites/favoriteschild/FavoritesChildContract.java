/*
 * Ties a favorites child list to its presenter: updateFavorite takes a map of request data, and
 * the view then receives markSuc with a data map or markFaild with an error.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

public class FavoritesChildContract {

    public interface Presenter extends IBasePresenter {

        void updateFavorite(Map<String, Object> data);
    }

    public interface View extends IBaseView {

        void markSuc(Map<String, Object> data);

        void markFaild(BaseModelBean.Error error);

    }

}
