package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.UserPayInfo;

import java.util.List;

/**
 * Response of quick/user/pay_info: the user's payment accounts.
 */
public class UserPayInfoBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public long timestamp;
        /**
         * Each entry holds a whole list of payment methods.
         */
        public List<UserPayInfo> result;
    }
}
