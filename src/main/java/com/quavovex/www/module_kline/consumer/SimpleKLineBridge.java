package com.quavovex.www.module_kline.consumer;

import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineView;

/**
 * A reduced bridge for the simple line chart, with no indicators or account context.
 */
public interface SimpleKLineBridge {
    String getTokenPair();

    SimpleKLineView getKLineView();

    StatefulLayout getKLineLayout();

    void requestKLine();
}
