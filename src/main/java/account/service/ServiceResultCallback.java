package account.service;

import com.quavovex.www.module_quavovex_account.applike.QuavovexAccountServiceImp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback that reports a failed check string to the service's tracking.
 */
public final class ServiceResultCallback implements Function1<String, Unit> {

	public final QuavovexAccountServiceImp service;

	public ServiceResultCallback(QuavovexAccountServiceImp service) {
		this.service = service;
	}

	@Override
	public Unit invoke(String result) {
		service.reportGeetestFailure(result);
		// Returns null rather than Unit.INSTANCE.
		return null;
	}

}
