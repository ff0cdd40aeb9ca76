package account.verifyidentify;

import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback that tells the captured activity its check setup finished.
 */
public final class VerifyIdentifyFunction implements Function0<Unit> {

	public final VerifyIdentifyChosedActivity activity;

	public VerifyIdentifyFunction(VerifyIdentifyChosedActivity activity) {
		this.activity = activity;
	}

	@Override
	public Unit invoke() {
		activity.onGeetestInitialized();
		// Returns null rather than Unit.INSTANCE.
		return null;
	}
}
