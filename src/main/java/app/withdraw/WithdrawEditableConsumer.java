package app.withdraw;

import android.text.Editable;

import com.quavovex.module.fund.withdraw.WithdrawFragment;

import kotlin.jvm.functions.Function1;

/**
 * Passes edited address text to the fragment; despite its name it implements Function1.
 */
public final class WithdrawEditableConsumer implements Function1 {
    public final WithdrawFragment fragment;

    public WithdrawEditableConsumer(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        this.fragment.onAddressInputChanged((Editable) obj);
        // Always returns null, since nothing is produced.
        return null;
    }
}
