package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of "user/bindTotpAsk": the TOTP secret and the otpauth uri that the QR code encodes.
 */
public class QrCodeBean extends BaseModelBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String secret;
        private String uri;

        public String getSecret() {
            return secret;
        }

        public String getUri() {
            return uri;
        }
    }
}
