package account.service;

import com.quavovex.www.module_quavovex_account.applike.QuavovexAccountServiceImp;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.frank.www.base_library.java8.Consumer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback that starts check setup with the captured manager and the consumer
 * for its resulting parameters.
 */
public final class GeetestInitFunction implements Function0<Unit> {

	public final GT3GeetestManagerV2 geetestManager;
	public final Consumer<Map<String, String>> consumer;

	public GeetestInitFunction(GT3GeetestManagerV2 geetestManager, Consumer<Map<String, String>> consumer) {
		this.geetestManager = geetestManager;
		this.consumer = consumer;
	}

	@Override
	public Unit invoke() {
		// The consumer receives the parameter map produced after setup.
		QuavovexAccountServiceImp._lambda$initGeetest$3(geetestManager, consumer);
		return null;
	}
}
