package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CMiningIntroBean
import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders the list's header row; team-mining data may arrive before or after the row is bound.
 */
class MiningHeaderDelegate(var openTeamMining: Boolean, var joinTeamMining: Boolean): ItemViewDelegate<Any> {

    /**
     * Last header view bound by convert; it stays null until the row is first shown.
     */
    private var h: MiningBillHeaderView? = null
    private var cbean: CMiningTeamInfoBean? = null
    var listener: (type: Int) -> Unit = {}

    /**
     * Draws team-mining data only when both the view and the data are present, so either arrival
     * order works.
     */
    private fun render() {
        this.h?.let {
            cbean?.let {
                this.h?.renderTeamMining(cbean!!)
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_item_mining_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is CMiningIntroBean
    }

    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        if (holder == null) return
        this.h = holder.getView<MiningBillHeaderView>(R.id.header_mining_record)
        this.h?.setListener(listener)
        // Safe to cast because isForViewType accepts only header beans.
        val bean = t as CMiningIntroBean
        h?.setStatus(openTeamMining, joinTeamMining)
        h?.setPlatformData(bean.platformTotal, bean.platformToday)
        h?.setFormData(bean.todayFee, bean.totalFee, bean.personToday, bean.personTotal, bean.todayProfit, bean.totalProfit)
        // Reapplies team-mining data already received, since a rebind resets the view.
        render()
    }

    fun renderTeamMining(bean: CMiningTeamInfoBean) {
        this.cbean = bean
        this.render()
    }


}
