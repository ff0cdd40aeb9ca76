package taldatix.one.callbacks;

import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one.TaldaTixOneActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one.TaldaTixTypePop;

import kotlin.jvm.functions.Function1;

/**
 * Bridges the type picker's one-argument Kotlin callback to the activity, keeping the popup so the
 * activity gets both.
 */
public final class PassportTypeSelectCallback implements Function1{
    public final TaldaTixOneActivity activity;
    public final TaldaTixTypePop typePop;

    public PassportTypeSelectCallback(TaldaTixOneActivity activity, TaldaTixTypePop typePop) {
        this.activity=activity;
        this.typePop=typePop;
    }

    @Override
    public Object invoke(Object selectedType) {
        // The argument must be an Integer; any other type throws ClassCastException here, before
        // the activity is reached.
        activity.selectPassportType(typePop, (Integer) selectedType);
        // Kotlin callers ignore this value, so null stands in for Unit.
        return null;
    }
}
