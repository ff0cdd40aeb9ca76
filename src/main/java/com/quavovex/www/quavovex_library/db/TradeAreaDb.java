package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

public class TradeAreaDb extends LitePalSupport {
    /**
     * Holds the area data as a single string field.
     */
    private String areaBean;

    public String getAreaBean() {
        return areaBean;
    }

    public void setAreaBean(String areaBean) {
        this.areaBean = areaBean;
    }
}
