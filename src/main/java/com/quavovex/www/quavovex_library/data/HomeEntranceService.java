package com.quavovex.www.quavovex_library.data;

import com.quavovex.www.quavovex_library.bean.HomeEntranceBean;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HomeEntranceService {

    /**
     * Emits the cached features first, if any, and then the server result, so subscribers can
     * receive two values.
     */
    public static Observable<HomeEntranceBean> getFeatures(int user) {
        return Observable.concat(getFeaturesFromCache(user), getFeaturesFromServer(user));
    }

    public static Observable<HomeEntranceBean> getFeaturesFromCache(int user) {
        // The cache key includes the user flag, so the logged-in and anonymous lists are cached
        // apart.
        ApiCacheBean cache = CacheManager.readCache("appInfo/getFavorFeatures" + user);
        if (cache == null) return Observable.empty();
        // A cache entry that fails to parse yields an empty stream instead of an error.
        HomeEntranceBean bean = GsonUtils.toBean(cache.json, HomeEntranceBean.class);
        return bean == null ? Observable.empty() : Observable.just(bean);
    }

    /* display_device 1安卓 */
    public static Observable<HomeEntranceBean> getFeaturesFromServer(int user) {


        Map<String, Object> params = new HashMap<>();
        params.put("is_user", user);
        // The value 1 selects Android, as noted above.
        params.put("display_device", 1);
        params.put("lang", LanguageUtils.getAllLanguageFlag());
        return RxHttp.v1Public("appInfo/getFavorFeatures", params)
                .doOnNext(e -> CacheManager.saveCache("appInfo/getFavorFeatures" + user, e.toString()))
                .map(s -> GsonUtils.getGson().fromJson(s, HomeEntranceBean.class))
                .filter(ErrorUtils::filterError);
    }


}
