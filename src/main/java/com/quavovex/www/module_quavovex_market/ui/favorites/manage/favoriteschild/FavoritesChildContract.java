package com.quavovex.www.module_quavovex_market.ui.favorites.manage.favoriteschild;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * Presenter and view pair for the favorites management list; markSuc receives the same body map
 * that was sent.
 */
public class FavoritesChildContract {

    public interface Presenter extends IBasePresenter {
        void updateFavorite(Map<String, Object> body);
    }

    public interface View extends IBaseView{
                void markSuc(Map<String, Object>  body);
        void markFaild(BaseModelBean.Error error);
    }

}
