package app.icon;

import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Adapts a boolean result into a confirm call on the captured password dialog with fixed text.
 */
public final class PasswordResultConsumer implements Consumer<Boolean> {

	public final CapitalPasswordDialog dialog;
	public final String text;

	public PasswordResultConsumer(CapitalPasswordDialog dialog, String text) {
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public void accept(Boolean b) {
		// Passes the captured text with each result, so every call reports the same text.
		dialog.onConfirmResult(text, b);
	}

	@Override
	public Consumer andThen(Consumer consumer) {
		return Consumers.andThen(this, consumer);
	}
}
