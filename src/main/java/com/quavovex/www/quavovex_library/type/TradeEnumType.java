package com.quavovex.www.quavovex_library.type;

public class TradeEnumType {
    public enum ScreenType {// 屏幕类型
        PORTRAIT, LANDSCAPE, //竖屏，横屏
    }

    public enum OrderType {// 订单类型
        MARKET_PRICE(1), LIMIT_PRICE(2); // 市价委托、限价委托
        private int flag;

        OrderType(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * The enum constants are shared singletons, so setFlag changes the flag app-wide and also
         * affects what select matches.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        public static OrderType select(int flag) {
            // Any flag other than 1 maps to LIMIT_PRICE, so unknown values never produce null.
            return flag == MARKET_PRICE.flag ? MARKET_PRICE : LIMIT_PRICE;
        }
    }

    public enum TradeType {// 交易类型
        BUY(1), SELL(2); //买入，卖出
        private int flag;

        TradeType(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public static TradeType select(int flag) {
            // Any flag other than 1 maps to SELL.
            return flag == BUY.flag ? BUY : SELL;
        }
    }

    public enum AccountType {// 账户类型
        WALLET(11), GRID(4), TOKEN(0), MARGIN(1), MARGIN_CROSS(257), CONTRACT(2), CONTRACT_COIN(3), CONTRACT_COIN_DELIVERY(12); //钱包、网格、币币、逐仓、全仓、U本位合约、币本位合约、币本位交割合约

        private final int flag;

        AccountType(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isMargin() {
            return isMarginIsolated() || isMarginCross();
        }

        public boolean isMarginIsolated() {
            return getFlag() == MARGIN.getFlag();
        }

        public boolean isMarginCross() {
            return getFlag() == MARGIN_CROSS.getFlag();
        }

        public boolean isContract() {
            // Coin-delivery contracts (12) are not counted here.
            return getFlag() == CONTRACT.getFlag() || getFlag() == CONTRACT_COIN.getFlag();
        }

        public boolean isContractBase() {
            return getFlag() == CONTRACT_COIN.getFlag();
        }

        public boolean isContractU() {
            return getFlag() == CONTRACT.getFlag();
        }

        public static boolean isMarginCross(int flag) {
            return MARGIN_CROSS.getFlag() == flag;
        }

        public static boolean isMarginIsolated(int flag) {
            return MARGIN.getFlag() == flag;
        }

        public static boolean isMargin(int flag) {
            return MARGIN_CROSS.getFlag() == flag || MARGIN.getFlag() == flag;
        }

        public static boolean isContractCoin(int flag) {
            return CONTRACT_COIN.getFlag() == flag;
        }

        /**
         * WALLET (11) and CONTRACT_COIN_DELIVERY (12) have no case and, like any unknown flag,
         * come back as TOKEN.
         */
        public static AccountType select(int flag) {
            switch (flag) {
                case 0:
                    return TOKEN;
                case 1:
                    return MARGIN;
                case 257:
                    return MARGIN_CROSS;
                case 2:
                    return CONTRACT;
                case 3:
                    return CONTRACT_COIN;
                case 4:
                    return GRID;
                default:
                    return TOKEN;
            }
        }
    }

    public enum DeepType {// 深度类型
        BID(0), ASK(1); // 买入、卖出
        public int flag;

        DeepType(int flag) {
            this.flag = flag;
        }

        public static DeepType select(int flag) {
            // Any flag other than 0 maps to ASK.
            return flag == 0 ? BID : ASK;
        }
    }

    public enum PopType {// 弹出框类型
        DEEP_DIGIST, DEEP_TYPE, DEEP_NUMER
    }

    public enum TradeStrategy {// 订单类型
        /**
         * Flags are not in declaration order, and LIMIT uses -1.
         */
        LIMIT(-1), SUPER_LIMIT(3), MARKET(4), TRACKING(5), PLAN(2), ICE(1);// 限价单, 高级限价单, 市价委托, 跟踪委托, 条件单, 冰山委托
        public int flag;

        TradeStrategy(int flag) {
            this.flag = flag;
        }
    }

    public enum PointType {
        ONE_COL_LEFT, ONE_COL_RIGHT, TWO_COL_LEFT, TWO_COL_RIGHT
    }

    public enum ColumnType {
        NUM, PRICE
    }
}
