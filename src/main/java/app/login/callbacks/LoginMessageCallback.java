package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes the second-verification error message on to the activity for tracking.
 */
public final class LoginMessageCallback implements Function1 {

    public final LoginActivity activity;

    public LoginMessageCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.logSecondVerifyFailed( (String) errorMessage );
        return null;
    }
}
