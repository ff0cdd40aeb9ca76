package com.quavovex.module.fund.believebill;

import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;

/**
 * One coin entry of the bill coin filter; coin_id 0 stands for all coins.
 */
public class BelieveBillBean implements BottomChooseDialog.IBean {

    private String coin_symbol;
    private int coin_id;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public int getCoin_id() {
        return coin_id;
    }

    public void setCoin_id(int coin_id) {
        this.coin_id = coin_id;
    }

    @Override
    public String getName() {
        return coin_symbol;
    }

    @Override
    public int getType() {
        return coin_id;
    }

    @Override
    public String getIcon() {
        return null;
    }

    /**
     * The filter popup shows each entry by its text.
     */
    @Override
    public String toString() {
        return coin_symbol;
    }
}
