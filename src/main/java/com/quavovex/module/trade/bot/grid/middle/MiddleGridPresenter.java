package com.quavovex.module.trade.bot.grid.middle;

import com.quavovex.module.trade.bot.grid.middle.bean.BaseMiddleGridBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.Map;

public class MiddleGridPresenter {
    /**
     * Parses the envelope, drops responses rejected by ErrorUtils.filterError, and emits only the
     * inner result as a JSON string; filtered responses end the stream without an item.
     */
    public static Observable<String> request(String url, Map<String, Object> map) {
        return RxHttpV3.doubleWayGrid(url, map)
                .map(s -> GsonUtils.toBean(s.toString(), BaseMiddleGridBean.class))
                .filter(ErrorUtils::filterError)
                .map(body -> body.result.result.toString());
    }

    public static void getAPY(Long maxPrice) {

    }
}
