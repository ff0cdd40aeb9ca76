package com.quavovex.module.fund.bill.base_coin

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.widget.FrameLayout

import com.quavovex.module.fund.R
import com.quavovex.module.fund.believebill.BelieveBillBean
import com.quavovex.module.fund.bill.all.PopBillContractCoinMenu
import com.quavovex.module.fund.bill.v2.ContractBillItemDelagateV2
import com.quavovex.module.fund.bean.FuturesBillItem
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.net.getCoinContractBills
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

open class CoinContractBillModel (mContext: Context, bean: BillTypeV2Bean) : ContractBillModel(mContext,bean) {
    init {
        // Clears the inherited filTransCoin flag for every instance of this model and its
        // subclasses.
        filTransCoin = false
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ContractBillItemDelagateV2(mContext, mBillType) as ItemViewDelegate<Any>)
    }

    /**
     * Page size is fixed at 20. With no bill type chosen, new_tree_id falls back to default_type.
     */
    override fun requestData(page: Int) {
        val map = LinkedHashMap<String?, Any?>()
        map["page"] = page
        map["size"] = 20
        map["in_or_out"] = in_or_out
        map["new_tree_id"] = mCurPendParamBean.billType?.id ?: default_type
        // days is always 0 here, so the range comes only from begin_time and end_time.
        map["days"] = 0
        map["coin_symbol"] = mCurPendParamBean.mCoin
        map["begin_time"] = mCurPendParamBean.begin_timeTxt
        map["end_time"] = mCurPendParamBean.end_timeTxt
        // The map keeps insertion order, so parameters go out in the order they are put.
        request.request(map, this)
    }

    val initselectOne: String by lazy {
        mContext.resources.getString(R.string.lab_all_coins)
    }
    private val billCoinList: List<BelieveBillBean> by lazy {
        arrayListOf<BelieveBillBean>()
    }
    /**
     * Built on first use; picking a coin in the menu goes straight to update.
     */
    override val mDropdownPendTokenMenu: PopBillContractCoinMenu by lazy {
        PopBillContractCoinMenu(mContext).apply {
            mCallback = BaseCallback { t ->
                update(t)
            }
        }
    }

    /**
     * Left empty, so nothing extra is loaded for types and no top view is added.
     */
    override fun initTypeData() {

    }

    override fun setTopView(topParent: FrameLayout) {

    }

    /**
     * Created once on first use; responses are parsed as paged futures bill items.
     */
    @get:JvmName("coinContractRequest")
    private val request: BaseRequestModel<*, *> by lazy {
        getCoinContractBills.build(
            mContext,
            object : TypeToken<CommPageBean<FuturesBillItem>>() {}.type
        )

    }
}
