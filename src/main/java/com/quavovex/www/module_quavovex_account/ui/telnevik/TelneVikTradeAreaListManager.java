package com.quavovex.www.module_quavovex_account.ui.telnevik;

import com.frank.www.base_library.application.BaseApplication;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.quavovex_library.model.TradeAreaListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fixed market tabs of the home page, in the order of the home page's sort types: gainers,
 * main coins, 24h turnover, new coins, DeFi, GameFi. Titles are string resource ids; each area's
 * id is its tab index.
 */
public class TelneVikTradeAreaListManager {
    private static TelneVikTradeAreaListManager mInstance;

    private final List<Integer> titles = Arrays.asList(
            R.string.home_tab_gainers,
            R.string.home_tab_main_coin,
            R.string.home_tab_turnover,
            R.string.home_tab_new_coin,
            R.string.home_tab_defi,
            R.string.home_tab_gamefi);

    private TelneVikTradeAreaListManager() {
    }

    public static synchronized TelneVikTradeAreaListManager getInstance() {
        if (mInstance == null) {
            mInstance = new TelneVikTradeAreaListManager();
        }
        return mInstance;
    }

    public List<Integer> getTitles() {
        return titles;
    }

    public List<TradeAreaListBean.ResultBean> getTradeAreaList() {
        List<TradeAreaListBean.ResultBean> list = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            TradeAreaListBean.ResultBean bean = new TradeAreaListBean.ResultBean();
            bean.setId(i);
            bean.setName(BaseApplication.getContext().getString(titles.get(i)));
            list.add(bean);
        }
        return list;
    }
}
