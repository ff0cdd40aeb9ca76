package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function0;

/**
 * Runs after the captcha passes, with no argument needed.
 */
public final class RegisterNoArgCallback implements Function0 {

    public final RegisterActivity activity;

    public RegisterNoArgCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The verification code is sent only once this callback fires.
        this.activity.sendCodeAfterCaptcha();
        return null;
    }
}
