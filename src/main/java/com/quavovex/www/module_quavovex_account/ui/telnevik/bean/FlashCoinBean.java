package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import android.app.Application;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.java8.Result2;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

public class FlashCoinBean {

    public String coinSymbol;
    public String minAmount;
    public String maxAmount;
    public String coinId;
    public List<String> coins;

    public String getFullName() {
        return AliasManager.getCoinName(coinSymbol);
    }

    public String getAliasSymbol() {
        return AliasManager.getAliasSymbol(coinSymbol);
    }

    /**
     * Reports (valid, message) to consumer. An empty amount gives (false, null), with no message.
     * The bounds are inclusive: with min 10 and max 100, both 10 and 100 pass, and 9.9 reports the
     * minimum.
     */
    public void checkAmount(String amount, Result2<Boolean,String> consumer) {
        if (TextUtils.isEmpty(amount)) {
            consumer.accept(false, null);
            return;
        }
        try {
            final BigDecimal aDecimal = new BigDecimal(amount);
            final BigDecimal maxAmountDecimal = new BigDecimal(maxAmount);
            final BigDecimal minAmountDecimal = new BigDecimal(minAmount);
            final Application context = QuavovexBaseApplication.getInstance();

            if (aDecimal.compareTo(minAmountDecimal) < 0) {
                consumer.accept(false, context.getString(R.string.bac_min_amount)+ " " + minAmount);
            } else if (aDecimal.compareTo(maxAmountDecimal) > 0) {
                consumer.accept(false, context.getString(R.string.bac_max_amount)+ " " + maxAmount);
            } else {
                consumer.accept(true, null);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats the range as min~max, for example 10~100.
     */
    public String getAmountRange() {
        return MessageFormat.format("{0}~{1}", minAmount, maxAmount);
    }
}
