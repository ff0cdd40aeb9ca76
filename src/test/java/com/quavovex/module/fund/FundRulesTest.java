package com.quavovex.module.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.frank.www.base_library.utils.GsonUtils;
import com.quavovex.module.fund.activity.pie.PieAccountContract;
import com.quavovex.module.fund.bean.FundHideManager;
import com.quavovex.module.fund.bill.all.WalletBillModel;
import com.quavovex.module.fund.bill.v2.BillRecordPresenter;
import com.quavovex.module.fund.bill.v2.BillV2Model;
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;

import java.util.ArrayList;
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

    private static BillTypeV2Bean type(int id, int billType, String name, BillTypeV2Bean... children) {
        BillTypeV2Bean bean = new BillTypeV2Bean();
        bean.setId(id);
        bean.setBill_type(billType);
        bean.setBill_info_alias(name);
        bean.setChildren(new ArrayList<>(Arrays.asList(children)));
        return bean;
    }

    /** An account's bill pages come from its type tree: the first lists what came in, the second what went out, the rest both. */
    @Test
    public void billPagesSplitInAndOutAndRowsFindTheirTypeAnywhereInTheTree() {
        BillRecordPresenter wallet = new BillRecordPresenter("wallet", 5) {
            @Override
            public BillV2Model createModel(BillTypeV2Bean bean) {
                return new WalletBillModel(RuntimeEnvironment.getApplication(), bean);
            }
        };
        wallet.setMBillTypeList(Arrays.asList(type(2, 0, "In", type(12, 1, "Deposit")),
                type(3, 0, "Out", type(13, 2, "Withdrawal")), type(4, 0, "Other")));

        List<BillV2Model> pages = wallet.getModelList();
        assertEquals(0, pages.get(0).getIn_or_out());
        assertEquals(1, pages.get(1).getIn_or_out());
        assertEquals(-1, pages.get(2).getIn_or_out());
        assertEquals("Withdrawal", wallet.getBillType(2).getBill_info_alias());
        assertNull(wallet.getBillType(7));
    }

    /** The futures share of the asset analysis takes its totals from the assets answer its own request delivers. */
    @Test
    public void futuresShareTakesTheTotalsOfItsAssetsAnswer() {
        PieAccountContract futures = new PieAccountContract("futures", R.color.bmf_pie_contract_theme, 8);
        assertTrue(futures.isEmpty());
        futures.onRequestSuc(GsonUtils.getGson().fromJson(
                "{\"total_balance_btc\":\"0.5\",\"total_balance_cny\":\"108000\",\"total_balance_usd\":\"15000\"}",
                CoinContractAssetBean.class));
        assertFalse(futures.isEmpty());
    }
}
