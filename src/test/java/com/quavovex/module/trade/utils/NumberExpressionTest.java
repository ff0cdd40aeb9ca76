package com.quavovex.module.trade.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price-direction rule the trade ticker and depth header colour their last price by: rise
 * when the new price is above the previous one, fall when below, neither when equal; an empty
 * previous price counts as 0 (TextUtils needs the Android runtime).
 */
@RunWith(RobolectricTestRunner.class)
public class NumberExpressionTest {

    private static double[] direction(String last, String pre) {
        NumberExpression.Const c = NumberExpression.Const.valuesOf(last);
        NumberExpression.Const p = NumberExpression.Const.valuesOf(pre);
        return new double[]{new NumberExpression.Gt(c, p).execute(), new NumberExpression.Lt(c, p).execute()};
    }

    @Test
    public void newPriceComparedWithThePreviousOne() {
        assertEquals(1, direction("101.5", "101.4")[0], 0);
        assertEquals(0, direction("101.5", "101.4")[1], 0);
        assertEquals(1, direction("0.00012", "0.00013")[1], 0);
        assertEquals(0, direction("7", "7.000")[0] + direction("7", "7.000")[1], 0);
        assertEquals(1, direction("3", "")[0], 0);
    }

    @Test
    public void divisionKeepsTheDigitsAskedForAndCutsTheRest() {
        NumberExpression.Div div = new NumberExpression.Div(NumberExpression.Const.valuesOf("10"),
                NumberExpression.Const.valuesOf("8"));
        assertEquals(1.25, div.execute(), 0);
        assertEquals(1.2, div.execute(1), 0);
    }

    @Test(expected = NumberFormatException.class)
    public void aPriceThatIsNoNumberIsRefused() {
        NumberExpression.Const.valuesOf("--");
    }
}
