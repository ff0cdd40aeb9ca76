package com.quavovex.www.quavovex_library.db;

import android.content.ContentValues;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * 浮动币种相关的查询与设置
 */
public class FloatingCoinManager {

    public static final String FLOATING_MARKET_ENABLE = "FLOATING_MARKET_PERMISSION";

    public static final String FLOATING_MARKET_BACKGROUND = "FLOATING_MARKET_BACKGROUND";
    public static final String FLOATING_MARKET_CHANGE = "FLOATING_MARKET_CHANGE";

    public static final String FLOATING_MARKET_COUNT = "FLOATING_MARKET_COUNT";
    public static final String FLOATING_MARKET_ALPHA = "FLOATING_MARKET_ALPHA";

    /**
     * The int is turned into a string because LitePal binds where-arguments as strings; returns
     * null when no row has this coin_id.
     */
    public static CoinModel findCoinModel(int coin_id) {
        return LitePal.where(" coin_id=?", "" + coin_id).findFirst(CoinModel.class);
    }

    /**
     * @param limit 最多返回的数量
     * @return 返回 自选列表中的前 limit 个币种
     */
    public static List<CoinModel> findFloatingCoinList(int limit) {
        // Takes the first limit entries of the favourite list; a limit above the list size returns
        // the whole list, e.g. limit 3 with 2 favourites gives 2.
        List<CoinModel> coinModels = FavoriteLocalUtils.getInstance().getFavoriteList();
        int min = Math.min(limit, coinModels.size());
        // subList is a view backed by the favourite list, so later changes to that list show
        // through the returned one.
        List<CoinModel> models = coinModels.subList(0, min);
        return models;
    }

    /**
     * @return 返回 浮动币种
     */
    public static List<CoinModel> findFloatingCoinListOld() {
        // Rows whose floatingCoin is "1" or "-1" count as floating; ORDER BY is appended inside
        // the where text, so ordering is by floatingOrder.
        return LitePal.where(" floatingCoin=? OR  floatingCoin=? ORDER BY floatingOrder", "1", "-1").find(CoinModel.class);
    }

    public static int getFloatingAlphaProgress() {
        // Defaults to 80 when nothing was stored.
        return SharedStatusUtils.getShared(QuavovexBaseApplication.getInstance()).getInt(FLOATING_MARKET_ALPHA, 80);
    }

    public static int getFloatingCount() {
        // Defaults to 3 coins when nothing was stored.
        return SharedStatusUtils.getShared(QuavovexBaseApplication.getInstance()).getInt(FLOATING_MARKET_COUNT, 3);
    }

    public static boolean getFloatingMarket() {
        // Floating market is off until enabled explicitly.
        return SharedStatusUtils.getShared(QuavovexBaseApplication.getInstance()).getBoolean(FLOATING_MARKET_ENABLE, false);
    }

    public static boolean getLightBackground() {
        return SharedStatusUtils.getShared(QuavovexBaseApplication.getInstance()).getBoolean(FLOATING_MARKET_BACKGROUND, true);
    }

    public static boolean getShowChangePercent() {
        return SharedStatusUtils.getShared(QuavovexBaseApplication.getInstance()).getBoolean(FLOATING_MARKET_CHANGE, true);
    }

    public static void setFloatingAlphaProgress(int index) {
        // apply() writes asynchronously; a read right after returns the new value from memory.
        SharedStatusUtils.getEditor(QuavovexBaseApplication.getInstance()).putInt(FLOATING_MARKET_ALPHA, index).apply();
    }

    public static void setFloatingCount(int index) {
        SharedStatusUtils.getEditor(QuavovexBaseApplication.getInstance()).putInt(FLOATING_MARKET_COUNT, index).apply();
    }

    public static void setFloatingMarket(boolean enable) {
        SharedStatusUtils.getEditor(QuavovexBaseApplication.getInstance()).putBoolean(FLOATING_MARKET_ENABLE, enable).apply();
    }

    public static void setLightBackground(boolean enable) {
        SharedStatusUtils.getEditor(QuavovexBaseApplication.getInstance()).putBoolean(FLOATING_MARKET_BACKGROUND, enable).apply();
    }

    public static void setShowChangePercent(boolean enable) {
        SharedStatusUtils.getEditor(QuavovexBaseApplication.getInstance()).putBoolean(FLOATING_MARKET_CHANGE, enable).apply();
    }

    /**
     * Floating flags while pairs are being chosen: "1" floating, "-1" floating but unticked, "2"
     * ticked but not yet floating, anything else not floating. Ticking or unticking a pair
     * toggles its flag between the two of its side.
     */
    public static String getNewFloatingStatus(String status) {
        if ("1".equals(status)) return "-1";
        if ("-1".equals(status)) return "1";
        if ("2".equals(status)) return "0";
        return "2";
    }

    /** The ticked pairs ("1" and "2"), by floatingOrder. */
    public static List<CoinModel> getSelectedCoinList() {
        return LitePal.where(" floatingCoin=? OR  floatingCoin=? ORDER BY floatingOrder", "1", "2").find(CoinModel.class);
    }

    public static int getSelectedCoinCount() {
        return getSelectedCoinList().size();
    }

    /** Saves the ticks ("2" becomes "1", "-1" becomes "0") or drops them ("2" back to "0", "-1" back to "1"). */
    public static void submitFloatingStatus(boolean save) {
        ContentValues ticked = new ContentValues();
        ticked.put("floatingCoin", save ? "1" : "0");
        LitePal.updateAll(CoinModel.class, ticked, "floatingCoin=?", "2");
        ContentValues unticked = new ContentValues();
        unticked.put("floatingCoin", save ? "0" : "1");
        LitePal.updateAll(CoinModel.class, unticked, "floatingCoin=?", "-1");
    }

}
