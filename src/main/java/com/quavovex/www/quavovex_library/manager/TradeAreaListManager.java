package com.quavovex.www.quavovex_library.manager;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.db.TradeAreaDb;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.TradeAreaListBean;
import com.quavovex.www.quavovex_library.mvp.child.TradeAreaListModel;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Holds the trade-area tab list twice over (tradeAreaList/titles and noNew* copies), always
 * starting with the favorites entry; both pairs are rebuilt together so their indices stay
 * aligned.
 */
@Deprecated
public class TradeAreaListManager extends BasePresenter {
    private static final String TAG = "TradeAreaListManager";
    /**
     * Id given to the synthetic favorites tab at index 0, so it can't be confused with a real area
     * id from the server.
     */
    public static final int FAVORITE = -2;
    private static TradeAreaListManager mInstance;

    private List<TradeAreaListBean.ResultBean> tradeAreaList;
    private List<String> titles = new ArrayList<>();

    private List<TradeAreaListBean.ResultBean> noNewTradeAreaList = new ArrayList<>();
    private List<String> noNewTitles = new ArrayList<>();

    private TradeAreaListManager() {
    }

    public static final int CONTRACT_TYPE = 4;

    /**
     * Double-checked lazy init; mInstance is not volatile, so the inner null check is what
     * prevents two instances when called concurrently.
     */
    public static TradeAreaListManager getInstance() {
        if (mInstance == null) {
            synchronized (TradeAreaListManager.class) {
                if (mInstance == null)
                    mInstance = new TradeAreaListManager();
            }
        }
        return mInstance;
    }

    /**
     * Fills the lists on first call: from the cached JSON row if one exists, otherwise from the
     * built-in defaults. Later calls return the same list instance, so callers see rebuilds in
     * place.
     */
    public List<String> getTitles() {
        if (CollectionUtils.isNotEmpty(titles)) return titles;
        else {
            TradeAreaDb tradeAreaDb = LitePal.findFirst(TradeAreaDb.class);
            if (tradeAreaDb != null && !TextUtils.isEmpty(tradeAreaDb.getAreaBean())) {
                // If the stored JSON has no result list, initList will throw on bean.getResult().
                TradeAreaListBean tradeAreaListBean = GsonUtils.getGson().fromJson(tradeAreaDb.getAreaBean(), TradeAreaListBean.class);
                initList(tradeAreaListBean);
            } else {
                setDefaultList();
            }
            return titles;
        }
    }

    /**
     * Language code sent is "zh", "en", and otherwise "kr" for every other locale.
     */
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lang", LanguageUtils.isLangCn() ? "zh" : LanguageUtils.isLangEn() ? "en" : "kr");
        TradeAreaListModel tradeAreaListModel = new TradeAreaListModel();
        tradeAreaListModel.getData(map, new PModeCallBack<TradeAreaListBean>() {
            @Override
            public void dataSuc(TradeAreaListBean bean) {
                // Lists are rebuilt before the cache is replaced, so a failure while saving still
                // leaves fresh in-memory titles.
                initList(bean);
                // Only one cached row is kept; getTitles reads the first row found.
                LitePal.deleteAll(TradeAreaDb.class);
                String bnStr = GsonUtils.getGson().toJson(bean);
                TradeAreaDb tradeAreaDb = new TradeAreaDb();
                tradeAreaDb.setAreaBean(bnStr);
                tradeAreaDb.save();
            }

            @Override
            public void dataFailed(BaseModelBean.Error e) {

            }

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return null;
            }
        });
    }

    /**
     * Clears and refills all four lists; result order from the server becomes tab order after the
     * favorites entry, e.g. a two-area response yields three titles.
     */
    public void initList(TradeAreaListBean bean) {
        if (tradeAreaList == null)
            tradeAreaList = new ArrayList<>();
        tradeAreaList.clear();
        titles.clear();

        noNewTradeAreaList.clear();
        noNewTitles.clear();

        TradeAreaListBean.ResultBean favoriteBean = new TradeAreaListBean.ResultBean();
        favoriteBean.setId(FAVORITE);
        favoriteBean.setName(BaseApplication.getContext().getString(R.string.coin_tab_user));
        tradeAreaList.add(favoriteBean);

        noNewTradeAreaList.add(favoriteBean);
        titles.add(favoriteBean.getName());

        noNewTitles.add(favoriteBean.getName());


        for (int i = 0; i < bean.getResult().size(); i++) {
            tradeAreaList.add(bean.getResult().get(i));
            noNewTradeAreaList.add(bean.getResult().get(i));
            titles.add(bean.getResult().get(i).getName());

            noNewTitles.add(bean.getResult().get(i).getName());
        }
    }

    /**
     * Fallback with favorites plus four fixed areas (ids 7 to 10). On first call only
     * tradeAreaList is new; the other lists were already created empty at construction, so
     * skipping their clear is harmless then.
     */
    public void setDefaultList() {
        if (tradeAreaList == null)
            tradeAreaList = new ArrayList<>();
        else {
            tradeAreaList.clear();

            titles.clear();

            noNewTitles.clear();
            noNewTradeAreaList.clear();
        }

        TradeAreaListBean.ResultBean favoriteBean = new TradeAreaListBean.ResultBean();
        favoriteBean.setId(FAVORITE);
        favoriteBean.setName(BaseApplication.getContext().getString(R.string.coin_tab_user));
        tradeAreaList.add(favoriteBean);

        noNewTradeAreaList.add(favoriteBean);
        titles.add(favoriteBean.getName());

        noNewTitles.add(favoriteBean.getName());

        TradeAreaListBean.ResultBean bNBBean = new TradeAreaListBean.ResultBean();
        bNBBean.setId(7);
        bNBBean.setName("BTC");
        tradeAreaList.add(bNBBean);

        noNewTradeAreaList.add(bNBBean);
        titles.add(bNBBean.getName());

        noNewTitles.add(bNBBean.getName());

        TradeAreaListBean.ResultBean resultBean = new TradeAreaListBean.ResultBean();
        resultBean.setId(8);
        resultBean.setName("ETH");
        tradeAreaList.add(resultBean);

        noNewTradeAreaList.add(resultBean);
        titles.add(resultBean.getName());

        noNewTitles.add(resultBean.getName());

        TradeAreaListBean.ResultBean usdtBean = new TradeAreaListBean.ResultBean();
        usdtBean.setId(9);
        usdtBean.setName("USDT");
        tradeAreaList.add(usdtBean);

        noNewTradeAreaList.add(usdtBean);
        titles.add(usdtBean.getName());

        noNewTitles.add(usdtBean.getName());

        TradeAreaListBean.ResultBean bibBean = new TradeAreaListBean.ResultBean();
        bibBean.setId(10);
        bibBean.setName("BIX");
        tradeAreaList.add(bibBean);

        noNewTradeAreaList.add(bibBean);
        titles.add(bibBean.getName());

        noNewTitles.add(bibBean.getName());
    }

}
