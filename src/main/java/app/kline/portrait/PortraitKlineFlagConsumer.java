package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.frank.www.base_library.java8.Consumer;

/**
 * PortraitLineActivity 回调函数
 * Consumer<KlineIndexFlag>
 */
public final class PortraitKlineFlagConsumer implements Consumer<KlineIndexFlag> {

    public final PortraitLineActivity activity;

    public PortraitKlineFlagConsumer(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(KlineIndexFlag flag) {

        // Passes the KlineIndexFlag on unchanged to the main-indicator handler; other indicators
        // go through PortraitIndexFlagConsumer.
        activity.onMainIndicatorChanged(flag);
    }
}
