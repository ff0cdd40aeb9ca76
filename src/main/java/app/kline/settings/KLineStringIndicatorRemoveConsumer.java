package app.kline.settings;

import com.quavovex.www.module_kline.utils.KLineSettings;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * KLineSettings 回调函数
 * Consumer<BiConsumer<List<String>, List<String>>>
 */
public final class KLineStringIndicatorRemoveConsumer implements Consumer<BiConsumer<List<String>, List<String>>> {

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
    public void accept(BiConsumer<List<String>, List<String>> listener) {
        // Despite the class name, this queries the main indicator info under the captured key; the
        // listener is passed through unchanged.
        settings.queryMainIndicatorInfo(key, listener);
    }
}
