package com.quavovex.www.quavovex_library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 跟交易相关的工具类
 */
public class TradeUtils {
    private static final int pend_wait_deal = 0;//等待成交
    private static final int pend_wait_deal1 = 1;//等待成交1
    private static final int pend_some_deal = 2;//部分成交
    private static final int pend_some_deal2 = 4;//部分成交2
    private static final int pend_all_deal = 3;//全部成交
    private static final int pend_cancel = 5;//撤销
    private static final int pend_wait_cancel = 6;//等待撤销

    /**
     * 是否有效的委托
     */
    public static boolean isEffectivePending(int status) {
        return pend_wait_deal == status || pend_wait_deal1 == status || pend_some_deal == status;
    }


    public static void setSelectPair(Context context, String pair, TradeEnumType.AccountType accountType) {
        if (accountType == TradeEnumType.AccountType.GRID) {
            SharedStatusUtils.setGridTradeTokenPair(context, pair);
        } else {
            QuavovexProduct.Companion.getInstance(accountType).setSelectPair(context, pair);
        }
    }

    public static String getSelectSymbol(Context context, TradeEnumType.AccountType accountType) {
        return getSelectPair(context, accountType).split("/")[0];
    }

    public static String getSelectCurrency(Context context, TradeEnumType.AccountType accountType) {
        return getSelectPair(context, accountType).split("/")[1];
    }

    public static String getSelectPair(Context context, TradeEnumType.AccountType accountType) {
        if (accountType == TradeEnumType.AccountType.GRID) {
            return SharedStatusUtils.getGridTradeTokenPairs(context);
        } else {
            return QuavovexProduct.Companion.getInstance(accountType).getSelectPair(context);
        }
    }

