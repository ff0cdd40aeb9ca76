package com.quavovex.module.trade.bot.grid.middle.bean;

import java.util.List;

public class MiddleGridListBean {
    
    /**
     * count : 2
     * items : [{"all_grid_profit":"0.02","all_grid_profit_rate":"0.00%","amount_per_grid":"0.00011352","assets_init":"8.9429","create_time":"2019-04-29 08:02:56","grid_size":100,"history_order_number":0,"id":"26663100412419","leverage":10,"pair":"ETH_BTC","per_grid_profit":"0.00000161","price_max":"0.031333","price_min":"0.030333","price_stop_max":"0.00000000","price_stop_min":"0.00000000","price_stop_type":"1","price_trigger":"0.00923500","price_trigger_type":"1","running_order_number":0,"state":"1","updated_at":"2019-04-29 08:03:06","whole_asset":"8.9629"},{"all_grid_profit":"-0.00000316","all_grid_profit_rate":"-0.00%","amount_per_grid":"0.00019522","assets_init":"0.00641864","create_time":"2019-04-25 16:32:54","grid_size":10,"history_order_number":0,"id":"19347062277744","leverage":10,"pair":"BCH_BTC","per_grid_profit":"0.00000317","price_max":"0.25900000","price_min":"0.03800000","price_stop_max":"0.00000000","price_stop_min":"0.00000000","price_stop_type":"2","price_trigger":"0.03729100","price_trigger_type":"1","running_order_number":1,"state":"2","updated_at":"2019-04-25 16:33:21","whole_asset":"0.0061854"}]
     * page : 1
     */

    public Integer count;
    public Integer page;
    public List<MiddleGridInfoBean> items;

}
