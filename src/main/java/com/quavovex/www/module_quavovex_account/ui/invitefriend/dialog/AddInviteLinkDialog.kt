package com.quavovex.www.module_quavovex_account.ui.invitefriend.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendPresenter
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import kotlinx.android.synthetic.main.bac_dialog_add_link.*
import java.math.BigDecimal

class AddInviteLinkDialog(context: Context?, val mCallback: BaseCallback<String>) : BottomDialogBase(context) {
    private var mBackRate: String? = null
    var checkIndex = 0
    val rateList: MutableList<String> = ArrayList()

    val mProgress by lazy {
        ProgressDialog(context)
    }

    // Friend-share options offered for each known commission rate; index 0 is always "0"
    private fun initRateList(rate: BigDecimal) {
        rateList.clear()
        rateList.add("0")
        if (rate == BigDecimal("0.2")) {
            rateList.add("0.05")
            rateList.add("0.1")
            rateList.add("0.15")
        } else if (rate == BigDecimal("0.25")) {
            rateList.add("0.1")
            rateList.add("0.15")
            rateList.add("0.2")
        } else if (rate == BigDecimal("0.3")) {
            rateList.add("0.1")
            rateList.add("0.2")
            rateList.add("0.25")
        } else if (rate == BigDecimal("0.35")) {
            rateList.add("0.1")
            rateList.add("0.2")
            rateList.add("0.3")
        } else if (rate == BigDecimal("0.4")) {
            rateList.add("0.15")
            rateList.add("0.25")
            rateList.add("0.35")
        } else if (rate == BigDecimal("0.5")) {
            rateList.add("0.15")
            rateList.add("0.30")
            rateList.add("0.45")
        }
    }

    private fun updateMyRate() {
        // The user's own share is the back rate minus the friend's share. For example, a rate of
        // 0.3 with 0.1 chosen leaves 0.2, shown as a whole-number percent.
        val rateStr = NumberFormatUtils.percent(BigDecimalUtils.getBigDecimalSafe(mBackRate).subtract(BigDecimalUtils.getBigDecimalSafe(rateList[checkIndex])), 0)
        tv_my_back_rate.text = rateStr
    }

    override fun onCreate() {
        if (window != null) {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        setContentView(R.layout.bac_dialog_add_link)

        et_nick_name.setLinkView(findViewById(R.id.ll_nick_name))

        findViewById<View>(R.id.bt_ok).setOnClickListener {
            val nick = et_nick_name.text.toString()
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.show(context.getString(R.string.toast_desc_cannt_null))
                return@setOnClickListener
            }
            mProgress.show()
            // rateList[checkIndex] is the friend's share sent with the link. The progress dialog
            // is dismissed in doFinally on both success and error, but the callback and dismiss
            // run only on success.
            InviteFriendPresenter.addCommissionLink(nick, rateList[checkIndex], checkbox.isChecked)
                    .doFinally { mProgress.dismiss() }
                    .subscribe {
                        mCallback.callback("")
                        dismiss()
                    }
        }

        rg_rate!!.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            checkIndex = when (checkedId) {
                R.id.rb_rate_0 -> 0
                R.id.rb_rate_1 -> 1
                R.id.rb_rate_2 -> 2
                R.id.rb_rate_3 -> 3
                else -> 0

            }
            updateMyRate()
        }
        iv_close.setOnClickListener { dismiss() }
    }


    fun show(rate: String, num: Int) {
        // This must be set before updateMyRate, which subtracts from it.
        mBackRate = rate
        val rateStr = NumberFormatUtils.percent(rate, 0)
        tv_current_rate.setText(context.getString(R.string.txt_cur_vip_back_rate, rateStr))
        initRateList(BigDecimalUtils.getBigDecimalSafe(rate))
        // Unknown rate: fall back to the default share options
        if (rateList.size == 1) {
            rateList.add("0.05")
            rateList.add("0.1")
            rateList.add("0.15")
        }

        // The default nickname is the label plus num, so the field is never empty unless the user
        // clears it.
        et_nick_name.setText(context.getString(R.string.referral_link)+num)
        rb_rate_1.text = NumberFormatUtils.percent(rateList[1], 0)
        rb_rate_2.text = NumberFormatUtils.percent(rateList[2], 0)
        rb_rate_3.text = NumberFormatUtils.percent(rateList[3], 0)

        updateMyRate()

        super.show()
    }
}