    //true 提交不成功
    public static boolean checkParms(Context context, String parm, int stringRes) {
        try {
            if (TextUtils.isEmpty(parm) || ".".equals(parm) || new BigDecimal(parm).doubleValue() == 0) {
                ToastUtils.showShort(context, context.getString(stringRes));
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            ToastUtils.showShort(context, context.getString(stringRes));
            return true;
        }
    }

    public static boolean isForcePrice(String forcePriceString) {
        try {
            if (TextUtils.isEmpty(forcePriceString)) {
                forcePriceString = "0";
            }
            double d = new BigDecimal(forcePriceString).doubleValue();

            if (d <= 150) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void switchCoin(TradeEnumType.AccountType accountType, String symbol, boolean isSpot, boolean isLeadTrade) {
        switchCoin(TrackPage.UNKNOWN_PAGE, accountType, symbol, isSpot, isLeadTrade);
    }

    public static void switchCoin(TrackPage trackPage, TradeEnumType.AccountType accountType, String symbol, boolean isSpot) {
        switchCoin(trackPage, accountType, symbol, isSpot, false);
    }

    public static void switchCoin(TradeEnumType.AccountType accountType, String symbol, boolean isSpot) {
        switchCoin(TrackPage.UNKNOWN_PAGE, accountType, symbol, isSpot);
    }

    public static void switchCoin(TrackPage trackPage, TradeEnumType.AccountType accountType, String symbol, boolean isSpot, boolean isLeadTrade) {
        QuavovexProduct.Companion.getInstance(accountType).switchCoin(trackPage,symbol, isSpot, isLeadTrade);
    }

    public static boolean isSwitchPair(TradeEnumType.AccountType accountType, Context context, String stype, String tyoe) {
        //比较两个币对是否相同
        String symbol1 = TradeUtils.getSelectPair(context, accountType);
        String symbol = symbol1.split("/")[0];
        String symbolTyoe = symbol1.split("/")[1];
        return !TextUtils.equals(symbol, stype) || !TextUtils.equals(symbolTyoe, tyoe);
    }

    public static void goToMainAndSwitchPage(TrackPage trackPage, Context context, int tab) {
        QuavovexRouter.getQuavovexAppServe().startMainActivity(context);

        MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
        mainTabChangeEvent.setTab(tab);
        mainTabChangeEvent.setTrackFromPage(trackPage);
        EventBus.getDefault().post(mainTabChangeEvent);
    }

    public static void goToMainAndSwitchPage(Context context, int tab) {
        goToMainAndSwitchPage(TrackPage.UNKNOWN_PAGE,context,tab);
    }

    public static void switchPage(TrackPage trackPage, int tab) {
        MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
        mainTabChangeEvent.setTab(tab);
        mainTabChangeEvent.setTrackFromPage(trackPage);
        EventBus.getDefault().post(mainTabChangeEvent);
    }

    public static void switchPage(int tab) {
        switchPage(TrackPage.UNKNOWN_PAGE,tab);
    }

    public static void switchPage(MainTabChangeEvent mainTabChangeEvent) {
        EventBus.getDefault().post(mainTabChangeEvent);
    }

    public static void switchFund(final int fundPage) {
        MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent() {
            @Override
            public void event() {
                QuavovexRouter.getQuavovexFundService().setFundPage(fundPage);
            }
        };
        mainTabChangeEvent.setTab(4);
        EventBus.getDefault().post(mainTabChangeEvent);
    }

    public static void switchTrade(TradeEnumType.AccountType accountType) {
        switchTrade(TrackPage.UNKNOWN_PAGE,accountType);
    }

    public static void switchTrade(TrackPage trackPage,TradeEnumType.AccountType accountType) {

        MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
        mainTabChangeEvent.setTab(2);
        mainTabChangeEvent.setType(accountType);
        mainTabChangeEvent.setTrackFromPage(trackPage);
        EventBus.getDefault().post(mainTabChangeEvent);

    }

    public static void toTrade(Context context, TradeEnumType.AccountType type, String symbol, boolean isSpot) {
        toTrade(TrackPage.UNKNOWN_PAGE,context,type,symbol,isSpot);
    }

    public static void toTrade(TrackPage trackPage,Context context, TradeEnumType.AccountType type, String symbol, boolean isSpot) {
        toTrade(trackPage,context, type, symbol, isSpot, false);
    }

    public static void toTrade(Context context, TradeEnumType.AccountType type, String symbol, boolean isSpot, boolean isLeadTrade) {
        toTrade(TrackPage.UNKNOWN_PAGE,context,type,symbol,isSpot,isLeadTrade);
    }
    public static void toTrade(TrackPage trackPage,Context context, TradeEnumType.AccountType type, String symbol, boolean isSpot, boolean isLeadTrade) {
        QuavovexRouter.getQuavovexAppServe().startMainActivity(context);

        QuavovexProduct.Companion.getInstance(type).switchCoin(trackPage,symbol, isSpot, isLeadTrade);
    }

    public static String getPendStatus(int status) {
        String[] stringArray = BaseApplication.getContext().getResources().getStringArray(R.array.pending_status);

        int s = status + 1;
        int length = stringArray.length;
        if (s >= length) {
            return stringArray[0];
        } else {
            return stringArray[s];
        }
    }

    public static boolean isQuickBuyCoin(String coin) {
        return TextUtils.equals("BTC", coin)
                || TextUtils.equals("USDT", coin)
                || TextUtils.equals("ETH", coin);
    }

    public static String calUnitPrice(TickerData tickerData) {

        try {
            BigDecimal currency = new BigDecimal(tickerData.getLast());
            BigDecimal baseCny = new BigDecimal(tickerData.getBaseLastCNY());
            if (currency.doubleValue() == 0 || baseCny.doubleValue() == 0) {
                return "0";
            } else {
                return baseCny.divide(currency, 10, BigDecimal.ROUND_DOWN).toPlainString();
            }
        } catch (Exception ex) {
            return "0";
        }
    }

    public static String calValuePrice(String currency, String unitPrice) {
        if (TextUtils.isEmpty(currency) || TextUtils.isEmpty(unitPrice)) {
            return "--";
        } else {
            if (unitPrice.equals("0")) {
                return "";
            }
            try {
                BigDecimal currency1 = new BigDecimal(currency);
                BigDecimal unitPrice1 = new BigDecimal(unitPrice);
                return CurrencyUtils.getRoteMonty(currency1.multiply(unitPrice1).toPlainString(), null);
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }

    public static String calTotal(String newPrice, String newBalance) {
        return calTotal(newPrice, newBalance, 8);
    }

    public static String calTotal(String price, String balance, int digits) {
        return calTotal(price, balance, digits, true);
    }

    public static String calTotal(String price, String balance, int digits, boolean zeroShow) {
        try {
            return new BigDecimal(price).multiply(new BigDecimal(balance)).setScale(digits, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception exception) {
            return "0";
        }

    }

    public static String calCoin(String price, String money, int digits) {
        try {
            return new BigDecimal(money).divide(new BigDecimal(price), digits, BigDecimal.ROUND_UP).toPlainString();
        } catch (Exception exception) {
            return "0";
        }
    }

    public static String transValid(String pair) {
        return pair.replace("_", "/");
    }
}
