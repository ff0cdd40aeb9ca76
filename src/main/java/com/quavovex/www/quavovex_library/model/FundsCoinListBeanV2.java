package com.quavovex.www.quavovex_library.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response payload whose result is a list of coin entries with balances, valuations, transfer
 * flags and an optional tag.
 */
public class FundsCoinListBeanV2 extends BaseModelBeanV2<List<FundsCoinListBeanV2.ResultBean>> {

    /**
     * Tag block for a coin; status feeds getTagLevel and tag holds one text per language.
     */
    public static class CoinTag {

        private int status;
        private List<CoinTagBean> tag;

        public int getStatus() {
            return status;
        }

        public List<CoinTagBean> getTag() {
            return tag;
        }
    }

    public static class CoinTagBean {

        private String lang;
        private String name;
        private String text;

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Parcel order in writeToParcel must match the Parcel constructor field for field. Only fields
     * written there survive being passed through a Parcel.
     */
    public static class ResultBean implements Parcelable, Comparable<ResultBean> {

        /**
         * Defaults to 1 so transfer counts as enabled when the JSON omits the field; a Parcel
         * round trip keeps the value.
         */
        private int enable_transfer = 1;
        private String describe_url;

        private int hasCobo = 0;

        public String min_transfer_amount;
        public String max_transfer_amount;
        private String totalBalance;
        private String balance;
        private String freeze;
        private int id;
        private String symbol;
        private String name;
        private int enable_withdraw;
        private int enable_deposit;
        private int confirm_count;
        private String BTCValue;
        private String CNYValue;
        private String USDValue;
        private String icon_url;
        private String forbid_info;
        private int deposit_type;

        public int getIs_erc20() {
            return is_erc20;
        }

        public void setIs_erc20(int is_erc20) {
            this.is_erc20 = is_erc20;
        }

        public String getContract_father() {
            return contract_father;
        }

        public void setContract_father(String contract_father) {
            this.contract_father = contract_father;
        }

        private int is_erc20;
        private String contract_father;
        /**
         * The JSON key is "tag", but the field is named tagText. The tag is not written to the
         * Parcel, so after a round trip it is null and getTagLevel returns 0.
         */
        @SerializedName("tag")
        private CoinTag tagText;


        /**
         * Builds an entry from an asset row. Only valuations, symbol, freeze and balance are
         * copied; totalBalance stays null, so calValuePrice then yields zero.
         */
        public static ResultBean copty(FundsAssetsBeanV2.ResultBean.AssetsListBean assets) {
            ResultBean resultBean = new ResultBean();
            resultBean.setBTCValue(assets.getBTCValue());
            resultBean.setCNYValue(assets.getCNYValue());
            resultBean.setSymbol(assets.getCoin_symbol());
            resultBean.setFreeze(assets.getFreeze());
            resultBean.setUSDValue(assets.getUSDValue());
            resultBean.setBalance(assets.getBalance());
            return resultBean;
        }

        public ResultBean() {
        }


        /**
         * Formats the balance with the decimal count chosen for this coin's symbol.
         */
        public String getFormatBalance(){
           int digitByCoin=  DigitUtils.digitByCoin(getSymbol());
         return    NumberFormatUtils.thousandNoZero(balance,digitByCoin);
        }

        /**
         * Values the current balance at the per-unit prices derived from totalBalance. Returns ""
         * when balance is empty; products are kept to 10 decimals before the currency helper picks
         * between the CNY and USD figure.
         */
        public String calValuePrice() {
            String valuePrice;
            String balance = getBalance();
            if (TextUtils.isEmpty(balance)) {
                return "";
            }
            BigDecimal unitPrice = calUnitPrice();
            BigDecimal unitUsdPrice = calUnitUSDPrice();
            BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(balance);
            // Example: CNYValue 300, totalBalance 3, balance 2 gives a unit price of 100 and a
            // value of 200.0000000000.
            bigDecimal = unitPrice.multiply(bigDecimal).setScale(10, BigDecimal.ROUND_HALF_UP);
            String p = bigDecimal.toPlainString();

            BigDecimal bigDecimal2 = unitUsdPrice.multiply(BigDecimalUtils.INSTANCE.getBigDecimalSafe(balance)).setScale(10, BigDecimal.ROUND_HALF_UP);
            String e = bigDecimal2.toPlainString();
            valuePrice = CurrencyUtils.getRoteMonty(p, e);
            return valuePrice;
        }

