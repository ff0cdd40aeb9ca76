package app.kline.convert;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.adapter.KLineConvert;
import com.quavovex.kline.adapter.NormalConvert;
import com.quavovex.kline.adapter.ReverseConvert;

public final class ConvertFactory {
    /**
     * Always uses the left-to-right direction.
     */
    public static KLineConvert createConvert(KLineAttribute attribute) {
        return createConvertWithDirection(attribute, false);
    }

    /**
     * When rightToLeft is true a ReverseConvert is returned, otherwise a NormalConvert. Both are
     * built from the same attribute.
     */
    public static KLineConvert createConvertWithDirection(KLineAttribute attribute, boolean rightToLeft) {
        if (rightToLeft) {
            return new ReverseConvert(attribute);
        }
        return new NormalConvert(attribute);
    }
}
