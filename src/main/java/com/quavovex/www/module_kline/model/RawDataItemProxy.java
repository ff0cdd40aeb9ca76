package com.quavovex.www.module_kline.model;

import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.currency.QuavovexExchange;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RawDataItemProxy {

    private RawDataItem dataItem;

    public RawDataItemProxy(RawDataItem dataItem) {
        this.dataItem = dataItem;
    }

    /**
     * Converts price times this candle's close from USD into the local currency, then truncates to
     * the coin's digit count.
     */
    public String getCurrencyValue(BigDecimal price,
                                          String currencyType) {

        // Float multiplication then string concatenation; the product can print in exponent form,
        // which BigDecimal still parses.
        String rawValue = price.floatValue() * dataItem.Close + "";
        String result = CurrencyUtils.getRoteMontyFromUSD(rawValue);

        int pD =  DigitUtils.digitByCoin(currencyType);

        BigDecimal result2 = new BigDecimal(result);
        // ROUND_DOWN truncates, e.g. 1.23789 at scale 2 gives 1.23, never rounding up.
        return result2.setScale(pD, BigDecimal.ROUND_DOWN).toPlainString();

    }

    /**
     * When isSquare is set and a USDC rate is known, the close is first scaled by that rate before
     * conversion; a zero rate falls back to the plain close.
     */
    public String getLocalClose(int digitPresent, boolean isSquare) {
        String result;
        if (isSquare) {
            float usdPrice = QuavovexExchange.getInstance().getUsdPrice("USDC");
            if (usdPrice == 0f) {
                result = CurrencyUtils.getRoteMontyFromUSD(dataItem.Close + "");
            } else {
                String rawValue = Float.parseFloat(dataItem.Close + "") * usdPrice + "";
                result =  CurrencyUtils.getRoteMontyFromUSD(rawValue);
            }
        } else {
            result = CurrencyUtils.getRoteMontyFromUSD(dataItem.Close + "");
        }

        BigDecimal result2 = new BigDecimal(result);
        // HALF_UP then stripTrailingZeros, so 12.500 at scale 3 prints as 12.5.
        return result2.setScale(digitPresent, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();

    }

    /**
     * Change from open to close as a signed percent, e.g. open 100, close 103 gives +3.00%.
     */
    public String getPercent() {
        // An Open of zero makes this float division yield Infinity or NaN, not an exception.
        float data = (dataItem.Close - dataItem.Open) / dataItem.Open;
        return NumberFormatUtils.format(data,"+#0.00%;-#0.00%");
    }

}
