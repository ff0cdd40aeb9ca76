package com.quavovex.www.quavovex_library.utils.favorite;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.eventbus.FavoriteDataChangedEvent;
import com.quavovex.www.quavovex_library.eventbus.FavoritePairsEmptyChangedEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.FluentQuery;
import org.litepal.LitePal;

public class FavoriteLocalUtils {
    private static final FavoriteLocalUtils sFavoriteLocalUtils = new FavoriteLocalUtils();
    private static final String TAG = "FavoriteLocalUtils";
    public static final String KEY_CANCEL = "0";
    public static final String KEY_FAV = "1";

    private Map<String, CoinModel> mFavoriteCoinMap;
    private List<CoinModel> mFavoriteCoinList;

    /**
     * Migration must run before the first load so its flag update is visible in the query below.
     */
    private FavoriteLocalUtils() {

        syncFavoriteToLocalIfNeed();
        reloadFavoriteCoinData();
    }

    /**
     * Toggles local state only; shows a toast for whichever direction was taken.
     */
    private void chagneMark(String coinSymbol, String currencySymbol) {
        if (isFavorite(coinSymbol, currencySymbol)) {
            //已关注
            cancelFavorite(coinSymbol, currencySymbol);
            ToastUtils.show(R.string.txt_add_favorite_cancel);
        } else {
            addFavorite(coinSymbol, currencySymbol);
            ToastUtils.show(R.string.txt_add_favorite_success);
        }
    }

    private CoinModel getCoinModelFromDatabase(String coinSymbol, String currencySymbol) {
        return LitePal.where("coin_symbol=? and currency_symbol=?", coinSymbol, currencySymbol)
                .findFirst(CoinModel.class);
    }

    public static FavoriteLocalUtils getInstance() {
        return sFavoriteLocalUtils;
    }

    /**
     * Unboxing throws if max returns null, so this assumes at least one favorite row exists or
     * that LitePal returns 0 for no rows.
     */
    private int getMaxSort() {
        Integer sort = LitePal.where("favorities = ? ", KEY_FAV).max(CoinModel.class, "sort",
                Integer.class);
        return sort;
    }

    /**
     * Copies the favorite flag into localFavorite so logged-out favorites can be restored later by
     * syncLocalToFavorite.
     */
    private void syncFavoriteToLocal() {
        ContentValues values = new ContentValues();

        values.put("localFavorite", "1");
        LitePal.updateAll(CoinModel.class, values, "favorities = 1");
    }

    /**
     * 添加本币对到收藏夹
     */
    public boolean addFavorite(String coinSymbol, String currencySymbol) {
        CoinModel currencyModel = getCoinModelFromDatabase(coinSymbol, currencySymbol);
        if (currencyModel == null) {
            return false;
        }

        currencyModel.setFavorities(KEY_FAV);
        // New favorites go to the end: with existing sorts 1..3 this one gets 4.
        currencyModel.setSort(getMaxSort() + 1);

        if (AccountManager.getInstance().isLogin()) {
            currencyModel.setUsername(String.valueOf(AccountManager.getInstance().getAccount()
                    .getUser_id()));
        }

        long id = currencyModel.getId();
        currencyModel.update(id);
        // The cache is checked after the DB write so a pair already cached is not added twice; the
        // change event is posted either way.
        CoinModel localCoinModel = getFavoriteCoin(coinSymbol, currencySymbol);
        if (localCoinModel == null) {
            // The empty-to-non-empty event is posted via the main handler, while the reverse event
            // in cancelFavorite is posted on the calling thread.
            if (mFavoriteCoinList.isEmpty()) {
                HandlerManager.getMainHandler().post(() -> {
                    EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(false));
                });
            }
            mFavoriteCoinMap.put(coinSymbol + "/" + currencySymbol, currencyModel);
            mFavoriteCoinList.add(currencyModel);
        }

        EventBus.getDefault().post(new FavoriteDataChangedEvent());

