package login.voice;

import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.widget.account.PhoneVoiceVerifyWidget;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.Map;

/**
 * Binds a voice-code widget and login parameters so later-arriving parameters trigger a voice code
 * send.
 */
public final class VoiceVerifyConsumer implements Consumer<Map<String, String>> {

	public final PhoneVoiceVerifyWidget widget;
	public final LoginParams loginParams;

	public VoiceVerifyConsumer(PhoneVoiceVerifyWidget widget, LoginParams loginParams) {
		this.widget = widget;
		this.loginParams = loginParams;
	}

	@Override
	public void accept(Map<String, String> param) {
		// The login parameters were captured at construction; the map varies per call.
		widget.sendVoiceCode(loginParams, param);
	}

	@Override
	public Consumer andThen(Consumer consumer) {
		return Consumers.andThen(this, consumer);
	}
}
