package com.quavovex.module.trade.contract.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The contract calculator's formulas: liquidation price, margin, profit, yield and target close price, each
 * truncated toward zero.
 */
public class CalculatorUtilsTest {

    @Test
    public void liquidationPriceFollowsTheSideOfThePosition() {
        // 50% initial and 0.5% maintenance margin on an open price of 100
        assertEquals("50.50", CalculatorUtils.forcePrice("100", "50", "0.5", true));
        assertEquals("149.50", CalculatorUtils.forcePrice("100", "50", "0.5", false));
    }

    @Test
    public void marginProfitAndYieldOfOnePosition() {
        // 10 contracts of 0.001 coin opened at 30000 with 20x leverage, closed at 31000
        String margin = CalculatorUtils.occupyBond("10", "20", "30000", "0.001");
        assertEquals("15.00", margin);
        assertEquals("10.00", CalculatorUtils.profitLoss("30000", "31000", "10", true, "0.001"));
        assertEquals("-10.00", CalculatorUtils.profitLoss("30000", "31000", "10", false, "0.001"));
        assertEquals("66.66", CalculatorUtils.profitRate("10.00", margin));
        assertEquals("-66.66", CalculatorUtils.profitRate("-10.00", margin));
        assertEquals("0", CalculatorUtils.profitRate("10.00", "0"));
        assertEquals("300.00", CalculatorUtils.warehouseValue("30000", "10", "0.001"));
    }

    @Test(expected = ArithmeticException.class)
    public void zeroLeverageHasNoMargin() {
        CalculatorUtils.occupyBond("10", "0", "30000", "0.001");
    }

    @Test
    public void targetClosePriceMovesWithTheSide() {
        assertEquals("31000.00", CalculatorUtils.targetClosePrice("30000", "10", "10", true, "0.001"));
        assertEquals("29000.00", CalculatorUtils.targetClosePrice("30000", "10", "10", false, "0.001"));
    }
}
