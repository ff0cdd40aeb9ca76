package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function0;

/**
 * Runs when the captcha step completes, with no argument needed.
 */
public final class LoginNoArgCallback implements Function0 {

    public final LoginActivity activity;

    public LoginNoArgCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The login request is sent only once this callback fires.
        this.activity.retryLogin();
        return null;
    }
}
