package com.quavovex.www.module_quavovex_account.manager;

/**
 * Addresses of the captcha service, relative to the current API domain.
 */
public class AddressUtils {

    /**
     * API1 of the Geetest flow (GET): returns gt, challenge, new_captcha and fallback.
     */
    public static String ADDRESS_DEFAULT_BASE() {
        return "/v1/captcha/gt";
    }
}
