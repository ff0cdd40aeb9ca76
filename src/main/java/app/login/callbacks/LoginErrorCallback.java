package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * Despite the class name, this reports a passed second verification.
 */
public final class LoginErrorCallback implements Function1 {

    public final LoginActivity activity;

    public LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object text) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.logSecondVerifyPassed( (String) text );
        return null;
    }
}
