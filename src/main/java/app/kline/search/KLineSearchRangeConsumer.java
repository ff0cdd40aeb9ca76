package app.kline.search;

import com.quavovex.www.module_kline.ui.drawlayoutkline.KLineSearchFragment;

import kotlin.jvm.functions.Function2;

/**
 * KLineSearchFragment 回调函数
 * Function2
 */
public final class KLineSearchRangeConsumer implements Function2 {

    public final KLineSearchFragment fragment;

    public KLineSearchRangeConsumer(KLineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object kingdomType, Object market) {

        // Both arguments are cast to Integer and passed in the order received, so a non-Integer
        // throws ClassCastException.
        fragment.onKingdomTabSelected((Integer) kingdomType, (Integer) market);
        // Function2 requires a return value; null stands for none.
        return null;
    }
}
