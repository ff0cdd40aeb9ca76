package com.quavovex.module.trade.spot.widget.tradetype.landv2;

import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy;

/**
 * A landscape strategy view that shows a buy form and a sell form side by side; the landscape
 * screen puts each in its own column and trades with the one whose button was pressed.
 */
public interface ISpotBaseStrategyV2 {

    SpotBaseStrategy getBuyStrategyView();

    SpotBaseStrategy getSellStrategyView();
}
