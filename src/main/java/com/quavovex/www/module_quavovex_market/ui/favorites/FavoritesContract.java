/*
 * Ties the favorites screen to its presenter: the presenter supplies the tab items through
 * View.initTab, and the view shows a tab's fragment by type through switchFrag.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites;

import com.quavovex.www.quavovex_library.base.IBasePresenter;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.widget.KingdomTabLayout;

import java.util.List;

public interface FavoritesContract {
    interface Presenter extends IBasePresenter {
        void initTab();
    }

    interface View extends IBaseView {
        void initTab(List<KingdomTabLayout.ItemBean> list);

        void switchFrag(int type);
    }
}
