package com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.Map;

/**
 * Presenter and view pair for updating one favorite pair; the body map passed to the presenter is
 * handed back to the view on success.
 */
public class CoinChildContract {

    public interface Presenter extends IBasePresenter {
        void getUpdateFavorite(Map<String, Object> body);
    }

    public interface View extends IBaseView{
        void markSuc(Map<String, Object>  body);
        void markFaild(BaseModelBean.Error error);
    }

}