        /**
         * CNY price per unit is CNYValue divided by totalBalance, rounded half-up to 12 decimals.
         * A zero or unparsable total returns zero to avoid division by zero.
         */
        private BigDecimal calUnitPrice() {
            BigDecimal ting = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getTotalBalance());
            if (ting.compareTo(BigDecimal.ZERO) == 0) {
                return BigDecimal.ZERO;
            }
            return BigDecimalUtils.INSTANCE.getBigDecimalSafe(getCNYValue()).divide(ting, 12, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Same as calUnitPrice, using USDValue.
         */
        private BigDecimal calUnitUSDPrice() {
            BigDecimal ting = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getTotalBalance());
            if (ting.compareTo(BigDecimal.ZERO) == 0) {
                return BigDecimal.ZERO;
            }
            return BigDecimalUtils.INSTANCE.getBigDecimalSafe(getUSDValue()).divide(ting, 12, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Currency symbol, a space, then the balance value with thousands grouping and 2 decimals.
         */
        public String calValuePriceForm() {
            return String.format("%s %s", CurrencyUtils.getSymbol(), DataUtils.formatThousand(calValuePrice(),2,false));
        }

        /**
         * Like calValuePriceForm but uses the stored CNY/USD totals (8-decimal precision in the
         * helper) and the caller's decimal count.
         */
        public String calValueTotal(int number) {
            return String.format("%s %s", CurrencyUtils.getSymbol(), DataUtils.formatThousand(CurrencyUtils.getRoteMonty(getCNYValue(), getUSDValue(), 8),number,false));
        }

        /**
         * Parses a CoinTag from a JSON string; throws Gson's syntax exception on malformed input.
         */
        public static CoinTag parseWebUrlBean(String msg) {
            Gson gson = new Gson();
            CoinTag resultsBean = gson.fromJson(msg, new TypeToken<CoinTag>() {
            }.getType());
            return resultsBean;
        }

        public int getDeposit_type() {
            return deposit_type;
        }

        public void setDeposit_type(int deposit_type) {
            this.deposit_type = deposit_type;
        }


        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public void setBTCValue(String BTCValue) {
            this.BTCValue = BTCValue;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCNYValue(String CNYValue) {
            this.CNYValue = CNYValue;
        }

        public void setConfirm_count(int confirm_count) {
            this.confirm_count = confirm_count;
        }

        public void setDescribe_url(String describe_url) {
            this.describe_url = describe_url;
        }

        public void setEnable_deposit(int enable_deposit) {
            this.enable_deposit = enable_deposit;
        }

        public void setEnable_transfer(int enable_transfer) {
            this.enable_transfer = enable_transfer;
        }

        public void setEnable_withdraw(int enable_withdraw) {
            this.enable_withdraw = enable_withdraw;
        }

        public void setForbid_info(String forbid_info) {
            this.forbid_info = forbid_info;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public void setHasCobo(int hasCobo) {
            this.hasCobo = hasCobo;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setId(int id) {
            this.id = id;
        }



        public void setName(String name) {
            this.name = name;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTag(CoinTag tag) {
            this.tagText = tag;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }

        public void setUSDValue(String USDValue) {
            this.USDValue = USDValue;
        }

        public String getBTCValue() {
            return BTCValue;
        }

        public String getBalance() {
            return balance;
        }

        public String getCNYValue() {
            return CNYValue;
        }

        public int getConfirm_count() {
            return confirm_count;
        }

        public String getDescribe_url() {
            return describe_url;
        }

        public int getEnable_deposit() {
            return enable_deposit;
        }

        public int getEnable_transfer() {
            return enable_transfer;
        }

        public int getEnable_withdraw() {
            return enable_withdraw;
        }

        /**
         * An empty or null reason falls back to the localized maintenance text, so this never
         * returns empty.
         */
        public String getForbid_info() {
            if (TextUtils.isEmpty(forbid_info)) {
                return BaseApplication.getContext().getString(R.string.lab_wallet_mantenance);
            }
            return forbid_info;
        }

        public String getFreeze() {
            return freeze;
        }



        /**
         * Without a server URL, builds a relative asset path from the symbol. A null symbol gives
         * "appimg/null_icon.png".
         */
        public String getIcon_url() {
            if (TextUtils.isEmpty(icon_url)) {
                return "appimg/" + getSymbol() + "_icon.png";
            }
            return icon_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public CoinTag getTag() {
            return tagText;
        }

        /**
         * Returns null when there is no tag block or its list is empty, and also when no entry
         * matches the current language or "en".
         */
        public CoinTagBean getTagBean() {
            if (tagText == null) {
                return null;
            }
            if (CollectionUtils.isEmpty(tagText.tag)) {
                return null;
            }
            CoinTagBean tagBean = null;

            // the current language wins; English is the fallback
            for (CoinTagBean tag : tagText.tag) {
                // An entry in the current language always replaces an earlier choice; later "en"
                // entries never replace one already chosen.
                if (TextUtils.equals(tag.lang, LanguageUtils.getLangForJson())) {
                    tagBean = tag;
                }
                if (tagBean == null) {
                    if (TextUtils.equals(tag.lang, "en")) {
                        tagBean = tag;
                    }
                }
            }
            return tagBean;
        }

        /**
         * 0 when no tag block is present.
         */
        public int getTagLevel() {
            if (tagText == null) {
                return 0;
            }
            return tagText.status;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public String getUSDValue() {
            return USDValue;
        }

        /**
         * Only the value 1 counts as true; any other value is false.
         */
        public boolean hasCobo() {
            return hasCobo == 1;
        }

        public boolean isEnableTransfer() {
            return enable_transfer == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(totalBalance);
            dest.writeString(balance);
            dest.writeString(freeze);
            dest.writeInt(id);
            dest.writeString(symbol);
            dest.writeString(name);
            dest.writeInt(enable_withdraw);
            dest.writeInt(enable_deposit);
            dest.writeInt(confirm_count);
            dest.writeString(BTCValue);
            dest.writeString(CNYValue);
            dest.writeString(USDValue);
            dest.writeString(icon_url);
            dest.writeString(forbid_info);
            dest.writeInt(deposit_type);
            dest.writeInt(enable_transfer);
            dest.writeInt(hasCobo);
            dest.writeString(contract_father);
            dest.writeInt(is_erc20);

        }

        @Override
        public int compareTo(@NonNull ResultBean o) {
            // Ordering is descending by CNYValue as plain strings, not numbers, so "9" sorts ahead
            // of "10". A null CNYValue on the other entry throws.
            return o.getCNYValue().compareTo(CNYValue);
        }

        public ResultBean(Parcel in) {
            totalBalance = in.readString();
            balance = in.readString();
            freeze = in.readString();
            id = in.readInt();
            symbol = in.readString();
            name = in.readString();
            enable_withdraw = in.readInt();
            enable_deposit = in.readInt();
            confirm_count = in.readInt();
            BTCValue = in.readString();
            CNYValue = in.readString();
            USDValue = in.readString();
            icon_url = in.readString();
            forbid_info = in.readString();
            deposit_type = in.readInt();
            enable_transfer = in.readInt();
            hasCobo = in.readInt();
            contract_father = in.readString();
            is_erc20 = in.readInt();
        }

        /**
         * deposit_type 1 wins outright. ETH, BTC and USDT, or tokens whose contract_father is ETH,
         * give 0; EOS tokens give 1; everything else gives 2. Symbol checks ignore case.
         */
        public int chainType() {
            if (deposit_type == 1) {
                return deposit_type;
            }
            if ("ETH".equalsIgnoreCase(symbol) || "BTC".equalsIgnoreCase(symbol) || "USDT".equalsIgnoreCase(symbol)) {
                return 0;
            }
            // is_erc20 must be 1 as well; an ETH contract_father alone falls through to 2.
            if ("ETH".equalsIgnoreCase(contract_father) && is_erc20 == 1) {
                return 0;
            }
            if ("EOS".equalsIgnoreCase(contract_father) && is_erc20 == 1) {
                return 1;
            }
            return 2;
        }

    }


    /**
     * Chain option shown in a bottom choose dialog. The Parcel carries only type, symbol, the two
     * minimums and the three ints; withdraw_fee, is_pre_deposit and code are lost.
     */
    public static class ChainInfo implements BottomChooseDialog.IBean, Parcelable {

        private int enable_deposit;
        private int confirm_count;
        private String deposit_min;
        private int enable_withdraw;
        private int is_pre_deposit;
        private String symbol;

        public ChainInfo() {
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * transient keeps Gson from reading or writing this field, so it stays 0 unless set in
         * code.
         */
        private transient int code = 0;

        private String type;
        private String withdraw_min;
        private String withdraw_fee;

        /**
         * A missing type shows as the literal "test".
         */
        public String getChainSymbol() {
            if (TextUtils.isEmpty(type)) {
                return "test";
            }
            return type;
        }

        public int getConfirm_count() {
            return confirm_count;
        }

        public String getDeposit_min() {
            return deposit_min;
        }

        public int getEnable_deposit() {
            return enable_deposit;
        }

        public int getEnable_withdraw() {
            return enable_withdraw;
        }

        public int getIs_pre_deposit() {
            return is_pre_deposit;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getWithdraw_fee() {
            return withdraw_fee;
        }

        public String getWithdraw_min() {
            return withdraw_min;
        }

        public void setConfirm_count(int confirm_count) {
            this.confirm_count = confirm_count;
        }

        public void setDeposit_min(String deposit_min) {
            this.deposit_min = deposit_min;
        }

        public void setEnable_deposit(int enable_deposit) {
            this.enable_deposit = enable_deposit;
        }

        public void setEnable_withdraw(int enable_withdraw) {
            this.enable_withdraw = enable_withdraw;
        }

        public void setIs_pre_deposit(int is_pre_deposit) {
            this.is_pre_deposit = is_pre_deposit;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWithdraw_fee(String withdraw_fee) {
            this.withdraw_fee = withdraw_fee;
        }

        public void setWithdraw_min(String withdraw_min) {
            this.withdraw_min = withdraw_min;
        }


        @Override
        public String getName() {
            return getChainSymbol();
        }

        @Override
        public String getIcon() {
            return null;
        }

        /**
         * Dialog type is the symbol's hash code, so a null symbol throws here.
         */
        @Override
        public int getType() {
            return symbol.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {


            dest.writeString(type);
            dest.writeString(symbol);
            dest.writeString(deposit_min);
            dest.writeString(withdraw_min);
            dest.writeInt(enable_deposit);
            dest.writeInt(enable_withdraw);
            dest.writeInt(confirm_count);

        }

        public static final Creator<ChainInfo> CREATOR = new Creator<ChainInfo>() {
            @Override
            public ChainInfo createFromParcel(Parcel in) {
                return new ChainInfo(in);
            }

            @Override
            public ChainInfo[] newArray(int size) {
                return new ChainInfo[size];
            }
        };

        /**
         * Reads in the exact order writeToParcel writes.
         */
        public ChainInfo(Parcel in) {
            type = in.readString();
            symbol = in.readString();
            deposit_min = in.readString();
            withdraw_min = in.readString();
            enable_deposit = in.readInt();
            enable_withdraw = in.readInt();
            confirm_count = in.readInt();
        }

    }
}
