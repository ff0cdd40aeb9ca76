package com.quavovex.www.quavovex_library.manager;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Syncs favorite coins from the server when logged in, otherwise reloads the local favorites; the
 * eager singleton fetches once on class load.
 */
public class FavoriteCoinsFetcher {

    private static final FavoriteCoinsFetcher sFavoriteCoinsFetcher = new FavoriteCoinsFetcher();

    private FavoriteCoinsFetcher() {
        fetchData();
    }

    private void fetchDataFromServer() {
        NetworkUtils.getRequestService("33026")
                .postV3("/v3/bettor/favorite/favoriteList", new HashMap<>())
                .flatMap((Function<JsonObject, ObservableSource<String>>) jsonObject -> {
                    // The v3 reply carries the favorites map itself as result.
                    BaseModelBeanV3<Map<String, Object>> favoriteListBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseModelBeanV3<Map<String, Object>>>() {
                    }.getType());
                    // Local favorites are cleared only when the server returns a non-empty map, so
                    // an empty response keeps the local list.
                    if (favoriteListBean.getResult() != null && favoriteListBean.getResult().size() != 0) {
                        FavoriteLocalUtils.getInstance().cancelAllFavoriteCoin();
                        return Observable.fromIterable(favoriteListBean.getResult().keySet());
                    } else {
                        return Observable.empty();
                    }
                }).map(coin -> FavoriteLocalUtils.getInstance().addFavoriteOnlyUpdateDB(coin))
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        FavoriteLocalUtils.getInstance().reloadFavoriteCoinData();
                        NoteDataManager.getInstance().updataAll();
                    }
                });
    }

    public static FavoriteCoinsFetcher getInstance() {
        return sFavoriteCoinsFetcher;
    }

     public void fetchData() {
        if (AccountManager.getInstance().isLogin()) {
            fetchDataFromServer();
        } else {
            FavoriteLocalUtils.getInstance().reloadFavoriteCoinData();
        }
    }

}
