package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function0;

/**
 * Captures the account at creation, so a later edit to the input does not change what is reported.
 */
public final class RegisterAccountNoArgCallback implements Function0 {

    public final RegisterActivity activity;
    public final String account;

    public RegisterAccountNoArgCallback(RegisterActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final Object invoke() {
        // The stored account is passed in, not a value read at call time.
        this.activity.onVerifyPassed(this.account);
        return null;
    }
}
