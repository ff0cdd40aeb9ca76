package app.fund.child;

import com.quavovex.module.fund.child.FundChildFragment;

import kotlin.jvm.functions.Function1;

public final class FundChildDetailConsumer implements Function1 {
    public final FundChildFragment fragment;

    public FundChildDetailConsumer(FundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-String input throws ClassCastException. The return value is always null.
        fragment.onAssetScrollChanged((String) o);
        return null;
    }
}
