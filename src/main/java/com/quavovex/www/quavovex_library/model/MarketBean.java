package com.quavovex.www.quavovex_library.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.currency.QuavovexExchange;
import com.frank.www.base_library.utils.PairUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Websocket market message; data is held as Object and its shape depends on channel and data_type.
 */
public class MarketBean extends WebsocketBaseBean implements java.io.Serializable {

    /**
     * Callers must cast; setData only ever stores a String, but deserialisation may place another
     * type here.
     */
    public Object getData() {
        return data;
    }

    @Override
    public List<Error> getError() {
        return super.getError();
    }

    public void setData(String data) {
        this.data = data;
    }

    private String channel;
    private int data_type;

    public String getChannel() {
        return channel;
    }

    public int getData_type() {
        return data_type;
    }

    private Object data;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    @Override
    public String toString() {
        return "MarketBean{" +
                "error=" + error +
                ", channel='" + channel + '\'' +
                ", data_type=" + data_type +
                '}';
    }

    /**
     * One market pair row for lists and tickers. Only some fields go through the Parcel; clone is
     * shallow.
     */
    public static class ResultBean implements java.io.Serializable, android.os.Parcelable, Cloneable {

        /**
         * UI state flags; they are not part of the Parcel.
         */
        private boolean isChecked;
        private boolean isMargin;
        private int id;
        private String coin_symbol;
        private String currency_symbol;
        private String last;//最新成交价
        private String high;
        private String low;
        private String change;
        private String percent;
        private String vol24H;
        private String amount;
        private String total_cap;
        private int pair_type;
        private boolean isST;
        private boolean isNewCoin;
        private int colorStatus;
        private int is_hide;
        private long upTime;
        /**
         * Liquidity area: 0 is the main area, 1 the innovation area.
         */
        private int area_id; //流动池分区标识，0：主区，1：创新区
        private long onLineTime;
        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {

            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them; both must change together.
         * Fields not in the Parcel keep their defaults (0, false, null).
         */
        public ResultBean(Parcel source) {
            this.id = source.readInt();
            this.coin_symbol = source.readString();
            this.currency_symbol = source.readString();
            this.last = source.readString();
            this.high = source.readString();
            this.low = source.readString();
            this.change = source.readString();
            this.percent = source.readString();
            this.vol24H = source.readString();
            this.amount = source.readString();
        }

        /**
         * Builds a placeholder row for a newly listed pair with no trades yet: last and percent
         * are "0", it is visible and flagged new. The pair text is split into coin and currency by
         * PairUtils.
         */
        public static ResultBean newLandingPair(LandingPairBean.ResultBeanX.LandingPair landingPair) {
            String coin = PairUtils.getSymbol(landingPair.pair);
            String currency = PairUtils.getCurrency(landingPair.pair);
            ResultBean resultBean = new ResultBean();
            resultBean.setCoin_symbol(coin);
            resultBean.setCurrency_symbol(currency);
            resultBean.setId(landingPair.id);
            resultBean.setIs_hide(0);
            resultBean.setArea_id(landingPair.area_id);
            resultBean.setPair_type(landingPair.pair_type);
            resultBean.setLast("0");
            resultBean.setNewCoin(true);
            resultBean.setPercent("0");
            // The online time comes from the listing's push time and is used for new-coin
            // handling.
            resultBean.setOnLineTime(landingPair.getPushTime());
            return resultBean;
        }

        public boolean isST() {
            return isST;
        }

        public void setST(boolean ST) {
            isST = ST;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public long getOnLineTime() {
            return onLineTime;
        }

        public void setOnLineTime(long onLineTime) {
            this.onLineTime = onLineTime;
        }

        public boolean isNewCoin() {
            return isNewCoin;
        }

        public void setNewCoin(boolean newCoin) {
            isNewCoin = newCoin;
        }

        public ResultBean() {

        }

        public int getIs_hide() {
            return is_hide;
        }

        public void setIs_hide(int is_hide) {
            this.is_hide = is_hide;
        }

        public int getColorStatus() {
            return colorStatus;
        }

        public void setColorStatus(int colorStatus) {
            this.colorStatus = colorStatus;
        }

        public boolean isMargin() {
            return isMargin;
        }

        public void setMargin(boolean margin) {
            isMargin = margin;
        }

        public long getUpTime() {
            return upTime;
        }

        public void setUpTime(long upTime) {
            this.upTime = upTime;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getPair_type() {
            return pair_type;
        }

        public void setPair_type(int pair_type) {
            this.pair_type = pair_type;
        }

        /**
         * Pair types 4 and 7 count as contracts; every other value does not.
         */
        public boolean isContract() {
            return pair_type == 4 || pair_type == 7;
        }

        public String getTotal_cap() {
            return total_cap;
        }

        /**
         * Only values starting with "$" are stored. The "$" and the thousands separators are
         * removed, then the amount is converted from USD; a result of "0.0" leaves the old value.
         * Example: "$1,234" becomes "1234" before conversion. Empty, null or non-"$" input changes
         * nothing.
         */
        public void setTotal_cap(String total_cap) {
            if (!TextUtils.isEmpty(total_cap)) {
                if (total_cap.startsWith("$")) {
                    total_cap = total_cap.replace("$", "");
                    total_cap = total_cap.replace(",", "");

                    String roteMontyFromUSD = CurrencyUtils.getRoteMontyFromUSD(total_cap);
                    if (!"0.0".equals(roteMontyFromUSD)) {
                        this.total_cap = roteMontyFromUSD;
                    }
                }
            }
        }

        /**
         * Stores the raw number text unless it is empty or exactly "0.0".
         */
        public void setTotalCapNumber(String total_cap) {
            if (!TextUtils.isEmpty(total_cap)) {
                CurrencyUtils.getRoteMontyFromUSD(total_cap);
                if (!"0.0".equals(total_cap)) {
                    this.total_cap = total_cap;
                }
            }
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getId() {
            return id;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getLast() {

            return last;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getChange() {
            return change;
        }

        public String getPercent() {
            return percent;
        }

        public String getVol24H() {
            return vol24H;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setVol24H(String vol24H) {
            this.vol24H = vol24H;
        }

        /**
         * 返回标准型交易对 例如 btc_usdt
         */
        public String getRequestPair() {
            return coin_symbol + "_" + currency_symbol;
        }

        /**
         * 返回斜杠型交易对
         */
        public String getSlashPair() {
            return coin_symbol + "/" + currency_symbol;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "id=" + id +
                    ", coin_symbol='" + coin_symbol + '\'' +
                    ", currency_symbol='" + currency_symbol + '\'' +
                    ", last='" + last + '\'' +
                    ", high='" + high + '\'' +
                    ", low='" + low + '\'' +
                    ", change='" + change + '\'' +
                    ", percent='" + percent + '\'' +
                    ", vol24H='" + vol24H + '\'' +
                    ", amount='" + amount + '\'' +
                    ", pair_type=" + pair_type +
                    ", colorStatus=" + colorStatus +
                    ", is_hide=" + is_hide +
                    ", upTime=" + upTime +
                    ", area_id=" + area_id +
                    '}';
        }

        /**
         * Converts last into the display currency with the given number of decimals. When the
         * quote currency has a USD price, last is first multiplied by it in float precision;
         * example: price 2.0 and last "3.5" pass "7.0". A price of 0 means unknown, so last is
         * passed on unscaled. last must parse as a float when a price exists.
         */
        public String getLastRote(int number) {
            float usdPrice = QuavovexExchange.getInstance().getUsdPrice(currency_symbol);
            if (usdPrice == 0) {
                return CurrencyUtils.getRoteMontyFromUSD(last, number);
            }

            return CurrencyUtils.getRoteMontyFromUSD(String.valueOf(usdPrice * Float.parseFloat(last)), number);
        }

        /**
         * Default precision is 8 decimals.
         */
        public String getLastRote() {
            return getLastRote(8);
        }

        /**
         * Example: "1.2300" gives "1.23" and "1E+3" gives "1000". Throws if last is null or not
         * numeric.
         */
        public String getLastTrim() {
            BigDecimal bignumber = new BigDecimal(last);
            return bignumber.stripTrailingZeros().toPlainString();
        }

        /**
         * Same conversion as getLastRote but returns a number for further calculation instead of
         * formatted text.
         */
        public Double getLastRoteForCalc() {
            float usdPrice = QuavovexExchange.getInstance().getUsdPrice(currency_symbol);
            if (usdPrice == 0) {
                return CurrencyUtils.getRoteMontyFromUSDForCalc(last);
            }

            return CurrencyUtils.getRoteMontyFromUSDForCalc(String.valueOf(usdPrice * Float.parseFloat(last)));
        }


        /**
         * Returns last in USD, or last itself when no USD price is known for the quote currency.
         * The float product may show rounding noise in its digits.
         */
        public String getLastUsd() {
            float usdPrice = QuavovexExchange.getInstance().getUsdPrice(currency_symbol);
            if (usdPrice == 0) {
                return last;
            }

            return String.valueOf(usdPrice * Float.parseFloat(last));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.coin_symbol);
            dest.writeString(this.currency_symbol);
            dest.writeString(this.last);
            dest.writeString(this.high);
            dest.writeString(this.low);
            dest.writeString(this.change);
            dest.writeString(this.percent);
            dest.writeString(this.vol24H);
            dest.writeString(this.amount);
        }

        @NonNull
        @Override
        public ResultBean clone() {
            ResultBean item = null;
            try {
                item = (ResultBean) super.clone();
            } catch (Exception e) {
                e.printStackTrace();

                throw new RuntimeException("Clone MarketBean.ResultBean failed.");
            }

            return item;
        }
    }
}
