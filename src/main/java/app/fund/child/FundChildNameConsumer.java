package app.fund.child;

import com.quavovex.module.fund.child.FundChildFragment;

import kotlin.jvm.functions.Function1;

public final class FundChildNameConsumer implements Function1 {
    public final FundChildFragment fragment;

    public FundChildNameConsumer(FundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-String input throws ClassCastException. The return value is always null.
        fragment.onAssetHideChanged((String) o);
        return null;
    }
}
