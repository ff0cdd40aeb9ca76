package com.quavovex.module.trade.bean;

import com.quavovex.module.trade.spot.bean.GridOrderGroupBean;
import com.quavovex.www.quavovex_library.model.CommPageBean;

/**
 * One page of a margin grid's completed buy/sell pairs (margin/gridMatchList), each pair a
 * group of its matched orders.
 */
public class GridHisOrderItemDataListBean extends CommPageBean<GridOrderGroupBean> {
}
