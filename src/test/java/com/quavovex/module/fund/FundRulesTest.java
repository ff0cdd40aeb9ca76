package com.quavovex.module.fund;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quavovex.module.fund.bean.FundHideManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the fund pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class FundRulesTest {

    private static FundsCoinListBeanV2.ResultBean coin(String symbol, String total, String btc, String usd) {
        FundsCoinListBeanV2.ResultBean bean = new FundsCoinListBeanV2.ResultBean();
        bean.setSymbol(symbol);
        bean.setTotalBalance(total);
        bean.setBTCValue(btc);
        bean.setUSDValue(usd);
        bean.setCNYValue(usd);
        return bean;
    }

    /** The wallet rows come sorted by value: hiding small assets keeps the rows before the first small one. */
    @Test
    public void hidingSmallAssetsEndsTheListAtTheFirstSmallRow() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> rows = Arrays.asList("search row", coin("BTC", "1", "1", "30000"),
                coin("ETH", "0.01", "0.0007", "20"), coin("USDT", "0", "0", "0"));

        assertEquals(3, new FundHideManager.HideFund(context).hasCoins(rows).size());

        FundHideManager.HideUSDT underUsdt = new FundHideManager.HideUSDT(context);
        underUsdt.setAmount("40");
        assertEquals(2, underUsdt.hasCoins(rows).size());

        FundHideManager.HideBTC underBtc = new FundHideManager.HideBTC(context);
        underBtc.setAmount("0.0005");
        assertEquals(3, underBtc.hasCoins(rows).size());

        assertEquals(4, new FundHideManager.HideFundChooseBean("all", 0).hasCoins(rows).size());
    }
}
