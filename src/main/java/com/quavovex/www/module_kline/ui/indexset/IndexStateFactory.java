package com.quavovex.www.module_kline.ui.indexset;

import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.ui.indexset.model.IndexStateModel;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;

/**
 * Maps an indicator flag to the string resource ids of its name and its description; callers get
 * resource ids, not text.
 */
public class IndexStateFactory {

    /**
     * Any flag without a case here, including ones added to IndexFlag later, falls back to
     * default_show_text for both fields. A null flag throws in the switch.
     */
    public static IndexStateModel getIndexState(IndexFlag flag) {
        int title = R.string.default_show_text;
        int content = R.string.default_show_text;
        switch (flag) {
            case MACD:
                title = R.string.index_macd_name;
                content = R.string.index_macd_content;
                break;

            case KDJ:
                title = R.string.index_kdj;
                content = R.string.index_kdj_content;
                break;

            case RSI:
                title = R.string.index_rsi_name;
                content = R.string.index_rsi_content;
                break;

            case OBV:
                title = R.string.index_obv_name;
                content = R.string.index_obv_content;
                break;

            case DMA:
                title = R.string.index_dma_name;
                content = R.string.index_dma_content;
                break;

            case TRIX:
                title = R.string.index_trix_name;
                content = R.string.index_trix_content;
                break;

            case VR:
                title = R.string.index_vr_name;
                content = R.string.index_vr_content;
                break;

            case BRAR:
                title = R.string.index_brar_name;
                content = R.string.index_brar_content;
                break;

            case EMV:
                title = R.string.index_emv_name;
                content = R.string.index_emv_content;
                break;

            case WR:
                title = R.string.index_wr_name;
                content = R.string.index_wr_content;
                break;

            case ROC:
                title = R.string.index_roc_name;
                content = R.string.index_roc_content;
                break;

            case MTM:
                title = R.string.index_mtm_name;
                content = R.string.index_mtm_content;
                break;

            case PSY:
                title = R.string.index_psy_name;
                content = R.string.index_psy_content;
                break;

            case CCI:
                title = R.string.index_cci_name;
                content = R.string.index_cci_content;
                break;

            default:
                title = R.string.default_show_text;
                content = R.string.default_show_text;
        }

        return new IndexStateModel(title, content);
    }

    /**
     * Only MA, EMA and BOLL have their own text; every other KlineIndexFlag keeps the
     * default_show_text ids set above.
     */
    public static IndexStateModel getKlineIndexState(KlineIndexFlag flag) {
        int title = R.string.default_show_text;
        int content = R.string.default_show_text;
        switch (flag) {
            case MA:
                title = R.string.index_ma_name;
                content = R.string.index_ma_content;
                break;

            case EMA:
                title = R.string.index_ema_name;
                content = R.string.index_ema_content;
                break;

            case BOLL:
                title = R.string.index_boll_name;
                content = R.string.index_boll_content;
                break;

            // Empty on purpose: the initial values already hold the defaults.
            default:
        }

        return new IndexStateModel(title, content);
    }
}
