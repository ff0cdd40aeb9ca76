package account.unbindsafe;

import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemUnbindStep1Activity;
import com.frank.www.base_library.java8.BiConsumer;

import app.util.defaults.BiConsumers;

/**
 * Sends a verification type and entered value to the unbind step one submit handler with the
 * captured activity and dialog.
 */
public final class SecurityUnbindBiConsumer implements BiConsumer<Integer, String> {

	public final SecurityItemUnbindStep1Activity activity;
	public final CommonVerifyDialog dialog;

	public SecurityUnbindBiConsumer(SecurityItemUnbindStep1Activity activity, CommonVerifyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void accept(Integer verifyType, String value) {
		// The type is a boxed Integer, so a null type reaches the submit handler unchanged.
		SecurityItemUnbindStep1Activity.submitVerifyCode(activity, dialog, verifyType, value);
	}

	@Override
	public BiConsumer andThen(BiConsumer consumer) {
		return BiConsumers.andThen(this, consumer);
	}
}
