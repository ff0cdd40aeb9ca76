/*
 * Loads the user's favorite coins and marks each one locally as a favorite. A singleton runs the
 * load when it is created and again on updataAll. A logged-in user's list is fetched from the
 * server: each returned key goes through CoinModelService.updateFav and is counted. When the
 * stream completes, the local favorite list and notes are refreshed and hasResult is set. A
 * logged-out user only gets the local refresh. The static getInfoFromServer methods build the same
 * request as an Observable for callers to subscribe to. That path does not touch the singleton's
 * counter or flags.
 */
package com.quavovex.www.quavovex_library.manager;

import com.quavovex.www.quavovex_library.model.FavoriteListBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.service.CoinModelService;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FetchFavoritesManager {
    private static FetchFavoritesManager mFetchFavoritiesManager;

    /**
     * Set to true only after a load finishes, and never set back to false here. After the first
     * load it stays true even while updataAll fetches again.
     */
    private boolean hasResult = false;

    /**
     * Number of favorite keys in the latest server response. It is reset when each response
     * arrives and incremented once per key.
     */
    private int numFav = 0;

    private FetchFavoritesManager() {
        initData();
    }

    public static Observable<Integer> getInfoFromServer(){
        return getInfoFromServer(Collections.<String,Object>emptyMap());
    }

    /**
     * If a cached "favoriteList" entry exists, it completes at once with no items and makes no
     * request.
     */
    public static Observable<Integer> getInfoSmart(){
        if(CacheManager.hasCache("favoriteList")){
            return Observable.empty();
        }else{
            return getInfoFromServer();
        }
    }

    /**
     * The first call builds the instance, and building it starts the first favorites load.
     */
    public static FetchFavoritesManager getInstance() {
        if (null == mFetchFavoritiesManager) {
            synchronized (FetchFavoritesManager.class) {
                if (null == mFetchFavoritiesManager) {
                    mFetchFavoritiesManager = new FetchFavoritesManager();
                }
            }
        }
        return mFetchFavoritiesManager;
    }

    private void initData() {
        if(AccountManager.getInstance().isLogin()){
            requestFavorites();
        }else {
            FavoriteLocalUtils.getInstance().updateFavoriteList();
            NoteDataManager.getInstance().updataAll();

            hasResult = true;
        }
    }

    private void requestFavorites() {
        RequestParms rp = new RequestParms();
        Map<String, Object> cmds_param = new HashMap<>();
        rp.addCmd("favoriteList", cmds_param);
        // Each emitted item is the result of updateFav for one key.
        NetworkUtils.getRequestService("30023")
                .mdata(rp.build())
                    .flatMap(object -> {
                        // Reset on each response so a retry or a refetch does not add to the old
                        // count.
                        numFav = 0;

                        FavoriteListBean list = new Gson().fromJson(object.toString(), FavoriteListBean.class);

                        // An empty result yields an empty Observable, so the stream still
                        // reaches onComplete.
                        if (list.getResult()==null||list.getResult().size() <= 0)
                            return Observable.<String>empty();

                        // Only the first result entry is used, and its map keys are the favorites.
                        Set<String> keys = list
                                    .getResult()
                                    .get(0)
                                    .getResult()
                                    .keySet();

                        return Observable.fromIterable(keys);
                    })
                    .map(k -> {
                        numFav++;
                        return CoinModelService.updateFav(k,"1");
                    })
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) { }

                    @Override
                    public void onError(Throwable e) { }

                    // Only completion refreshes the local lists. Errors are ignored, so a failed
                    // load leaves hasResult and the local data as they were.
                    @Override
                    public void onComplete() {
                        FavoriteLocalUtils.getInstance().updateFavoriteList();
                        NoteDataManager.getInstance().updataAll();

                        hasResult = true;
                    }
                });
    }

    public boolean hasFav(){
        return numFav > 0;
    }

    public boolean isHasResult() {
        return hasResult;
    }

    public void updataAll(){
        initData();
    }


    /**
     * Returns a cold Observable, so nothing is requested until a caller subscribes. It does not
     * refresh the local favorite list or notes, and does not change numFav or hasResult.
     */
    public static Observable<Integer> getInfoFromServer(Map<String,Object> cmds_param)
    {
        RequestParms rp = new RequestParms();
        rp.addCmd("favoriteList", new HashMap<>());
        return
                NetworkUtils.getRequestService("30023")
                        .mdata(rp.build())
                        .flatMap(object -> {
                            FavoriteListBean list = new Gson().fromJson(object.toString(), FavoriteListBean.class);
                            if (list.getResult()==null|| list.getResult().size() <= 0)
                                return Observable.<String>empty();

                            Set<String> keys = list
                                    .getResult()
                                    .get(0)
                                    .getResult()
                                    .keySet();

                            return Observable.fromIterable(keys);
                        })
                        .map(k -> {
                            return CoinModelService.updateFav(k,"1");
                        })
                        .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(RetryStrategy::binaryBackoff);
    }
}
