package com.quavovex.www.quavovex.ui.main;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.WebBannerBean;

import java.util.Map;

/**
 * The home screen's requests: the activity banner shown as a dialog, and the login notice to the
 * server.
 */
public interface MainContract {

    interface View extends IBaseView {
        void activeRequstSuc(WebBannerBean obj);

        void activeRequstFaild(Exception e, String msg);
    }

    interface Presenter {
        void activeRequst(Map<String, Object> map);

        void InformService();
    }
}
