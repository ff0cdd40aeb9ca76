package app.login.callbacks;

import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function3;

/**
 * Passes the verification result to the activity, which stores it.
 */
public final class LoginVerifyCallback implements Function3 {

    public final LoginActivity activity;

    public LoginVerifyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object verifyData, Object account, Object verifyType) {
        // Argument order is Long, String, SafeVerifyType; a mismatched type throws
        // ClassCastException at the cast.
        this.activity.storeVerifyInfo( (Long) verifyData, (String) account, (ShenCeUtils.SafeVerifyType) verifyType );
        return null;
    }
}
