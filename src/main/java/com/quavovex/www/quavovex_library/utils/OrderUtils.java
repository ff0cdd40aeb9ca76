package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.frank.www.base_library.application.BaseApplication;

public class OrderUtils {
    public static final int STRATEGY_PLAN = 7;
    public static final int STRATEGY_ICE = 8;
    public static final int STRATEGY_TIME = 9;
    public static final int STRATEGY_TRACK = 10;
    //做市筛选单子类型
    public static final int MARKET_MAKING = 11;
    public static final int MARKET_MAKING_TRADESELF = 12;
    public static final int CONTRACT_COPYTRADING = 13;
    public static final int CONTRACT_GRID_TRADING = 14;
    public static final int MARGIN_ARBITRAGE = 15;
    public static final int QUICK_CLOSE = 16;
    public static final int STRATEGY_PROFIT_LOSS = 17;
    public static final int OPPOSE_OPEN = 18;
    public static final int ONE_KEY_CLOSE = 19;

    public static final int order_side_up = 1;
    public static final int order_side_fall = 2;

    public static final int cp_order_type_limit = 0;
    public static final int cp_order_type_bbo = 2;

    public static final String SEPARATOR = ",,";

    /**
     * Maps a card channel code from 1 to 6 to its label; any other code gives "".
     */
    public static String getCardTitle(int chan) {
        switch (chan) {
            case 1:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_new_users);
            case 2:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_old_users);
            case 3:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_vip_users);
            case 4:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_old_users_manager);
            case 5:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_quavovex);
            case 6:
                return BaseApplication.getContext().getString(R.string.lab_financial_card_pro_users);
            default:
                return "";
        }
    }

    /**
     * subFlag 1 selects the stop-profit text and any other value selects stop-loss. Only type 3
     * and type 4 produce a label.
     */
    public static String getSideText(int type, int subFlag) {
        String subOrStopText;
        if (subFlag == 1)
            subOrStopText = BaseApplication.getContext().getString(R.string.stop_profit);
        else subOrStopText = BaseApplication.getContext().getString(R.string.stop_loss);
        switch (type) {
            case 3:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cl) + "/" + subOrStopText;
            case 4:
                return BaseApplication.getContext().getString(R.string.lab_flag_coin_contract_cs) + "/" + subOrStopText;
            default:
                return "";
        }

    }

    /**
     * True for a BUY side with state 3 or a SELL side with state 4.
     */
    public static boolean isPositionLimit(int side, int state) {
        if ((side == TradeEnumType.TradeType.BUY.getFlag()) && state == 3) {
            return true;
        } else {
            return (side == TradeEnumType.TradeType.SELL.getFlag()) && state == 4;
        }
    }

    /**
     * Each array entry has the form "code,,label". An entry whose code part is not an integer
     * throws NumberFormatException, and an entry with no separator throws when index 1 is read.
     */
    public static String getStautsSydaVanProduct(Context context, int type) {
        String[] arrays = context.getResources().getStringArray(R.array.status_product_bank);
        for (String  str : arrays) {
            String[] strs = str.split(SEPARATOR);
            if (type == Integer.parseInt(strs[0])) {
                return strs[1];
            }
        }
        return "";
    }

    public static String getStautsSydaVanProductCurrent(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.private_bank_no_limit);
            default:
                return "";
        }
    }

    public static String getStautsSydaVanProductSaveMoney(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.lab_item_about_begin);
            case 1:
                return context.getString(R.string.btr_bot_state_doing);
            case 2:
                return context.getString(R.string.done_implemented);
            case 3:
                return context.getString(R.string.bmf_cbb_status_interest_accruing);
            case 4:
                return context.getString(R.string.bmf_cbb_status_interest_settled);
            default:
                return "";
        }
    }

    /**
     * STRATEGY_TIME, the market-making codes and any other unlisted code fall through to the
     * normal pending-order label.
     */
    public static String orderFrom(int orderFrom) {
        switch (orderFrom) {
            case STRATEGY_PLAN:
                return BaseApplication.getContext().getString(R.string.pending_plan_title);
            case STRATEGY_ICE:
                return BaseApplication.getContext().getString(R.string.pending_berg_title);
            case STRATEGY_TRACK:
                return BaseApplication.getContext().getString(R.string.btr_pop_strategy_trailing);
            case STRATEGY_PROFIT_LOSS:
                return BaseApplication.getContext().getString(R.string.tv_c_control_profit);
            case OPPOSE_OPEN:
                return BaseApplication.getContext().getString(R.string.lab_reverse_open);
            case QUICK_CLOSE:
                return BaseApplication.getContext().getString(R.string.txt_lightning_close);
            case ONE_KEY_CLOSE:
                return BaseApplication.getContext().getString(R.string.btr_close_order_fast);
            default:
                return BaseApplication.getContext().getString(R.string.trans_nor_pending);
        }
    }

    /**
     * Order type 2 is the same value as cp_order_type_bbo.
     */
    public static Boolean isMarket(int orderType) {
        return orderType == 2;
    }
}
