package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Flags telling whether and how a second check is needed before a trade.
 */
public class SecondVerifyBean extends BaseModelBean {
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;

        public static class ResultBean {
            public int need_email;	// 是否需要二次验证   1为需要，0为不需要
            /**
             * 0 means within 24 hours and 1 means more than 24 hours.
             */
            public int is_top;	//  0, 时间没超过24小时，1, 24小时以上
            public int is_phone;	//   是否有手机号？0,没有，验证时不需要短信验证码，1，否则短信验证码
        }
    }
}
