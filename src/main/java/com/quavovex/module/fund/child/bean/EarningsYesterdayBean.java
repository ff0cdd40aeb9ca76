package com.quavovex.module.fund.child.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;

/**
 * 昨日收益
 */
public class EarningsYesterdayBean {

    public String earning;
    public String symbol;
    public String cny;
    public String usd;

    public String getCny() {
        return cny;
    }

    public String getEarning() {
        return earning;
    }

    //前面是收益，后面是币名
    public String getEarningUnit(){
        return earning + " "+ AliasManager.getAliasSymbol(symbol);
    }
    public String getSymble() {
        return symbol;
    }

    public String getUsd() {
        return usd;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public void setSymble(String symble) {
        this.symbol = symble;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    //计算折算值
    public static String getMoneyValuation(String btc, String roteValue) {
        String rmbMoney = DataUtils.formatThousand(CurrencyUtils.getRoteMonty(btc, roteValue), 2, true);
        return String.format("\u2248 %s%s", CurrencyUtils.getSymbol(), rmbMoney);

    }

    //格式化折算值
    public static String getMoneyValuationHind(String rmbMoney) {

        return String.format("\u2248 %s%s", CurrencyUtils.getSymbol(), rmbMoney);

    }
}
