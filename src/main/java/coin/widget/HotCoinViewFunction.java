package coin.widget;

import android.view.ViewGroup;

import com.quavovex.www.quavovex_library.widget.coin.HotCoinWidget;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.java8.Function;

import app.util.defaults.Functions;

/**
 * Builds a hot coin widget inside a given parent, handing the captured consumer to the widget's
 * factory.
 */
public final class HotCoinViewFunction implements Function<ViewGroup, HotCoinWidget> {

	public final Consumer<HotCoinWidget> consumer;

	/**
	 * The raw Consumer type lets any consumer through; the widget type is not checked here.
	 */
	public HotCoinViewFunction(Consumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public Function andThen(Function function) {
		return Functions.andThen(this, function);
	}

	@Override
	public HotCoinWidget apply(ViewGroup viewGroup) {
		// Each call creates a new widget through the factory.
		return HotCoinWidget._lambda$initView$1(consumer, viewGroup);
	}

	@Override
	public Function compose(Function function) {
		return Functions.compose(this, function);
	}
}
