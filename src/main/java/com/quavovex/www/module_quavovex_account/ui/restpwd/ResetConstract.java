package com.quavovex.www.module_quavovex_account.ui.restpwd;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter;

/**
 * Contract for the reset password screen. The presenter interface adds nothing beyond
 * IBasePresenter; the view has one success and one error callback per channel.
 */
public interface ResetConstract {
    interface ResetPresenter extends IBasePresenter {
    }

    interface ResetView extends IBaseView {
        /**
         * 重置密码请求成功
         */
        void resetEmailAskSuccess();

        /**
         * 重置密码请求失败
         */
        void resetEmailAskError();

        /**
         * Called when the phone reset request succeeds.
         */
        void resetLoginByPhoneAskSuccess();

        void resetLoginByPhoneAskError();
    }
}
