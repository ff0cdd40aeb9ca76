package com.frank.www.base_library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pair-name rules that market, trade and contract screens rest on (TextUtils needs the Android runtime). */
@RunWith(RobolectricTestRunner.class)
public class PairUtilsTest {

    @Test
    public void contractPairsAreFlaggedAndStripped() {
        assertEquals("4BTC_USDT", PairUtils.getContractApiPair("BTC/USDT"));
        assertEquals("4BTC_USDT", PairUtils.getContractApiPair("4BTC_USDT"));
        assertEquals("BTC", PairUtils.getSymbol("4BTC_USDT"));
        assertEquals("4BTC", PairUtils.getSymbolWithFlag("4BTC_USDT"));
        assertTrue(PairUtils.isContractU("4BTC_USDT"));
        assertTrue(PairUtils.isContractCoin("5BTC_USD"));
        assertFalse(PairUtils.isContractU(""));
    }

    @Test
    public void spotPairsSplitOnEitherSeparator() {
        assertEquals("BTC_USDT", PairUtils.getLinePairName("BTC/USDT"));
        assertEquals("USDT", PairUtils.getCurrency("BTC/USDT"));
        assertEquals("", PairUtils.getCurrency("BTC"));
        assertTrue(PairUtils.isPair("ETH_USDT"));
        assertFalse(PairUtils.isPair("ETH_USDT_X"));
        assertEquals("", PairUtils.getLinePairName(null));
    }
}
