package com.quavovex.module.trade.spot.grid.widget;

import com.quavovex.module.trade.spot.grid.IAIStrategy;

public interface IStrategyCallback {

    /**
     * Called with the chosen strategy.
     */
    void callback(IAIStrategy bean);
}
