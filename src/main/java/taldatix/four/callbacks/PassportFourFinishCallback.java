package taldatix.four.callbacks;

import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four.TaldaTixFourActivity;

import kotlin.jvm.functions.Function0;

/**
 * Adapts the finish step to a Kotlin no-argument function so Kotlin code can call it as a lambda.
 */
public final class PassportFourFinishCallback implements Function0{
    public final TaldaTixFourActivity activity;

    public PassportFourFinishCallback(TaldaTixFourActivity activity){
        this.activity=activity;
    }

    @Override
    public Object invoke() {
        // Submits without a further verification step; the result is always null because the
        // caller expects Unit-like output.
        activity.submitContentUnverified();
        return null;
    }
}
