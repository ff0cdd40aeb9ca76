package app.restpwd.callbacks;

import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;

import kotlin.jvm.functions.Function0;

/**
 * Runs after the captcha passes, with no argument needed.
 */
public final class RestPwdNoArgCallback implements Function0 {

    public final RestPwdActivity activity;

    public RestPwdNoArgCallback(RestPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Continues the reset flow only after this callback fires.
        this.activity.onCaptchaPassed();
        return null;
    }
}
