package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

public class MarketTipsIdDb extends LitePalSupport {
    private String coinId;

    /**
     * LitePal builds query results by reflection, so callers reading rows may need a no-argument
     * constructor this class lacks.
     */
    public MarketTipsIdDb(String id) {
        this.coinId = id;
    }

    public String getCoinId() {
        return coinId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }
}
