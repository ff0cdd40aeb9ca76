package account.service;

import com.quavovex.www.module_quavovex_account.applike.QuavovexAccountServiceImp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback that reports a successful check string to the service's tracking.
 */
public final class ServiceRequestCallback implements Function1<String, Unit> {

	public final QuavovexAccountServiceImp service;

	public ServiceRequestCallback(QuavovexAccountServiceImp service) {
		this.service = service;
	}

	@Override
	public Unit invoke(String gtToast) {
		service.reportGeetestSuccess(gtToast);
		// Returns null rather than Unit.INSTANCE; Java callers must not rely on a non-null result.
		return null;
	}

}
