package app.kline.pop;

import android.view.ViewGroup;

import com.quavovex.www.module_kline.pop.MoreIndicatorPop;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.java8.Function;

/**
 * MoreIndicatorPop updateUi 回调函数
 * Function
 */
public final class MoreIndicatorFunction implements Function {

    /**
     * Both fields are raw types and fixed at construction.
     */
    public final IndexFlag indexFlag;
    public final Consumer consumer;

    public MoreIndicatorFunction(IndexFlag indexFlag, Consumer consumer) {
        this.indexFlag = indexFlag;
        this.consumer = consumer;
    }

    @Override
    public Object apply(Object parent) {

        // The parent is cast to ViewGroup, so any other type throws ClassCastException; the
        // captured flag and consumer go before it.
        return MoreIndicatorPop._lambda$updateUi$1(indexFlag, consumer, (ViewGroup) parent);
    }
}
