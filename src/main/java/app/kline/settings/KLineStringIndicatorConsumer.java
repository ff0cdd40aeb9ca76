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
public final class KLineStringIndicatorConsumer implements Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> {

    /**
     * Both fields are fixed at construction, so one instance always queries the same key.
     */
    public final KLineSettings settings;
    public final String key;

    public KLineStringIndicatorConsumer(KLineSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public void accept(BiConsumer<IndicatorType, List<IndicatorParams>> listener) {
        // The key captured at construction picks the entry; the listener receives the two lists
        // through queryOtherIndicatorInfo.
        settings.setOtherIndicatorInfo(key, listener);
    }
}
