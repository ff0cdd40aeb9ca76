package com.quavovex.module.trade.contract.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The position computations: unrealised profit, liquidation price, average price after adding, yield. */
@RunWith(RobolectricTestRunner.class)
public class ContractUtilsTest {

    @Test
    public void unrealisedProfitFollowsTheSide() {
        // 0.1 coin from 30000 to 31000
        assertEquals(new BigDecimal("100.0000"), ContractUtils.calUnProfitUSDT("0.1", "30000", "31000", true));
        assertEquals(new BigDecimal("-100.0000"), ContractUtils.calUnProfitUSDT("0.1", "30000", "31000", false));
        assertEquals("no price yet, no profit", BigDecimal.ZERO, ContractUtils.calUnProfitUSDT("0.1", "30000", "", true));
    }

    @Test
    public void longLiquidationPriceFromMarginAndSize() {
        // 10 contracts of 0.001 at 30000 (value 300) held with 15 margin: (300 - 15 + 1% of 300) / 0.01
        assertEquals("28800.00", ContractUtils.getForcePriceBuy("30000", "10", "0.001", new BigDecimal("15"), 2));
        // more margin than the position is worth: no liquidation price
        assertEquals("0", ContractUtils.getForcePriceBuy("30000", "10", "0.001", new BigDecimal("400"), 2));
        assertEquals("0", ContractUtils.getForcePriceBuy("x", "10", "0.001", BigDecimal.ONE, 2));
    }

    @Test
    public void addingToAPositionAveragesItsPrice() {
        assertEquals(0, new BigDecimal("30500").compareTo(ContractUtils.calcExceptedAvgPrice("10", "31000", "10", "30000")));
        assertEquals(new BigDecimal("30000"), ContractUtils.calcExceptedAvgPrice("0", "31000", "10", "30000"));
    }

    @Test
    public void yieldIsProfitOverMargin() {
        assertEquals("66.66", ContractUtils.getProfixRateForm("10", "15"));
        assertEquals("0", ContractUtils.getProfixRateForm("10", "0"));
        assertEquals("--", ContractUtils.getProfixRateForm("x", "15"));
    }
}
