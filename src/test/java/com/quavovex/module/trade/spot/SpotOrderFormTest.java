package com.quavovex.module.trade.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.bean.OperationAssetsBean;
import com.quavovex.module.trade.spot.widget.tradetype.SpotPortraitLimitWidgetView;
import com.quavovex.module.trade.widget.TradeInputWidgetView;
import com.quavovex.module.trade.widget.TradeStepEidtTextPortraitWidgetView;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spot limit order form's rules: the percentage of the balance and the balance check before an order. */
@RunWith(RobolectricTestRunner.class)
public class SpotOrderFormTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SpotPortraitLimitWidgetView form(TradeEnumType.TradeType side, String usdt, String btc) {
        SpotPortraitLimitWidgetView form = new SpotPortraitLimitWidgetView(activity);
        form.setTradeType(side);
        OperationAssetsBean assets = new OperationAssetsBean("BTC", "USDT", "", TradeEnumType.AccountType.TOKEN);
        assets.setCurrencyBalance(usdt);
        assets.setSymbolBalance(btc);
        form.setAssetManager(assets);
        return form;
    }

    private static void enter(SpotPortraitLimitWidgetView form, String price, String amount) {
        ((TradeStepEidtTextPortraitWidgetView) form.findViewById(R.id.widget_trans_portrait_strategy_limit_price_ti_wv))
                .getStepEditText().setText(price);
        if (amount != null) amount(form).getInput().setText(amount);
    }

    private static TradeInputWidgetView amount(SpotPortraitLimitWidgetView form) {
        return form.findViewById(R.id.widget_trans_portrait_strategy_limit_num_ti_wv);
    }

    @Test
    public void percentOfTheBalanceFillsTheAmount() {
        SpotPortraitLimitWidgetView buy = form(TradeEnumType.TradeType.BUY, "1000", "0");
        enter(buy, "25000", null);
        ((CompoundButton) buy.findViewById(R.id.widget_percent_50_rbtn)).setChecked(true);
        // a buy spends USDT: half of 1000 at 25000 a coin
        assertEquals(0, new BigDecimal("0.02").compareTo(new BigDecimal(amount(buy).getInput().getText().toString())));

        SpotPortraitLimitWidgetView sell = form(TradeEnumType.TradeType.SELL, "0", "0.8");
        enter(sell, "25000", null);
        ((CompoundButton) sell.findViewById(R.id.widget_percent_25_rbtn)).setChecked(true);
        // a sell spends the coin itself
        assertEquals(0, new BigDecimal("0.2").compareTo(new BigDecimal(amount(sell).getInput().getText().toString())));
    }

    @Test
    public void anAmountBeyondTheBalanceIsRefused() {
        SpotPortraitLimitWidgetView buy = form(TradeEnumType.TradeType.BUY, "1000", "0");
        enter(buy, "25000", "0.04");
        assertTrue("1000 USDT pays for 0.04 at 25000", buy.checkBalance());
        enter(buy, "25000", "0.05");
        assertFalse(buy.checkBalance());
        assertEquals(activity.getString(R.string.not_avaible), AppTestSupport.lastToast());

        SpotPortraitLimitWidgetView sell = form(TradeEnumType.TradeType.SELL, "0", "1");
        enter(sell, "25000", "1.5");
        assertFalse("a sell is held against the coin balance", sell.checkBalance());
    }
}
