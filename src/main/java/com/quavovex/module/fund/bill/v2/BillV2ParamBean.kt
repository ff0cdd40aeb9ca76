package com.quavovex.module.fund.bill.v2

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils

import java.util.ArrayList
import java.util.Calendar

class BillV2ParamBean {
    var mCoin = ""
    var mPair = ""
    var mCoinId = "0"


    /**
     * Margin account type
     */
    var mAccountType: BillV2Model.FilterBean? = null
    val mBillTypeGroupBean = BillTypeGroupBean()


    fun setBillType(parent: BillTypeGroupBean) {

    }

    /**
     * 流水类型
     */
    val billType: BillTypeV2Bean?
        get() = mBillTypeGroupBean.requestBillType

    fun setCoin(coin: String, cid: String) {
        mCoin = coin
        mCoinId = cid
    }

    val filterTimeList: List<BillV2Model.FilterBean>
        get() {
            // The list is built once and cached; later reads return the same entries (7, 30, 90,
            // 180 days).
            if (mTimeList.isNotEmpty()) return mTimeList
            val latest_7_days = BaseApplication.getContext().getString(R.string.latest_7_days)
            mTimeList.add(BillV2Model.FilterBean(latest_7_days, 7))
            val latest_1_month = BaseApplication.getContext().getString(R.string.latest_1_month)
            mTimeList.add(BillV2Model.FilterBean(latest_1_month, 30))
            val latest_three_month = BaseApplication.getContext().getString(R.string.latest_three_month)
            mTimeList.add(BillV2Model.FilterBean(latest_three_month, 90))
            val latest_6_month = BaseApplication.getContext().getString(R.string.latest_6_month)
            mTimeList.add(BillV2Model.FilterBean(latest_6_month, 180))
            return mTimeList
        }



    var filterTime = true
    val mTimeList = ArrayList<BillV2Model.FilterBean>()
    private val mMarginAccountList = ArrayList<BillV2Model.FilterBean>()

    val marginAccountList: List<BillV2Model.FilterBean>
        get() {
            if (mMarginAccountList.isNotEmpty()) {
                return mMarginAccountList
            }
            val all = BaseApplication.getContext().getString(R.string.pop_pendhistory_all)
            // Entries are All, isolated and cross; reset and iniMarginAccount select index 0.
            mMarginAccountList.add(BillV2Model.FilterBean(all, 513))
            val isolate = BaseApplication.getContext().getString(R.string.c_repo_type_one)
            mMarginAccountList.add(BillV2Model.FilterBean(isolate, 1))
            val cross = BaseApplication.getContext().getString(R.string.c_repo_type_all)
            mMarginAccountList.add(BillV2Model.FilterBean(cross, 257))
            return mMarginAccountList
        }

    val rootBillType:BillTypeV2Bean?
    get() = mBillTypeGroupBean.mBillTypeParent

    val begin_timeTxt: String
        get() = starTime?.getTimeTxt(true) ?: ""

    val end_timeTxt: String
        get() = endTime?.getTimeTxt(false) ?: ""


    var starTime: DateBean? = null
    var endTime: DateBean? = null
    private var currentTimeBean: BillV2Model.FilterBean? = null

    fun getmCurrentTimeBean(): BillV2Model.FilterBean? = currentTimeBean

    /**
     * Sets a custom start time, clearing the selected time range.
     */
    fun setStartTime(bean: DateBean?) {
        starTime = bean
        currentTimeBean = null
    }

    /**
     * Sets a custom end time, clearing the selected time range.
     */
    fun setmEndTime(bean: DateBean?) {
        endTime = bean
        currentTimeBean = null
    }




    class DateBean(var day: Int, var month: Int, var year: Int) {

        fun getTimeLong(start: Boolean): Long {
            val calendar = Calendar.getInstance()
            // Month is stored 1-based here, so it is shifted back for Calendar; the time is
            // midnight for both start and end.
            calendar.set(year, month - 1, if (start) day else day, 0, 0, 0)
            return calendar.timeInMillis
        }

        fun getTimeTxt(start: Boolean): String = getTimeLong(start).toString()

    }


