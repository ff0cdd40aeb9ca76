/*
 * Builds the contract market tab by grouping the pairs from getMDataList into a USDT-margined
 * section and a coin-margined section, each headed by a text label row. initData registers
 * MarketItemLabDelegate so the adapter can render those label strings, then runs the base setup.
 * Each onVisible rebuilds the grouped list on a single-thread scheduler and passes it to
 * notifyDatesetChanged on the main thread.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.home.tabs.widget.MarketItemLabDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

class TabCoinOptionContractFragmentV2: TabCoinOptionItemFragmentV2(){

    private val labUsdtForever = BaseApplication.getContext().getString(R.string.lab_contract_usdt)
    private val labCoinForever = BaseApplication.getContext().getString(R.string.lab_contract_base_coin)

    /**
     * Scratch buckets that are refilled on each onVisible. A pair that passes both checks lands in
     * both buckets.
     */
    val uList = arrayListOf<MarketBean.ResultBean>()
    val baseList = arrayListOf<MarketBean.ResultBean>()

    /**
     * This list is reused across loads and is the one handed to the adapter.
     */
    private val mData = arrayListOf<Any>()


    override fun initData() {
        // The label delegate is registered before the base setup, so the adapter knows about label
        // rows before any data arrives.
        mAdapter.addItemViewDelegate(MarketItemLabDelegate())
        super.initData()
    }


    override fun onVisible() {

        Flowable.just<MutableList<Any>>(getMDataList())
            .map {

                var list = arrayListOf<Any>()

                it.forEach { obj ->
                    var bean = obj.getMarketBean() ?: return@forEach

                    list.add(bean)
                }


                // With no beans, an empty list is returned and no labels are shown.
                if(list.isEmpty()){
                    return@map list
                }else{
                    uList.clear()
                    baseList.clear()
                    list.forEach { obj ->
                        if(obj !is MarketBean.ResultBean)
                            return@forEach

                        if(ContractTokenPairUtils.isContractU(obj.getSlashPair())){
                            uList.add(obj)
                        }
                        if(ContractTokenPairUtils.isContractCoin(obj.getSlashPair())){
                            baseList.add(obj)
                        }
                    }
                    // USDT-margined section followed by coin-margined section, each under its label
                    mData.clear()

                    // Both labels are added even when their section is empty. For example, one
                    // USDT pair and one coin pair give four rows: the USDT label, that pair, the
                    // coin label, that pair.
                    mData.add(labUsdtForever)
                    mData.addAll(uList)
                    mData.add(labCoinForever)
                    mData.addAll(baseList)
                    return@map mData
                }

            }
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
            }
            .subscribe {
                notifyDatesetChanged(it)
            }
    }

}
