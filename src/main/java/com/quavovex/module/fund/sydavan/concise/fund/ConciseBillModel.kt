package com.quavovex.module.fund.sydavan.concise.fund

import android.content.Context

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.rwdetail.ConciseRWDetailsActivity
import com.quavovex.module.fund.rwdetail.RWDetailsActivity
import com.quavovex.module.fund.rwdetail.SAssetsDetailUtil
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.manager.BillTypeV2Manager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ConciseBillModel(
    mContext: Context,
    title: String,
    type: Int,
    val coinId: Int,
    val typeArray: List<Int>
) : BaseChildFragmengModel<Any>(mContext, title, type) {

    init {
        bgColorId = R.color.transparent
    }

    val condition by lazy { mutableMapOf<String, Any>() }
    val mProDia by lazy { ProgressDialog(mContext) }

    var default_type = "-1"


    fun getAccountType(): Int = TradeEnumType.AccountType.TOKEN.flag

    fun getData(page: Int) {
        condition.clear()
        condition["coin_id"] = coinId
        condition["type"] = typeArray
        condition["days"] = 0
        condition["size"] = 20
        condition["page"] = page
        condition["account_type"] = getAccountType()
        RxHttp.v2Transfer("transfer/bills", condition)
            .map { json ->
                val resultArray = json.getAsJsonArray("result")
                // Only the first element of the "result" array is parsed; when the array is
                // missing, null is passed to Gson.
                GsonUtils.getGson().fromJson<BaseModelBeanV1.ResultBeanX<CommPageBean<TokenBillItem>>>(resultArray?.get(0), object :
                    TypeToken<BaseModelBeanV1.ResultBeanX<CommPageBean<TokenBillItem>>>() {}.type)
            }
            .doFinally { mProDia.dismiss() }
            .map { it.result }
            .subscribe({ result ->
                mPageBean.run {
                    count = result.count
                    this.page = result.page
                    // Page 1 means a refresh, so the old rows are dropped before the new ones are
                    // added; later pages append.
                    if (this.page == 1) this.mData.clear()
                    result.items?.let { mData.addAll(it) }
                    status = PageBean.status_suc
                    mCallback.callback(mPageBean)
                }
            },
                {
                    // On failure, the rows already loaded and the page number stay as they were,
                    // so a retry of load more asks for the same next page.
                    mPageBean.status = PageBean.status_fail
                    mCallback.callback(mPageBean)
                })
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(SpotBillItemDelagate(mContext))
    }


    override fun onLoadMore() {
        // Load more relies on mPageBean.page being the page last returned by the server.
        getData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        getData(1)
    }

    var total_confim_count = ""

    companion object {
        val type_shandui = listOf(302, 303)
        val type_recharge_withdraw = listOf(0, 1, 2, 9)
        val type_banck = listOf(270, 271, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189)
        /**
         * type_all is the concatenation of the three lists, so its order is shandui, then
         * recharge/withdraw, then the remaining list.
         */
        val type_all = type_shandui + type_recharge_withdraw + type_banck
    }


    inner class SpotBillItemDelagate(var mContext: Context) : ItemViewDelegate<Any> {


        override fun getItemViewLayoutId(): Int {
            return R.layout.item_bill_concse
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is TokenBillItem
        }

        override fun convert(holder: ViewHolder?, billBean: Any?, position: Int) {
            if (billBean !is TokenBillItem) return
            holder?.itemView?.tag = billBean
            holder?.itemView?.setOnClickListener { v ->
                billBean?.let {
                    // Bill types 0 and 1 open the detail screen in mode 0, types 2 and 9 in mode
                    // 1; all four go to RWDetailsActivity.
                    if (type_recharge_withdraw.contains(it.bill_type)) {
                        val type = if (billBean.bill_type == 0 || billBean.bill_type == 1) {
                            0
                        } else {
                            1
                        }
                        RWDetailsActivity.start(
                            mContext, it.symbol, it.relay_id, type, total_confim_count
                        )
                    } else if (type_shandui.contains(it.bill_type)) {
                        ConciseRWDetailsActivity.start(
                            mContext, it.relay_id, it.bill_type, it.symbol
                        )

                    } else {
                        ConciseRWDetailsActivity.start(
                            mContext, it.id, it.bill_type, it.symbol
                        )
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            holder!!.setBackgroundColor(
                R.id.rl_item_bill_root,
                ContextCompat.getColor(mContext, R.color.transparent)
            )

            val billData = billBean
            holder.setText(
                R.id.item_bill_time_tv,
                DateUtils.formatDateAndTime(billData.createdAt)
            )
            var typeStr = SAssetsDetailUtil.getBilTypeStr(billData.bill_type, mContext)
            holder.setText(R.id.item_bill_type_tv, typeStr)

            // The sign is read from the text: any "-" in change_amount picks the fall colour,
            // otherwise the rise colour.
            if (billData.change_amount.contains("-")) {
                holder.setTextColor(R.id.item_bill_trans_tv, KResManager.tcFallColor)
            } else {
                holder.setTextColor(R.id.item_bill_trans_tv, KResManager.tcRiseColor)
            }
            holder.setText(R.id.item_bill_trans_tv, billData.change_amount)

            // Bill types 1 and 9 always show the failed label; every other type shows the success
            // label.
            if (billData.bill_type == 1 || billData.bill_type == 9) {
                holder.setText(R.id.item_bill_status, mContext.resources.getString(R.string.btr_bot_state_fail))
            } else {
                holder.setText(R.id.item_bill_status, mContext.resources.getString(R.string.lab_concise_successful))
            }


        }

        val mBillTypeList: List<BillTypeV2Bean>? by lazy {
            BillTypeV2Manager.getType(BillTypeV2Manager.wallet)
        }

        private val CONTRACT_TYPE_RATE = 12

        /**
         * This does a depth-first search over the wallet bill type tree and returns the first node
         * whose bill_type matches. It returns null when the list is null or there is no match.
         */
        fun getBillType(type: Int): BillTypeV2Bean? {
            mBillTypeList?.run {
                forEach { bill ->
                    val result = getBillType(type, bill)
                    result?.let { return result }
                }
            }
            return null
        }

        /**
         * This checks the node itself before its children, so a parent that matches wins over a
         * child with the same bill_type.
         */
        fun getBillType(type: Int, bean: BillTypeV2Bean): BillTypeV2Bean? {
            if (bean.bill_type == type) return bean
            bean.children?.let {
                it.forEach { childNode ->
                    val result = getBillType(type, childNode)
                    result?.let { return result }
                }
            }
            return null
        }

    }


}
