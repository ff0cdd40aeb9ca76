package com.quavovex.module.trade.contract.mining.bill

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.CMiningTeamInfoBean
import com.quavovex.www.quavovex_library.mvp.presenter.IBasePresenter

interface MiningContract {


    /**
     * Callers pick the record type with checkRecordType and page with loadingMore; refresh
     * restarts from the header.
     */
    interface Presenter: IBasePresenter {

        fun loadingMore()

        fun refresh()

        fun loadingMiningRecord()

        fun loadingProfitRecord()

        fun aboutHX()

        fun joinHX()

        fun checkRecordType(type: Int)

        fun getHeaderInfo()

        fun requestStatusInfo()
    }

    interface View: IBaseView {

        /**
         * isMore is false when the last response had no rows; list holds the header, records or a
         * placeholder.
         */
        fun setList(isMore: Boolean, list: List<Any>)

        fun failed()

        fun renderTeamMining(bean: CMiningTeamInfoBean)
    }


}
