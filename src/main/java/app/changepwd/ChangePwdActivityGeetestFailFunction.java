package app.changepwd;

import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;

import kotlin.jvm.functions.Function1;

/**
 * Hands the failure string to the activity; the argument must be a String.
 */
public final class ChangePwdActivityGeetestFailFunction implements Function1 {
    public final ChangePwdActivity activity;

    public ChangePwdActivityGeetestFailFunction(ChangePwdActivity changePwdActivity) {
        this.activity = changePwdActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onGeetestLoadFail((String) obj);
        // The result is never used, so null stands in for Unit.
        return null;
    }
}
