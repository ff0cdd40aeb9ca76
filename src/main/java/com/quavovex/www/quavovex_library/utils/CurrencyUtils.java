package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class CurrencyUtils {


    public static double USDT_PRICE = 0;
    public static double BTC_PRICE = 0;
    public static double BOND_PRICE = 0;
    public static double STABLE_PRICE = 0;
    public static double DAI_PRICE = 0;
    public static double ETH_PRICE = 0;


    public static final String DEFAULT = "0.0";
    public static final Double DOUBLE_DEFAULT = 0.0;

    public static String getName() {

        String value = SharedStatusUtils.getCurrency();
        // The first lookup stores the language default, so later language changes no longer affect
        // the currency.
        if (TextUtils.isEmpty(value)) {
            value = getNameByLang();
            SharedStatusUtils.setCurrency(value);
        }
        return value;
    }

    @NonNull
    private static String getNameByLang() {

        String name = "USD";
        int defaultLang = BaseApplication.language_type;
        // Language codes not listed here fall back to USD.
        if (defaultLang == 0) {
            name = "CNY";
        } else if (defaultLang == 5) {
            name = "IDR";
        } else if (defaultLang == 2) {
            name = "KRW";
        } else if (defaultLang == 1) {
            name = "USD";
        } else if (defaultLang == 6 || defaultLang == 7) {
            name = "EUR";
        } else if (defaultLang == 8) {
            name = "JPY";
        }
        return name;
    }

    public static String getRoteMonty(@NonNull String cnyValue, @Nullable String currentValue) {
        return getRoteMonty(cnyValue, currentValue, 2);
    }

    public static String getRoteMontyFromCNY(String value) {
        return getRoteMonty(value, "");
    }

    public static String getRoteMontyFromUSD(String usdValue) {
        return getRoteMontyFromUSD(usdValue, 8);
    }

    public static Double getRoteMontyFromUSDForCalc(String usdValue) {
        // A non-numeric or null input gives 0.0 rather than throwing.
        if (!NumberUtils.isNumber(usdValue)) return DOUBLE_DEFAULT;
        Map<String, String> map = DataContextApplication.getInstance().getRoteMap();
        if (map == null || map.isEmpty()) {
            return DOUBLE_DEFAULT;
        }
        String currentName = CurrencyUtils.getName();
        // The rate map is keyed against CNY: map["USD"] is the CNY value of one USD per this
        // conversion. Dividing converts USD to CNY, and multiplying by the target entry converts
        // on from there. For example, with USD=0.14 and EUR=0.13, 14 USD gives 14/0.14×0.13 = 13
        // EUR.
        if ("USD".equals(CurrencyUtils.getName())) {
            return Double.parseDouble(usdValue);
        }
        String usdValueTmp = map.get("USD");
        if (!NumberUtils.isNumber(usdValueTmp)) return DOUBLE_DEFAULT;
        if ("CNY".equals(CurrencyUtils.getName())) {
            return new BigDecimal(usdValue).divide(new BigDecimal(usdValueTmp), 16, BigDecimal.ROUND_UP).doubleValue();
        } else {
            // If the map has no entry for the current currency, new BigDecimal(null) throws
            // NullPointerException.
            return new BigDecimal(usdValue).divide(new BigDecimal(usdValueTmp), 16, BigDecimal.ROUND_UP).multiply(new BigDecimal(map.get(currentName))).doubleValue();
        }
    }

    public static String getRoteMontyFromUSD(String usdValue, int defaultScale) {
        if (!NumberUtils.isNumber(usdValue)) return DEFAULT;
        Map<String, String> map = DataContextApplication.getInstance().getRoteMap();
        if (map == null || map.isEmpty()) {
            return DEFAULT;
        }
        String currentName = CurrencyUtils.getName();
        if ("USD".equals(CurrencyUtils.getName())) {
            return new BigDecimal(usdValue).stripTrailingZeros().toPlainString();
        }
        String usdValueTmp = map.get("USD");
        if (!NumberUtils.isNumber(usdValueTmp)) return DEFAULT;
        if ("CNY".equals(CurrencyUtils.getName())) {
            // The CNY result always uses scale 2; defaultScale applies only to the other
            // currencies.
            return getString(new BigDecimal(usdValue).divide(new BigDecimal(usdValueTmp), 8, BigDecimal.ROUND_UP), 2);
        } else {
            return getString(new BigDecimal(usdValue).divide(new BigDecimal(usdValueTmp), 8, BigDecimal.ROUND_UP).multiply(new BigDecimal(map.get(currentName))), defaultScale);
        }
    }

    public static int getScale() {

        // Languages not listed get scale 0.
        int defaultScale = 0;
        int defaultLang = BaseApplication.language_type;
        if (defaultLang == 0) {
            defaultScale = 2;
        } else if (defaultLang == 2) {
            defaultScale = 0;
        } else if (defaultLang == 1) {
            defaultScale = 4;
        }
        return defaultScale;
    }

    private static String getString(BigDecimal value, int scale) {
        if (value == null) return "";

        BigDecimal bigDecimal;
        // Values below 1 keep 4 decimals whatever the scale is, so small amounts do not truncate
        // to 0.
        if (value.doubleValue() < 1) {
            bigDecimal = value.setScale(4, BigDecimal.ROUND_DOWN);
        } else {
            bigDecimal = value.setScale(scale, BigDecimal.ROUND_DOWN);
        }

        // If truncation still gives zero, it retries at 6 decimals. For example, 0.00001234
        // becomes "0.000012".
        if (bigDecimal.doubleValue() == 0) {
            bigDecimal = value.setScale(6, BigDecimal.ROUND_DOWN);
        }

        String result = bigDecimal.stripTrailingZeros().toPlainString();
        return result;

    }



    public static String getSymbol() {
        return getSymbol(getName());
    }

    public static void setRate(String rate) {
        SharedStatusUtils.setCurrency(rate);
    }

    public static String getRoteMonty(@NonNull String cnyValue, @Nullable String currentValue, int defaultScale) {
        return getRoteMonty(getName(), cnyValue, currentValue, defaultScale);
    }


    public static String getSymbol(String money) {
        String result = "$";
        switch (money) {
            // The default label sits on the USD case, so unknown codes show "$". A null argument
            // throws NullPointerException on the switch.
            default:
            case "USD":
                result = "$";
                break;
            case "CNY":
                result = "¥";
                break;
            case "KRW":
                result = "₩";
                break;
            case "EUR":
                result = "€";
                break;
            case "AED":
                result = "د.إ";
                break;
            case "IDR":
                result = "Rp";
                break;
            case "JPY":
                result = "¥";
                break;
        }
        return result;
    }

    public static String getRoteMonty(@NonNull String currentName, @NonNull String cnyValue, @Nullable String currentValue, int scale) {
        Map<String, String> map = DataContextApplication.getInstance().getRoteMap();
        if (map == null || map.isEmpty()) {
            return DEFAULT;
        }
        // A value already given in USD is formatted directly. Otherwise cnyValue is taken as CNY
        // and scaled by the rate.
        if (NumberUtils.isNumber(currentValue) && "USD".equals(currentName))
            return getString(new BigDecimal(currentValue), scale);
        if (!NumberUtils.isNumber(cnyValue)) return DEFAULT;
        BigDecimal bigDecimal = new BigDecimal(cnyValue);
        if ("CNY".equals(currentName)) {
            return getString(bigDecimal.setScale(8, BigDecimal.ROUND_DOWN), scale);
        }
        else if(!NumberUtils.isNumber(map.get(currentName))){
            return DEFAULT;
        }

        else {
            return getString(bigDecimal.multiply(new BigDecimal(map.get(currentName))), scale);
        }
    }
}
