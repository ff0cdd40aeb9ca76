package app.changepwd;

import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;

import kotlin.jvm.functions.Function0;

/**
 * Takes no argument and only notifies the activity that verification passed.
 */
public final class ChangePwdActivityGeetestVerifiedFunction implements Function0 {
    public final ChangePwdActivity activity;

    public ChangePwdActivityGeetestVerifiedFunction(ChangePwdActivity changePwdActivity) {
        this.activity = changePwdActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onGeetestVerified();
        // The result is never used, so null stands in for Unit.
        return null;
    }
}
