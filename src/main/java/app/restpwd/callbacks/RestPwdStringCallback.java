package app.restpwd.callbacks;

import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes captcha failure text on to the activity for handling.
 */
public final class RestPwdStringCallback implements Function1 {

    public final RestPwdActivity activity;

    public RestPwdStringCallback(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.onCaptchaFailed( (String) errorMessage );
        return null;
    }
}
