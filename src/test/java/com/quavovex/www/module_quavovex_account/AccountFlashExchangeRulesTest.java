package com.quavovex.www.module_quavovex_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.cc.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExchangePreviewBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.FlashCoinBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.PreviewResultProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flash exchange's rules: the amount range of a coin, the preview's states and the reverse rate. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlashExchangeRulesTest {

    private static Object[] check(FlashCoinBean coin, String amount) {
        Object[] out = new Object[2];
        coin.checkAmount(amount, (ok, msg) -> {
            out[0] = ok;
            out[1] = msg;
        });
        return out;
    }

    @Test
    public void anAmountMustLieWithinTheCoinsRangeBoundsIncluded() {
        Context ctx = RuntimeEnvironment.getApplication();
        FlashCoinBean usdt = new FlashCoinBean();
        usdt.minAmount = "10";
        usdt.maxAmount = "100";
        assertEquals("10~100", usdt.getAmountRange());
        assertEquals(false, check(usdt, "")[0]);
        assertNull(check(usdt, "")[1]);
        assertEquals(true, check(usdt, "10")[0]);
        assertEquals(true, check(usdt, "100")[0]);
        assertEquals(ctx.getString(R.string.bac_min_amount) + " 10", check(usdt, "9.99")[1]);
        assertEquals(ctx.getString(R.string.bac_max_amount) + " 100", check(usdt, "100.01")[1]);
    }

    private static PreviewResultProxy preview(int state, String rate) {
        ExchangePreviewBean bean = new ExchangePreviewBean();
        bean.state = state;
        bean.result = new ExchangePreviewBean.Result();
        bean.result.rate = rate;
        return new PreviewResultProxy(bean);
    }

    @Test
    public void previewStatesAndTheReverseRate() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(preview(0, "3").isSuccess());
        assertEquals("0.33333333", preview(0, "3").getReverseRate());
        assertEquals("0.5", preview(0, "2").getReverseRate());
        PreviewResultProxy overBalance = preview(2027, "3");
        assertTrue(overBalance.isResult());
        assertFalse(overBalance.isSuccess());
        assertEquals(ctx.getString(R.string.bac_exceed_balance_limit), overBalance.getErrorMsg());
        assertEquals(ctx.getString(R.string.bac_lower_then_min_exchange_amount), preview(90002, "3").getErrorMsg());
        assertFalse(preview(3012, "3").isResult());
        assertEquals("", preview(3012, "3").getErrorMsg());
    }
}
