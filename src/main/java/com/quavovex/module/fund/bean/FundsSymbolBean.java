package com.quavovex.module.fund.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FundsSymbolBean implements Parcelable {
    /**
     * 币种
     */
    private String symbol;
    /**
     * 数值
     */
    private String balance;
    /**
     * 折合
     */
    private String money;

    public FundsSymbolBean() {
    }

    public FundsSymbolBean(String symbol, String balance, String money) {
        this.symbol = symbol;
        this.balance = balance;
        this.money = money;
    }

    /**
     * A zero or unparsable count returns zero instead of dividing by zero. Otherwise this is a
     * per-unit price at 12 decimal places, for example 100 / 3 = 33.333333333333.
     */
    private static BigDecimal calUnitPrice(String count, String total) {
        BigDecimal bigDecimalSafe = BigDecimalUtils.INSTANCE.getBigDecimalSafe(count);
        if (bigDecimalSafe.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(total).divide(bigDecimalSafe,12, RoundingMode.HALF_UP);
    }

    /**
     * Identical to calUnitPrice and kept separate only for the USD total.
     */
    private static BigDecimal calUnitUSDPrice(String count, String total) {
        BigDecimal bigDecimalSafe = BigDecimalUtils.INSTANCE.getBigDecimalSafe(count);
        if (bigDecimalSafe.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(total).divide(bigDecimalSafe,12, RoundingMode.HALF_UP);
    }

    /**
     * An empty myAssets gives "" rather than a formatted zero. Example: count 2, cnyTotal 10,
     * usdTotal 1.5, myAssets 3 gives cny 15 and usd 2.25, each at scale 10, and CurrencyUtils
     * chooses between them.
     */
    public static String calcuateMoney(String myAssets, String count, String cnyTotal, String usdTotal) {
        if (TextUtils.isEmpty(myAssets)) return "";
        BigDecimal cny = calUnitPrice(count, cnyTotal);
        BigDecimal usd = calUnitUSDPrice(count, usdTotal);
        BigDecimal assets = BigDecimalUtils.INSTANCE.getBigDecimalSafe(myAssets);
        return CurrencyUtils.getRoteMonty(cny.multiply(assets).setScale(10, RoundingMode.HALF_UP).toPlainString(), usd.multiply(assets).setScale(10, RoundingMode.HALF_UP).toPlainString());
    }

    public String getBalance() {
        return balance;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyShow() {
        return getMoneyShow(money);
    }

    public String getSymbol() {
        return symbol;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order symbol, balance, money must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(symbol);
        parcel.writeString(balance);
        parcel.writeString(money);

    }


    /**
     * Always formats to 2 decimals with thousand separators, prefixed by the current currency
     * symbol.
     */
    public static String getMoneyShow(String money) {
        return String.format("%s %s", CurrencyUtils.getSymbol(), DataUtils.formatThousand(money, 2, false));
    }

    public static final Parcelable.Creator<FundsSymbolBean> CREATOR = new Parcelable.Creator<FundsSymbolBean>() {
        @Override
        public FundsSymbolBean createFromParcel(Parcel parcel) {
            return new FundsSymbolBean(parcel);
        }

        @Override
        public FundsSymbolBean[] newArray(int i) {
            return new FundsSymbolBean[i];
        }
    };

    public FundsSymbolBean(Parcel parcel) {
        symbol = parcel.readString();
        balance = parcel.readString();
        money = parcel.readString();
    }
}
