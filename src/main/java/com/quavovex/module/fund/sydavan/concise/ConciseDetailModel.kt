package com.quavovex.module.fund.sydavan.concise

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.concise.ConciseBottomDialog.DetailBean
import com.quavovex.module.fund.sydavan.detail.pop.PBankBuyModel
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailPresenter
import com.quavovex.module.fund.recharge.RechargeActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.base_interface.BaseCallback

import java.util.Calendar
import java.util.Date

/**
 * <pre>
 *     @desc   : 私行详情界面用于判断是否显示简约模式
 * </pre>
 */

class ConciseDetailModel(val mContext:Context) {
    private val susInfoList = ArrayList<DetailBean>()
    var mList = mutableListOf<DetailBean>()
    /**
     * The dialog is lazy, so it is built only when a concise-mode flow first shows or dismisses
     * it.
     */
    val mConciseBottomDialog: ConciseBottomDialog by lazy {
        ConciseBottomDialog(mContext)
    }
    /**
     * This is read once at construction. A later change to the profession setting does not affect
     * this instance.
     */
    val isConcise = !SharedStatusUtils.isProfession()

    /** The transfer entry of the purchase sheet, set by the buy model that owns the sheet. */
    var transView: View? = null

    /**
     * Returns true when concise mode handled the tap, so the caller can skip its own handling.
     */
    fun clickTransView(symbol: String): Boolean {
        if (isConcise) {
            RechargeActivity.start(mContext,null, symbol)
        }
        return isConcise
    }

