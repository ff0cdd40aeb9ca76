package com.quavovex.module.trade.contract.orders.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.math.BigDecimal;

/**
 * One contract order from order history. It is sent between screens as a Parcelable, and amounts
 * and prices stay Strings to keep exact decimal text.
 */
public class CoinContractHistoryBean implements Parcelable {
    private String id;
    private String user_id;
    private String coin_symbol;
    private String pair;
    private int side;
    private int order_type;
    private String price;
    private String amount_coin;
    private String freeze;
    private String price_deal;
    private String deal_coin;
    private String deal_num;
    private String fee;
    private String fee_bix;
    private String fee_bix0;
    private int status;
    private String reason;
    private String fee_rate_maker;
    private String fee_rate_taker;
    private String client_oid;
    private int order_from;
    private String createdAt;
    private String updatedAt;

    private String profit;
    private String price_open;
    private String leverage;
    /**
     * Position id.
     */
    private String position_id;//仓位id

    public String getAmount_coin() {
        return amount_coin;
    }

    public String getClient_oid() {
        return client_oid;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Quote part of the pair, after the first "_". It throws on a null pair or one with no "_".
     */
    public String getCurrency() {
        String[] split = pair.split("_");
        return split[1];
    }

    public String getDeal_coin() {
        return deal_coin;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_bix() {
        return fee_bix;
    }

    public String getFee_bix0() {
        return fee_bix0;
    }

    public String getFee_rate_maker() {
        return fee_rate_maker;
    }

    public String getFee_rate_taker() {
        return fee_rate_taker;
    }

    public String getFreeze() {
        return freeze;
    }

    public String getId() {
        return id;
    }

    public int getOrder_from() {
        return order_from;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_deal() {
        return price_deal;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Display name for the pair; the second argument is an empty fallback.
     */
    public String getShowPair() {
        return AliasManager.getAliasPair(pair, "");
    }

    public int getSide() {
        return side;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }


    public String getProfit() {
        return profit;
    }

    public String getPrice_open() {
        return price_open;
    }

    public String getLeverage() {
        return leverage;
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setAmount_coin(String amount_coin) {
        this.amount_coin = amount_coin;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setPrice_open(String price_open) {
        this.price_open = price_open;
    }

    public void setClient_oid(String client_oid) {
        this.client_oid = client_oid;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeal_coin(String deal_coin) {
        this.deal_coin = deal_coin;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFee_bix(String fee_bix) {
        this.fee_bix = fee_bix;
    }

    public void setFee_bix0(String fee_bix0) {
        this.fee_bix0 = fee_bix0;
    }

    public void setFee_rate_maker(String fee_rate_maker) {
        this.fee_rate_maker = fee_rate_maker;
    }

    public void setFee_rate_taker(String fee_rate_taker) {
        this.fee_rate_taker = fee_rate_taker;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_deal(String price_deal) {
        this.price_deal = price_deal;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Must read fields in exactly the order and type that writeToParcel writes them. Adding a
     * field means adding it at the same place in both.
     */
    public CoinContractHistoryBean(Parcel parcel) {
        id = parcel.readString();
        user_id = parcel.readString();
        coin_symbol = parcel.readString();
        pair = parcel.readString();
        side = parcel.readInt();
        order_type = parcel.readInt();
        price = parcel.readString();
        amount_coin = parcel.readString();
        freeze = parcel.readString();
        price_deal = parcel.readString();
        deal_coin = parcel.readString();
        deal_num = parcel.readString();

        fee = parcel.readString();
        fee_bix = parcel.readString();
        fee_bix0 = parcel.readString();
        status = parcel.readInt();
        reason = parcel.readString();
        fee_rate_maker = parcel.readString();
        fee_rate_taker = parcel.readString();
        client_oid = parcel.readString();
        order_from = parcel.readInt();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();

        profit = parcel.readString();
        price_open = parcel.readString();
        leverage = parcel.readString();
        position_id = parcel.readString();
    }


    public static final Creator<CoinContractHistoryBean> CREATOR = new Creator<CoinContractHistoryBean>() {
        @Override
        public CoinContractHistoryBean createFromParcel(Parcel in) {
            return new CoinContractHistoryBean(in);
        }

        @Override
        public CoinContractHistoryBean[] newArray(int size) {
            return new CoinContractHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format the parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(coin_symbol);
        dest.writeString(pair);
        dest.writeInt(side);
        dest.writeInt(order_type);
        dest.writeString(price);
        dest.writeString(amount_coin);
        dest.writeString(freeze);

        dest.writeString(price_deal);
        dest.writeString(deal_coin);
        dest.writeString(deal_num);
        dest.writeString(fee);
        dest.writeString(fee_bix);
        dest.writeString(fee_bix0);
        dest.writeInt(status);
        dest.writeString(reason);

        dest.writeString(fee_rate_maker);
        dest.writeString(fee_rate_taker);
        dest.writeString(client_oid);
        dest.writeInt(order_from);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);

        dest.writeString(profit);
        dest.writeString(price_open);
        dest.writeString(leverage);
        dest.writeString(position_id);
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    /**
     * 盈亏率
     */
    public String getProfitRate() {
        // Null or unparsable text becomes a safe BigDecimal, so missing prices do not throw here.
        BigDecimal dealPrice = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getPrice_deal());
        BigDecimal openPrice = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getPrice_open());
        BigDecimal lev = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getLeverage());
        BigDecimal profit;
        // With no opening price there is nothing to divide by, so the rate shows as zero.
        if (openPrice.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0%";
        }
        // U-margined pairs compute profit in price terms. Side 3 flips the sign direction passed
        // to calSub.
        if (ContractTokenPairUtils.INSTANCE.isContractU(pair)) {
            if (side == 3) {
                profit = ContractUtils.calSub(openPrice, dealPrice, true);
            } else {
                profit = ContractUtils.calSub(openPrice, dealPrice, false);
            }
            // Rate = profit / open price, cut to 6 places, times leverage. For example, profit 5
            // on open 100 gives 0.05, and at leverage 10 it shows 50%.
            BigDecimal profitRate = profit.divide(openPrice, 6, BigDecimal.ROUND_DOWN);
            return NumberFormatUtils.percent(profitRate.multiply(lev), 2);
        } else {
            // Coin-margined pairs work in inverse prices, 1/price to 8 places. A zero deal price
            // throws ArithmeticException here, since only the open price is checked.
            BigDecimal dealPriceDiv = BigDecimal.ONE.divide(dealPrice, 8, BigDecimal.ROUND_DOWN);
            BigDecimal openPriceDiv = BigDecimal.ONE.divide(openPrice, 8, BigDecimal.ROUND_DOWN);
            // (1/open − 1/deal) / (1/open). For example, open 100 and deal 125 give (0.01 − 0.008)
            // / 0.01 = 0.2, which times leverage 5 shows 100%.
            profit = openPriceDiv.subtract(dealPriceDiv).divide(openPriceDiv, 6, BigDecimal.ROUND_DOWN);
            return NumberFormatUtils.percent(profit.multiply(lev), 2);
        }
    }
}
