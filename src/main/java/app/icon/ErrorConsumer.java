package app.icon;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes a password error object into the captured dialog's error display.
 */
public final class ErrorConsumer implements Consumer<BaseModelBean.Error> {

	public final CapitalPasswordDialog dialog;

	public ErrorConsumer(CapitalPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void accept(BaseModelBean.Error error) {
		// The error goes to the dialog as given, with no null check here.
		dialog.showPasswordError(error);
	}

	@Override
	public Consumer andThen(Consumer consumer) {
		return Consumers.andThen(this, consumer);
	}
}
