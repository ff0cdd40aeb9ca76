package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.java8.Consumer;

/**
 * PortraitLineActivity 回调函数
 * Consumer<IndexFlag>
 */
public final class PortraitIndexFlagConsumer implements Consumer<IndexFlag> {

    public final PortraitLineActivity activity;

    public PortraitIndexFlagConsumer(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(IndexFlag indexFlag) {

        // Passes the chosen IndexFlag on unchanged; this handles the other indicator, while
        // PortraitKlineFlagConsumer handles the main one.
        activity.onOtherIndicatorChanged(indexFlag);
    }
}
