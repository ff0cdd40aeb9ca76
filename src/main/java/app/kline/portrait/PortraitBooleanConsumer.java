package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * PortraitLineActivity 回调函数
 * Consumer<Boolean>
 */
public final class PortraitBooleanConsumer implements Consumer<Boolean> {

    public final PortraitLineActivity activity;

    public PortraitBooleanConsumer(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean data) {

        // The boxed Boolean goes through unchanged, so null reaches the activity as is.
        activity.onNewCoinResult(data);
    }
}
