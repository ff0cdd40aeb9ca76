package com.quavovex.www.quavovex_library.search

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.bean.AppInfoBean
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.data.MainFeature
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.search.bea.NullSearchItem
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class HotPresenter {

    private val mNoDataBean = NullSearchItem().apply {
        text = BaseApplication.getContext().getString(R.string.chart_null)
    }

    val mShowHotTypeBean: ShowHotTypeBean by lazy {
        ShowHotTypeBean()
    }


    var mHotFuncList: List<MainFeature>? = null
    var mHotCoinList: MutableList<ShowHotCoinBean> = mutableListOf()


    fun addData(list: MutableList<Any>) {
        // The type header works as a marker. If it is already in the list, this section was added
        // and is not appended twice.
        if (list.contains(mShowHotTypeBean)) {
            return
        }
        list.add(mShowHotTypeBean)

        if (mShowHotTypeBean.isShowHotCoins) {
            if (CollectionUtils.isEmpty(mHotCoinList)) {
                list.add(mNoDataBean)
            } else {
                list.addAll(mHotCoinList)
            }
        } else {
            if (CollectionUtils.isEmpty(mHotFuncList)) {
                list.add(mNoDataBean)
            } else {
                list.addAll(mHotFuncList!!)
            }
        }

    }

    fun getData(mCallBAck: BaseCallback<Any>) {
        if (mShowHotTypeBean.isShowHotCoins) {
            getHotCoinsData(mCallBAck)
        } else {
            getFuncData(mCallBAck)
        }

    }

    fun getFuncData(mCallBAck: BaseCallback<Any>?) {
        if (CollectionUtils.isNotEmpty(mHotFuncList)) {
            mCallBAck?.callback(null);
            return
        }
        val map = mutableMapOf<String, Any>()
        map["display_device"] = 1
        RxHttp.v1Public("hotFunc", map)
            .map { jsonObject ->
                return@map jsonObject
                    .getAsJsonArray("result")
                    .get(0)
                    .asJsonObject
                    .let {
                        val resultType = object : TypeToken<BaseModelBeanV1.ResultBeanX<List<MainFeature>>>() {}.type
                        GsonUtils.getGson().fromJson<BaseModelBeanV1.ResultBeanX<List<MainFeature>>>(
                            it, resultType
                        )
                    }.result
            }
            .subscribe({ list ->
                if (CollectionUtils.isNotEmpty(mHotFuncList)) {
                    return@subscribe
                }
                mHotFuncList = list
                mHotFuncList?.forEachIndexed { index, mainFeature ->
                    mainFeature.index = index + 1

                }
                mCallBAck?.callback(null);

            }, { e ->
                mCallBAck?.callback(null);

            })
    }

    fun getHotCoinsData(mCallBAck: BaseCallback<Any>) {
        // Cached coins are reused. The callback still fires so the caller refreshes the same way
        // on every path.
        if (CollectionUtils.isNotEmpty(mHotCoinList)) {
            mCallBAck.callback(null);
            return
        }
        AppInfoService.getFromCacheThenServer().subscribe({ bean ->
            if (CollectionUtils.isNotEmpty(mHotCoinList)) {
                return@subscribe
            }

            // Sorts by descending weight, so the display rank runs from the heaviest coin. An Int
            // subtraction can overflow when the weights are far apart in sign, which would flip
            // the order.
            bean.market.hotCoins.sortWith(Comparator { o1, o2 ->
                (o2.weight - o1.weight)
            })

            for (coin in bean.market.hotCoins) {
                val marketDetail = MarketDataManager.getInstance()
                    .getMarketDetail(coin.coin_symbol, "USDT")
                // Coins without a USDT market detail are skipped. Because of that, rank numbers
                // stay consecutive (1, 2, 3…) over the shown coins only, not over the list
                // returned by the server.
                if (marketDetail != null) {
                    mHotCoinList.add(
                        ShowHotCoinBean(
                            mHotCoinList.size + 1,
                            marketDetail
                        )
                    )
                }
            }
            mCallBAck.callback(null)

        }, {
            // The callback runs on failure as well, so the caller can still show the empty
            // placeholder.
            mCallBAck.callback(null)
            ErrorUtils.onFailure(it)
        })
    }


    class ShowHotCoinBean(index: Int, bean: MarketBean.ResultBean) {
        var index: Int = 1
        var bean: MarketBean.ResultBean

        init {
            this.index = index
            this.bean = bean
        }

    }

    class ShowHotTypeBean {
        var isShowHotCoins: Boolean = true
    }


}
