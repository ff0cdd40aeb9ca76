package app.restpwd.callbacks;

import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;

import kotlin.jvm.functions.Function1;

/**
 * Despite the parameter name, the text is handled as captcha success.
 */
public final class RestPwdTextCallback implements Function1 {

    public final RestPwdActivity activity;

    public RestPwdTextCallback(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.onCaptchaSucceeded((String) errorMessage);
        return null;
    }
}