    fun initTime() {
        // Index 2 is the 90-day entry; filterTimeList fills itself on first read.
        currentTimeBean =  filterTimeList[2]
        var calendar = Calendar.getInstance()
        endTime = DateBean(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
        calendar = Calendar.getInstance()
        // filterTimeList[2] has type 90, so the start is 90 days before today and the end is
        // today.
        calendar.add(Calendar.DAY_OF_MONTH, -currentTimeBean!!.type)
        starTime = DateBean(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
    }

    /**
     * 判断是否有流水的一级类型
     */
    fun hasBillTypeLevelOne(): Boolean {
        // True only when the root has children and they are not hidden.
        return rootBillType?.children?.takeIf { it.isNotEmpty() }?.let {
            rootBillType?.children_is_hide == 0
        } ?: false
    }


    /**
     * 判断是否有流水的二级类型
     */
    fun hasBillTypeLevelTwo(): Boolean {
        return mBillTypeGroupBean.mBillTypeChild?.children?.takeIf {
            it.isNotEmpty()
        }?.let {
            mBillTypeGroupBean.mBillTypeChild?.children_is_hide==0
        } ?: false
    }

    /**
     * Selects the first margin account type by default.
     */
    fun iniMarginAccount() {
        mAccountType = marginAccountList[0]
    }

    /**
     * Sets the time range ending today from the selected filter.
     */
    fun setTime(bean: BillV2Model.FilterBean) {
        currentTimeBean = bean
        // Type 0 is not in the time list; it falls back to the default 90-day range.
        if (bean.type == 0) {
            initTime()
        } else {
            var calendar = Calendar.getInstance()
            endTime = DateBean(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
            calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -bean.type)
            starTime = DateBean(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
        }

    }


    /**
     * When the source has no start time, the range is rebuilt as the last 90 days instead of
     * copying null times, so the target never ends up without a range.
     */
    fun copy(bean: BillV2ParamBean) {
        mCoin = bean.mCoin
        mPair = bean.mPair
        mCoinId = bean.mCoinId
        mAccountType =  bean.mAccountType
        mBillTypeGroupBean.copy(bean.mBillTypeGroupBean)
        if (bean.starTime == null) {
            initTime()
        } else {
            starTime = bean.starTime
            endTime = bean.endTime
            currentTimeBean = bean.currentTimeBean
        }
    }

    fun reset() {
        // Before marginAccountList has been read the list is empty, so the current account type is
        // kept rather than reset to the first entry.
        mAccountType = if (mMarginAccountList.isNotEmpty()) mMarginAccountList[0] else mAccountType
        mBillTypeGroupBean.reset()
        mCoin = ""
        mPair = ""
        mCoinId = "0"
        initTime()

    }

    fun setBillTypeParent(parent: BillTypeV2Bean) {
        mBillTypeGroupBean.initBillTypeParent(parent)
    }


    /**
     * parent - child -second
     */
    class BillTypeGroupBean {

        //一级菜单
        var mBillTypeParent: BillTypeV2Bean? = null
        //三级菜单
        var mBillTypeSecond: BillTypeV2Bean? = null
        //二级菜单
        var mBillTypeChild: BillTypeV2Bean? = null

        var level = 3

        fun initBillTypeParent(parent: BillTypeV2Bean) {
            mBillTypeParent = parent
            reset()
        }

        fun copy(billBean: BillTypeGroupBean) {
            mBillTypeParent = billBean.mBillTypeParent
            mBillTypeChild = billBean.mBillTypeChild
            mBillTypeSecond = billBean.mBillTypeSecond
        }

        /**
         * Clearing the child first makes sure setBillTypeChildChange never returns early, so level
         * three is recomputed.
         */
        fun reset() {
            mBillTypeChild = null
            setBillTypeChildChange(mBillTypeParent?.run { if (CollectionUtils.isNotEmpty(children)) children?.get(0) else null })
        }


        /**
         * The most specific selection wins: level three, then level two, then the root.
         */
        val requestBillType: BillTypeV2Bean?
            get() = if (mBillTypeSecond != null) mBillTypeSecond
            else if (mBillTypeChild != null) mBillTypeChild else mBillTypeParent

        fun setBillTypeChildChange(billTypeChild: BillTypeV2Bean?) {
            // Reselecting the same child returns early, which keeps the level-three choice the
            // user already made.
            if (mBillTypeChild == billTypeChild) return
            mBillTypeChild = billTypeChild
            // A new child defaults its level-three selection to its first child, or null when it
            // has none.
            mBillTypeSecond = if (CollectionUtils.isNotEmpty(billTypeChild?.children)) billTypeChild?.children?.get(0) else null
        }
    }


}