        return true;
    }

    /**
     * Writes only the database, not the in-memory cache; returns rows updated, or -1 for an empty
     * id or unknown coin. An existing non-zero sort is kept.
     */
    public int addFavoriteOnlyUpdateDB(String coinId) {
        if (TextUtils.isEmpty(coinId)) {
            return -1;
        }

        CoinModel currencyModel = getCoinModelFromDatabase(coinId);
        if (currencyModel == null) {
            return -1;
        }

        currencyModel.setFavorities(KEY_FAV);
        if (currencyModel.getSort() == 0) {
            currencyModel.setSort(getMaxSort() + 1);
        }

        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            currencyModel.setUsername(String.valueOf(account.getUser_id()));
        }

        int row = currencyModel.update(currencyModel.getId());
        return row;
    }

    /**
     * Clears every row in the table, not just the current user's, and leaves the in-memory cache
     * untouched.
     */
    public void cancelAllFavoriteCoin() {
        ContentValues values = new ContentValues();
        values.put("favorities", KEY_CANCEL);
        values.put("username", "");
        LitePal.updateAll(CoinModel.class, values);
    }

    /**
     * 取消收藏本币对
     */
    public boolean cancelFavorite(String coinSymbol, String currencySymbol) {
        CoinModel currencyModel = getCoinModelFromDatabase(coinSymbol, currencySymbol);
        if (currencyModel == null) return false;

        currencyModel.setFavorities(KEY_CANCEL);
        // Resets sort to its default so a later re-add gets a fresh max+1 position.
        currencyModel.setToDefault("sort");
        if (AccountManager.getInstance().isLogin()) {
            currencyModel.setUsername(String.valueOf(AccountManager.getInstance().getAccount()
                    .getUser_id()));
        }

        long id = currencyModel.getId();

        currencyModel.update(id);

        CoinModel localCoinModel = getFavoriteCoin(coinSymbol, currencySymbol);
        if (localCoinModel != null) {
            mFavoriteCoinMap.remove(coinSymbol + "/" + currencySymbol);
            mFavoriteCoinList.remove(localCoinModel);

            if (mFavoriteCoinList.isEmpty()) {
                EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(true));
            }
        }

        EventBus.getDefault().post(new FavoriteDataChangedEvent());
        return true;
    }

    /**
     * Removes from the cache first, then clears all matched rows in one update built as an OR
     * chain, e.g. "coin_id = 5 or coin_id = 9".
     */
    public void cancelFavoriteBatch(ArrayList<MarketBean.ResultBean> coinModels) {
        StringBuilder coinIdString = new StringBuilder();
        for (MarketBean.ResultBean coinModel : coinModels) {
            int coinId = coinModel.getId();
            String coinSymbol = coinModel.getCoin_symbol();
            String currencySymbol = coinModel.getCurrency_symbol();
            CoinModel localCoinModel = getFavoriteCoin(coinSymbol, currencySymbol);
            if (localCoinModel == null) {
                //取消隐藏的币种，不在收藏列表内
                continue;
            }
            mFavoriteCoinMap.remove(coinSymbol + "/" + currencySymbol);
            mFavoriteCoinList.remove(localCoinModel);

            if (mFavoriteCoinList.isEmpty()) {
                EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(true));
            }

            coinIdString.append("coin_id = ");
            coinIdString.append(coinId);
            coinIdString.append(" or ");
        }
        // Nothing cached matched, so no update is issued; without this the trim below would index
        // past the start.
        if (coinIdString.length() == 0) {
            return;
        }
        // Deletes characters length-4 through length-2 of the trailing " or ", leaving one
        // trailing space.
        coinIdString.delete(coinIdString.length() - 4, coinIdString.length() - 1);

        ContentValues values = new ContentValues();
        values.put("favorities", KEY_CANCEL);
        values.put("username", "");
        values.put("sort", 0);

        LitePal.updateAll(CoinModel.class, values, coinIdString.toString());
    }

    /**
     * Expects "COIN/CURRENCY"; input without a slash throws ArrayIndexOutOfBoundsException.
     */
    public void changeFav(String pair, BaseCallback<Boolean> callback) {
        String[] arr = pair.split("/");
        changeFav(arr[0], arr[1], callback);
    }

    public CoinModel getFavoriteCoin(String coinSymbol, String currencySymbol) {
        return mFavoriteCoinMap.get(coinSymbol + "/" + currencySymbol);
    }

    /**
     * 获取所有收藏的币种
     */
    public List<CoinModel> getFavoriteList() {
        // Returns a copy so callers cannot change the cached list.
        List<CoinModel> list = new ArrayList<>();
        list.addAll(mFavoriteCoinList);
        return list;
    }

    public boolean isFavorite(String coinSymbol, String currencySymbol) {
        return (getFavoriteCoin(coinSymbol, currencySymbol) != null);
    }

    /**
     * Logged out, all favorite rows are loaded; logged in, only rows tagged with the user id.
     * Results are ordered by sort.
     */
    public void reloadFavoriteCoinData() {
        synchronized (this) {
            FluentQuery fluentQuery;
            Account account = AccountManager.getInstance().getAccount();
            if (account == null) {
                fluentQuery = LitePal.where("favorities = 1");
            } else {
                fluentQuery = LitePal.where("favorities = 1 and username = ?", account.getUser_id() + "");
            }

            // On the first load (list still null) no empty-state event is posted; later loads post
            // only when emptiness flips.
            if (mFavoriteCoinList != null) {

                boolean isEmpty = mFavoriteCoinList.isEmpty();

                mFavoriteCoinList = fluentQuery.order(" sort asc").find(CoinModel.class);

                if (isEmpty && !mFavoriteCoinList.isEmpty()) {
                    EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(false));
                } else if (!isEmpty && mFavoriteCoinList.isEmpty()) {
                    EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(true));
                }
            } else {
                mFavoriteCoinList = fluentQuery.order(" sort asc").find(CoinModel.class);
            }
            // The map is rebuilt from the new list so both caches hold the same instances, which
            // list.remove relies on.
            mFavoriteCoinMap = new HashMap<>();
            for (int i = 0; i < mFavoriteCoinList.size(); i++) {
                CoinModel coinModel = mFavoriteCoinList.get(i);
                mFavoriteCoinMap.put(coinModel.getCoin_symbol() + "/" + coinModel
                        .getCurrency_symbol(), coinModel);
            }

            // An empty Observable completes at once; this only hops to the main thread to refresh
            // the floating market window.
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                QuavovexRouter.getQuavovexMarketService().showFloatMarketWindow
                        (BaseApplication.getContext());
            }).subscribe();
        }

    }

    /**
     * Reloads the favourite list from the database (after a sync with the server).
     */
    public void updateFavoriteList() {
        reloadFavoriteCoinData();
    }

    public void requestFav(String coinSymbol, String currencySymbol, BaseCallback<Boolean> callback) {
        requestFav(getCoinModelFromDatabase(coinSymbol, currencySymbol), callback);
    }

    /**
     * Rows above the target with a non-zero sort are shifted down by one, then the target gets
     * sort 1 and caches reload. Assumes the pair is cached; otherwise index is -1 and setSort
     * throws on null.
     */
    public void setCoinToTop(String coinSymbol, String currencySymbol) {
        CoinModel localCoinModel = getFavoriteCoin(coinSymbol, currencySymbol);
        int index = mFavoriteCoinList.indexOf(localCoinModel);
        for (int i = 0; i < mFavoriteCoinList.size(); i++) {
            CoinModel coinModel = mFavoriteCoinList.get(i);
            if (i < index) {
                if (coinModel.getSort() == 0) continue;
                coinModel.setSort(coinModel.getSort() + 1);
                long id = coinModel.getId();
                coinModel.update(id);
            }
        }
        localCoinModel.setSort(1);
        long id = localCoinModel.getId();
        localCoinModel.update(id);
        reloadFavoriteCoinData();
    }

    /**
     * Runs at most once per install, tracked by a shared-prefs flag; the copy happens only if
     * logged out at that time, but the flag is set either way.
     */
    public void syncFavoriteToLocalIfNeed() {
        boolean isSync = SharedStatusUtils.getIsSyncedFavoriteCoinToLocal();
        if (!isSync) {
            if (!AccountManager.getInstance().isLogin()) {
                syncFavoriteToLocal();
            }
            SharedStatusUtils.setSyncedFavoriteCoinToLocal();
        }
    }

    public void syncLocalToFavorite() {
        ContentValues values = new ContentValues();
        values.put("favorities", "1");
        LitePal.updateAll(CoinModel.class, values, "localFavorite = 1");
    }

    /**
     * KEY_CANCEL removes the pair from the caches; any other value adds it if absent and moves it
     * to sort max+1 every time. getFavorities must not be null.
     */
    public boolean updateCoinModel(CoinModel coinModel) {
        if (coinModel == null) {
            return false;
        }

        CoinModel localCoinModel = mFavoriteCoinMap.get(coinModel.getCoin_symbol() + "/" + coinModel
                .getCurrency_symbol());

        if (coinModel.getFavorities().equals(KEY_CANCEL)) {
            if (localCoinModel != null) {
                mFavoriteCoinMap.remove(coinModel.getCoin_symbol() + "/" + coinModel
                        .getCurrency_symbol());
                mFavoriteCoinList.remove(localCoinModel);

                if (mFavoriteCoinList.isEmpty()) {
                    EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(true));
                }
            }
        } else {
            if (localCoinModel == null) {
                if (mFavoriteCoinList.isEmpty()) {
                    HandlerManager.getMainHandler().post(() -> {
                        EventBus.getDefault().post(new FavoritePairsEmptyChangedEventMsg(false));
                    });
                }
                mFavoriteCoinMap.put(coinModel.getCoin_symbol() + "/" + coinModel
                        .getCurrency_symbol(), coinModel);
                mFavoriteCoinList.add(coinModel);
            }

            coinModel.setSort(getMaxSort() + 1);
        }

        long id = coinModel.getId();
        coinModel.update(id);
        return true;
    }

    private CoinModel getCoinModelFromDatabase(String coinId) {

        return LitePal.where("coin_id=?", coinId).findFirst(CoinModel.class);
    }

    public void changeFav(CoinModel coinModel, BaseCallback<Boolean> baseCallback) {

        // When logged out, only local state toggles without a server call. A null coinModel also
        // enters this branch and then throws on getCoin_symbol.
        if (!AccountManager.getInstance().isLogin() || coinModel == null) {
            chagneMark(coinModel.getCoin_symbol(), coinModel.getCurrency_symbol());
            baseCallback.callback(true);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pair_id", coinModel.getCoin_id());
        // Sends the target state: a pair currently cancelled is requested as favorite ("1"),
        // anything else as cancelled ("0").
        params.put("is_favorite", KEY_CANCEL.equals(coinModel.getFavorities()) ? "1" : "0");
        RxHttpV3.bettorPostV3("favorite/updateFavorite", params)
                .map(o -> GsonUtils.getGson().fromJson(o, BaseErrorBeanV3.class))
                .filter(ErrorUtils::filterError)
                .subscribe(result -> {
                    chagneMark(coinModel.getCoin_symbol(), coinModel.getCurrency_symbol());
                    baseCallback.callback(true);

                }, throwable -> baseCallback.callback(false));
    }

    /**
     * Only notifies the server; local state and caches are unchanged. A null coinModel throws.
     */
    public void requestFav(CoinModel coinModel, BaseCallback<Boolean> baseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pair_id", coinModel.getCoin_id());
        params.put("is_favorite", KEY_CANCEL.equals(coinModel.getFavorities()) ? "1" : "0");
        RxHttpV3.bettorPostV3("favorite/updateFavorite", params)
                .map(o -> GsonUtils.getGson().fromJson(o, BaseErrorBeanV3.class))
                .filter(ErrorUtils::filterError)
                .subscribe(result -> baseCallback.callback(true)
                        , throwable -> baseCallback.callback(false));
    }

    public void changeFav(String coinSymbol, String currencySymbol, BaseCallback<Boolean> baseCallback) {

        changeFav(getCoinModelFromDatabase(coinSymbol, currencySymbol), baseCallback);
    }
}
