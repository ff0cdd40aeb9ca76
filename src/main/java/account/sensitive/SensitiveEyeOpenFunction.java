package account.sensitive;

import com.quavovex.www.module_quavovex_account.ui.account.SensitiveInfoManager;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback that passes an entered password to the manager, which may emit through the
 * captured emitter.
 */
public final class SensitiveEyeOpenFunction implements Function1<String, Unit> {

	public final CommonVerifyDialog dialog;
	public final ObservableEmitter<String> emitter;

	public SensitiveEyeOpenFunction(CommonVerifyDialog dialog, ObservableEmitter<String> emitter) {
		this.dialog = dialog;
		this.emitter = emitter;
	}

	@Override
	public Unit invoke(String psw) {
		// The emitter belongs to one subscription; reusing this callback after it is disposed
		// targets a finished stream.
		SensitiveInfoManager._lambda$setEyeOpen$2(dialog, emitter, psw);
		return null;
	}
}
