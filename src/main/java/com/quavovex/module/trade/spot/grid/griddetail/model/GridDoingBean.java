package com.quavovex.module.trade.spot.grid.griddetail.model;

import com.quavovex.www.quavovex_library.model.DepthBean;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds buy and sell depth rows side by side; row i of the list pairs buy item i with sell item i.
 */
public class GridDoingBean {

    public List<DepthBean> listBuy = new ArrayList<>();

    public List<DepthBean> listSell = new ArrayList<>();

    public void addItem(Boolean isBuy, DepthBean depthBean) {
        // isBuy is a boxed Boolean, so passing null throws on unboxing.
        if (isBuy) {
            // Buy items are prepended, so the last one added becomes row 0; sell items keep
            // insertion order.
            listBuy.add(0, depthBean);
        } else {
            listSell.add(depthBean);
        }
    }

    public void clear() {
        listBuy.clear();
        listSell.clear();
    }

    public DepthBean getBuyItem(int position) {
        // Out-of-range rows return null instead of throwing, because the shorter side runs out
        // before getListCount rows.
        if (position >= getBuySize()) {
            return null;
        }
        return listBuy.get(position);
    }

    public int getBuySize() {
        if (CollectionUtils.isEmpty(listBuy)){
            return 0;
        }
        return listBuy.size();
    }

    public int getListCount(){
        // Row count follows the longer side; with 3 buys and 5 sells there are 5 rows, the last 2
        // without a buy.
        return Math.max(getBuySize(),getSellSize());
    }

    public DepthBean getSellItem(int position) {
        if (position >= getSellSize()) {
            return null;
        }
        return listSell.get(position);
    }

    public int getSellSize() {
        if (CollectionUtils.isEmpty(listSell)){
            return 0;
        }
        return listSell.size();
    }

}