    /**
     * 活期购买确认
     */
    fun applyBtn(amount: String,mPresenter: ProductCurrentDetailPresenter,
                 callBack: BaseCallback<Any>): Boolean {
        if (isConcise) {
            mList.clear()
            var purchaseTime = DateUtils.formatLong(System.currentTimeMillis(),"yyyy-MM-dd HH:mm")
            mList.add(DetailBean(mContext!!.getString(R.string.lab_purchase_time),purchaseTime))
            mList.add(DetailBean(mContext.getString(R.string.lab_refer_rate),
                NumberFormatUtils.percent(mPresenter.mDetailBean?.yield_rate,2),R.color.tc_theme))
            // Claim day is today plus period plus one, at 08:00. For example, a period of 3 on the
            // 10th gives the 14th at 08:00. A null detail or period counts as 1, which gives two
            // days ahead.
            var ddd =1
            ddd += mPresenter.mDetailBean?.period ?: 1
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE,ddd)
            calendar.set(Calendar.HOUR_OF_DAY,8)
            calendar.set(Calendar.MINUTE,0)
            calendar.set(Calendar.SECOND,0)
            var tt = DateUtils.formatYmdHms(calendar.timeInMillis, "yyyy-MM-dd HH:mm")
            mList.add(DetailBean(mContext.getString(R.string.lab_earnings_claimed_time),tt))
            // The callback is set before show so that the dialog's confirm action reaches this
            // caller.
            mConciseBottomDialog.setmCallback(callBack)
            val amountText = amount+" "+AliasManager.getAliasSymbol(mPresenter.getCoinSymbol())
            mConciseBottomDialog.show(amountText!!,mList)
            // The first entry's name is the product-type code ("1" here) that CApplySusActivity
            // parses. Its content is the amount text. The order must stay as it is.
            susInfoList.clear()
            susInfoList.add(DetailBean("1",amountText))
            susInfoList.add(DetailBean(mContext.getString(R.string.bmf_private_bank_product_name),mPresenter.mDetailBean?.name))
            susInfoList.add(DetailBean(mContext.getString(R.string.lab_the_product_type),mContext.getString(R.string.lab_bank_current)))
            susInfoList.add(DetailBean(mContext.getString(R.string.lab_refer_rate),NumberFormatUtils.percent(mPresenter.mDetailBean?.yield_rate,2)))
        }
        return isConcise
    }

    fun setTransView(view: TextView) {
        if (isConcise) {
            view.text = mContext.getString(R.string.txt_recharge_coin,"")
        }
    }

    /**
     * 定期购买确认
     */
    fun applyBtnTime(mPBankBuyModel: PBankBuyModel, callBack: BaseCallback<Any>): Boolean {
        if (isConcise) {
            mList.clear()
            val mAmount = mPBankBuyModel.mAmount
            val checkBean = mPBankBuyModel.getCheckBean()
            var purchaseTime = DateUtils.formatLong(System.currentTimeMillis(),"yyyy-MM-dd HH:mm")
            mList.add(DetailBean(mContext!!.getString(R.string.lab_purchase_time),purchaseTime))
            // Both timestamps must be non-null, otherwise !! throws. The hour and minute are
            // forced to 08:00 in the local time zone, while seconds are kept.
            var date = Date(mPBankBuyModel.tv_time_calculated_income!!)
            date.hours = 8
            date.minutes = 0
            mList.add(DetailBean(mContext.getString(R.string.lab_the_breath_day), DateUtils.formatYmdHms(date.time, "yyyy-MM-dd HH:mm")))
            date = Date(mPBankBuyModel.tv_time_unlocked!!)
            date.hours = 8
            date.minutes = 0
            mList.add(DetailBean(mContext.getString(R.string.lab_hair_breath_day), DateUtils.formatYmdHms(date.time, "yyyy-MM-dd HH:mm")))
            mList.add(DetailBean(mContext.getString(R.string.item_cbb_lock_interest),mPBankBuyModel.mExpectedEarnings
                    +" "+mPBankBuyModel.getAliasSymbol(),R.color.tc_theme))
            mConciseBottomDialog.setmCallback(callBack)
            var amount = "$mAmount ${mPBankBuyModel.mData?.getCoinShow()}"
            mConciseBottomDialog.show(amount,mList,checkBean)
            susInfoList.clear()
            // Code "2" marks a fixed-term product, so the success page reads it as a type other
            // than 1.
            susInfoList.add(DetailBean("2", amount))
            susInfoList.add(DetailBean(mContext.getString(R.string.bmf_private_bank_product_name), mPBankBuyModel.mData?.getWebProductName()))
            amount = "(${mPBankBuyModel.mData?.lock_period}${mContext.getString(R.string.cbb_details_day)})${mContext.getString(R.string.lab_bank_time)}"
            susInfoList.add(DetailBean(mContext.getString(R.string.lab_the_product_type), amount))

            amount = mPBankBuyModel.mData?.getEarning_month_show()?:""
            // A plain number gets a percent sign. Non-numeric text, or text that already contains
            // "%", is left unchanged.
            if (amount.toDoubleOrNull() != null && !amount.contains("%")) {
                amount = "$amount%"
            }
            susInfoList.add(DetailBean(mContext.getString(R.string.lab_refer_rate),amount))
            // Coupon rows are added only when a coupon is selected.
            if (checkBean != null){
                susInfoList.add(DetailBean(mContext.getString(R.string.lab_coupons_money),checkBean.mBankCouponBean.ammount))
                susInfoList.add(DetailBean(mContext.getString(R.string.bmf_interest_year_extra),checkBean.bean.discount_limit))
            }
        }
        return isConcise
    }

    /**
     * Appends the submit time to whichever list applyBtn or applyBtnTime built last. Calling this
     * twice without rebuilding adds the purchase-time row twice.
     */
    fun applySuc(): Boolean {
        if (isConcise) {
            susInfoList.add(DetailBean(mContext.getString(R.string.lab_purchase_time),DateUtils.formatLong(System.currentTimeMillis(),"yyyy-MM-dd HH:mm")))
            CApplySusActivity.start(mContext,susInfoList)
            mConciseBottomDialog.dismiss()
        }
        return isConcise
    }


}
