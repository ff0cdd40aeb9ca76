package com.quavovex.module.trade.activity.pend.v2.pop

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import java.util.Calendar
import java.util.Locale

class PendParamBean {
    var mPendTypeList: List<BasePendModel>? = null
    val mTimeList: ArrayList<BasePendModel.FilterBean> = ArrayList()
    private val mMarginAccountList: MutableList<BasePendModel.FilterBean> = ArrayList()
    var endTime: DateBean? = null
    var starTime: DateBean? = null
    private var currentTimeBean: BasePendModel.FilterBean? = null
    var sideList: List<BasePendModel.FilterBean>? = null
    var mCoin: String = ""
    var mCurrency: String = ""
    var mPair: String? = null
    var mCurPendModel: BasePendModel? = null
    var mAccountType: BasePendModel.FilterBean? = null
    var sideBean: BasePendModel.FilterBean? = null
    var isHide = true
    var hasFilterHide = true
    var filterTime = true
    val filterTimeList: List<BasePendModel.FilterBean>
        get() {
            // The presets are built once on first access and cached, so this getter always returns
            // the same list instance afterwards.
            if (mTimeList.isNotEmpty()) {
                return mTimeList
            }
            mTimeList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.latest_7_days),
                    7
                )
            )
            mTimeList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.latest_1_month),
                    30
                )
            )
            mTimeList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.latest_three_month),
                    90
                )
            )
            mTimeList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.latest_6_month),
                    180
                )
            )
            return mTimeList
        }
    val marginAccountList: List<BasePendModel.FilterBean>
        get() {
            // Built lazily the same way as the time presets. The first entry is the "all" option
            // that iniMarginAccount and reset select.
            if (mMarginAccountList.isNotEmpty()) {
                return mMarginAccountList
            }
            mMarginAccountList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.pop_pendhistory_all),
                    513
                )
            )
            mMarginAccountList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.c_repo_type_one),
                    1
                )
            )
            mMarginAccountList.add(
                BasePendModel.FilterBean(
                    BaseApplication.getContext()
                        .getString(R.string.c_repo_type_all),
                    257
                )
            )
            return mMarginAccountList
        }

    fun getmCurrentTimeBean(): BasePendModel.FilterBean? {
        return currentTimeBean
    }

    fun setmEndTime(end_time: DateBean?) {
        endTime = end_time
        // Once a date is set by hand, no preset is marked as chosen any more. Passing null
        // restores the full default window.
        currentTimeBean = null
        if (endTime == null) {
            initTime()
        }
    }

    fun hasFilterHide(): Boolean {
        return filterTime
    }

    fun setStartTime(start_time: DateBean?) {
        starTime = start_time
        currentTimeBean = null
        if (starTime == null) {
            initTime()
        }
    }

    fun setPendModel(pageTitleList: List<BasePendModel>, currentPendModel: BasePendModel) {
        mPendTypeList = pageTitleList
        mCurPendModel = currentPendModel
    }

    val begin_timeTxt: String?
        get() = if (starTime == null) "" else starTime!!.timeTxt
    val end_timeTxt: String?
        get() = if (endTime == null) "" else endTime!!.timeTxt

    fun iniMarginAccount() {
        // This read fills the backing list, so that index 0 exists before it is read below.
        marginAccountList
        mAccountType = mMarginAccountList[0]
    }

    fun initTime() {
        // Defaults to the third preset of filterTimeList, a 90-day window: the end date is today
        // and the start date is 90 days before it, so today 2024-05-10 gives a start of
        // 2024-02-10.
        currentTimeBean = filterTimeList[2]
        val calendar = Calendar.getInstance()
        endTime = DateBean(
            calendar[Calendar.DAY_OF_MONTH],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.YEAR]
        )
        val calendar2 = Calendar.getInstance()
        // Subtracting through Calendar.add lets month and year borrowing happen on their own, so 7
        // days back from March 3 gives a date late in February.
        calendar2.add(Calendar.DAY_OF_MONTH, -currentTimeBean!!.type)
        starTime = DateBean(
            calendar2[Calendar.DAY_OF_MONTH],
            calendar2[Calendar.MONTH] + 1,
            calendar2[Calendar.YEAR]
        )
    }

    fun reset() {
        // Selects the first account option only after the list has been built. Before that, the
        // account type is left unchanged.
        if (mMarginAccountList.isNotEmpty()) {
            mAccountType = mMarginAccountList[0]
        }
        setPair("", "")
        mPair = ""
        if (CollectionUtils.isNotEmpty(mPendTypeList)) {
            mCurPendModel = mPendTypeList!![0]
        }
        if (CollectionUtils.isNotEmpty(sideList)) {
            sideBean = sideList!![0]
        }
        isHide = true
        initTime()
    }

    fun setSide(sideList: List<BasePendModel.FilterBean>, sideBean: BasePendModel.FilterBean) {
        this.sideList = sideList
        this.sideBean = sideBean
    }

    fun setPair(coin: String, currency: String) {
        mCoin = coin
        mCurrency = currency
    }

    fun setTime(bean: BasePendModel.FilterBean) {
        currentTimeBean = bean
        // A preset whose type is 0 falls back to the 90-day default from initTime, which replaces
        // the bean that was just assigned.
        if (currentTimeBean!!.type == 0) {
            initTime()
        } else {
            val calendar = Calendar.getInstance()
            endTime = DateBean(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )
            val calendar2 = Calendar.getInstance()
            calendar2.add(Calendar.DAY_OF_MONTH, -bean.type)
            starTime = DateBean(
                calendar2[Calendar.DAY_OF_MONTH],
                calendar2[Calendar.MONTH] + 1,
                calendar2[Calendar.YEAR]
            )
        }
    }

    class DateBean(var day: Int, var month: Int, var year: Int) {
        val timeTxt: String
            get() {
                // Pads month and day to two digits, so day 5 of month 3 in 2024 gives
                // "2024-03-05".
                val monthStr = if (month < 10) "0$month" else month
                val dayStr = if (day < 10) "0$day" else day
                return "$year-$monthStr-$dayStr"
            }
        val timeUTCTxt: String
            get() {
                val calendar_start = Calendar.getInstance(Locale.CHINA)
                // Marks the start of the local day, 00:00:00, in the form DateUtils.getUTCTimeStr2
                // expects. Milliseconds are not cleared.
                calendar_start[year, month - 1, day, 0, 0] = 0
                return DateUtils.getUTCTimeStr2(calendar_start)
            }
        val endTimeUTCTxt: String
            get() {
                val calendar_start = Calendar.getInstance(Locale.CHINA)
                // Marks the last second of the day, 23:59:59, so the whole end date falls inside
                // the range.
                calendar_start[year, month - 1, day, 23, 59] = 59
                return DateUtils.getUTCTimeStr2(calendar_start)
            }
    }

    fun copy(pendParamBean: PendParamBean) {
        mAccountType = pendParamBean.mAccountType
        setPair(
            pendParamBean.mCoin,
            pendParamBean.mCurrency
        )
        mPair = pendParamBean.mPair
        mCurPendModel = pendParamBean.mCurPendModel
        sideBean = pendParamBean.sideBean
        isHide = pendParamBean.isHide
        // A source with no start date gets the default window. Otherwise both dates are shared by
        // reference.
        if (pendParamBean.starTime == null) {
            initTime()
        } else {
            starTime = pendParamBean.starTime
            endTime = pendParamBean.endTime
        }
        // Copied last because initTime above would overwrite currentTimeBean.
        currentTimeBean = pendParamBean.currentTimeBean
    }
}
