package com.quavovex.www.quavovex_library.websocketnew.pushmanager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.model.LandingPairBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("CheckResult")
public class LandingPairsManager {

    private static volatile LandingPairsManager instance;
    private LandingPairsManager(){}
    private List<LandingPairBean.ResultBeanX.LandingPair> landingPairList = new ArrayList<>();
    private long upDateTime;
    private boolean isRequest = false;

    private MarketBean.ResultBean containsLandingPair(List<MarketBean.ResultBean> list,String pair){
        for (MarketBean.ResultBean item:list){
            // Builds "coin_currency" to match the pair format used by the landing list.
            if (TextUtils.equals(item.getCoin_symbol()+"_"+item.getCurrency_symbol(),pair))
                return item;
        }
        return null;
    }

    public static LandingPairsManager getInstance(){
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null){
            synchronized (LandingPairsManager.class){
                if (instance == null){
                    instance = new LandingPairsManager();
                }
            }
        }
        return instance;
    }

    private void updateCoinModel(List<LandingPairBean.ResultBeanX.LandingPair> coinListFromLinding){
        for (LandingPairBean.ResultBeanX.LandingPair item : coinListFromLinding){
            String pair = item.pair;
            //根据id更新相关信息，如果本地数据库没有则创建，防止首次添加时无法搜到信息
            CoinModel coinModel = LitePal.where(" coin_id=?",item.id+"").findFirst(CoinModel.class);
            if (coinModel == null){
                coinModel = new CoinModel();
                coinModel.setToDefault("sort");
                coinModel.setCoin_id(item.id);
                coinModel.setFavorities("0");
                coinModel.setNotes("0");
                // Assumes the pair has the form "coin_currency"; a pair without "_" makes index 1
                // throw ArrayIndexOutOfBoundsException.
                coinModel.setCoin_symbol(pair.split("_")[0]);
                coinModel.setCurrency_symbol(pair.split("_")[1]);
                coinModel.setDecimal(8);
                coinModel.setPair_type(item.pair_type);
                coinModel.save();
            }else{
                coinModel.setCoin_symbol(pair.split("_")[0]);
                coinModel.setCurrency_symbol(pair.split("_")[1]);
                coinModel.setPair_type(item.pair_type);
                coinModel.setDecimal(8);
                coinModel.update(coinModel.getId());
            }
        }
    }

    public void addLandingPairToPushData(List<MarketBean.ResultBean> data){
        for (LandingPairBean.ResultBeanX.LandingPair item :landingPairList){
            MarketBean.ResultBean coinData = containsLandingPair(data,item.pair);
            if (isNewCoin(item)){
                if (coinData == null){
                    coinData = MarketBean.ResultBean.newLandingPair(item);
                }else{
                    coinData.setLast("0");
                    coinData.setNewCoin(true);
                    coinData.setPercent("0");
                    coinData.setOnLineTime(item.getPushTime());
                }
                // Each new pair is inserted at the front, so when several apply the last one in
                // landingPairList ends up first. A pair already in data is added again at index 0
                // rather than moved.
                data.add(0,coinData);
            }else{
                if (coinData != null)
                    coinData.setNewCoin(false);
            }
        }
    }

    public LandingPairBean.ResultBeanX.LandingPair getLandingBean(String pair){
        // Callers may pass "coin/currency"; cached pairs use "_", as in containsLandingPair.
        pair = pair.replace("/","_");
        for (LandingPairBean.ResultBeanX.LandingPair item : landingPairList){
            if (TextUtils.equals(pair,item.pair)){
                return item;
            }
        }
        return null;
    }

    public LandingPairBean.ResultBeanX.LandingPair getLandingPairBean(String pair){
        pair = pair.replace("/","_");
        for (LandingPairBean.ResultBeanX.LandingPair item : landingPairList){
            if (TextUtils.equals(pair,item.pair)){
                if (isNewCoin(item))
                    return item;
                else{
                    // Removing from the list during a for-each is only allowed because the loop
                    // breaks right after; going on to iterate would throw
                    // ConcurrentModificationException.
                    landingPairList.remove(item);
                    // An expired pair triggers a fresh fetch so the cache can pick up any newly
                    // listed pairs.
                    requestLandingPairList();
                    break;
                }
            }
        }
        return null;
    }

    public long getUpDateTime() {
        return upDateTime;
    }

    public boolean isNewCoin(LandingPairBean.ResultBeanX.LandingPair item) {
        // Counts down from the last successful fetch: time_left is taken as milliseconds remaining
        // at upDateTime, so with time_left 60000 fetched 45000 ms ago, 15000 ms remain and the
        // pair is still new. Exactly zero counts as not new.
        return item.time_left - (System.currentTimeMillis() - upDateTime) > 0;
    }

    public void removeLandingPair(String pair){
        pair = pair.replace("/","_");
        for (LandingPairBean.ResultBeanX.LandingPair item : landingPairList){
            if (TextUtils.equals(pair,item.pair)){
                landingPairList.remove(item);
                break;
            }
        }
    }

    public void requestLandingPairList(){
        if (isRequest)
            return;
        RxHttp.v1mData("api/landingPairs", Collections.emptyMap())
                .doOnNext(s -> MyLog.info(s))
                .map(s->GsonUtils.getGson().fromJson(s,LandingPairBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean->{
                    List<LandingPairBean.ResultBeanX.LandingPair> mList = bean.result.get(0).result;
                    Iterator<LandingPairBean.ResultBeanX.LandingPair> it = mList.iterator();
                    while (it.hasNext()){
                        LandingPairBean.ResultBeanX.LandingPair coin = it.next();
                        // Pairs already past their window are dropped here; if none remain the
                        // filter below stops the emission, and the cached list and upDateTime keep
                        // their previous values.
                        if (coin.time_left <= 0){
                            it.remove();
                        }
                    }
                    return mList;
                })
                .filter(list->list.size() > 0)
                .doOnSubscribe(disposable -> isRequest = true)
                .doFinally(()-> isRequest = false)
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(list->{
                    // The list is replaced as a whole and upDateTime is reset in the same step,
                    // because every remaining time is measured against that moment.
                    landingPairList.clear();
                    landingPairList.addAll(list);
                    upDateTime = System.currentTimeMillis();
                    updateCoinModel(list);
                });
    }

    public void setUpDateTime(long upDateTime) {
        this.upDateTime = upDateTime;
    }

    public boolean isNewCoin(int id){
        for (LandingPairBean.ResultBeanX.LandingPair item :landingPairList){
            if (item.id == id && isNewCoin(item))
                return true;
        }
        return false;
    }

}
