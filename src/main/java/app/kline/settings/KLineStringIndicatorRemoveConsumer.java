package app.kline.settings;

import com.quavovex.kline.IndicatorType;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * KLineSettings 回调函数
 * Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>>
 */
public final class KLineStringIndicatorRemoveConsumer implements Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> {

    /**
     * Both fields are final and set once at construction.
     */
    public final KLineSettings settings;
    public final String key;

    public KLineStringIndicatorRemoveConsumer(KLineSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public void accept(BiConsumer<IndicatorType, List<IndicatorParams>> listener) {
        // Despite the class name, this queries the main indicator info under the captured key; the
        // listener is passed through unchanged.
        settings.setMainIndicatorInfo(key, listener);
    }
}
