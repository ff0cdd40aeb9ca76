package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * PortraitLineActivity 回调函数
 * Consumer<Integer>
 */
public final class PortraitIntConsumer implements Consumer<Integer> {

    public final PortraitLineActivity activity;

    public PortraitIntConsumer(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer type) {

        // The boxed type goes through unchanged; a null is not checked here.
        activity.onPriceTypeChanged(type);
    }
}
