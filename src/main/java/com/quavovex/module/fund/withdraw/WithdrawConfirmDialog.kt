package com.quavovex.module.fund.withdraw

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import java.math.BigDecimal

class WithdrawConfirmDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    lateinit var btnOk: EnableGrayButton
    lateinit var confirmCheckbox: CheckBox
    lateinit var closeImageView: ImageView
    lateinit var mData: WithdrawConfirmBean
    var onConfirm: ((WithdrawConfirmBean) -> Unit)? = null

    init {
        setLayout(R.layout.dialog_withdraw_confirm)
        initBuilder()
        // Window attributes are changed after initBuilder, once the dialog window exists, to make
        // it full width and anchored to the bottom.
        val attributes = mDialog.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT //设置横向尽可能充满
        attributes?.gravity = Gravity.BOTTOM //设置纵向靠下
        mDialog.window?.attributes = attributes
        setCancel(true)
    }

    override fun initData() {
        closeImageView = mRoot.findViewById(R.id.closeImageView)
        confirmCheckbox = mRoot.findViewById(R.id.confirmCheckbox)
        btnOk = mRoot.findViewById(R.id.tv_ok)
        closeImageView.setOnClickListener {
            dismiss()
        }
        // The OK button is enabled only while the confirmation box is checked, so confirming needs
        // an explicit tick.
        confirmCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            btnOk.isEnabled = isChecked
        }
        btnOk.setOnClickListener(this)

        mRoot.findViewById<View>(R.id.lab_withdraw_addr).setOnClickListener {
            PromptDialog.show(mContext, R.string.withdraw_address, R.string.withdraw_address_instruction)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_ok) {
            // The callback runs before dismiss, with the bean that show last stored; with no
            // callback set the dialog just closes.
            onConfirm?.invoke(mData)
            dismiss()
        }
    }

    fun show(bean: WithdrawConfirmBean) {
        // mData must be set before the dialog is shown, because onClick reads it and, being
        // lateinit, it throws if the OK button fires first.
        mData = bean

        val aliasSymbol = AliasManager.getAliasSymbol(bean.token)
        mRoot.findViewById<TextView>(R.id.tokenTextView).text = aliasSymbol
        mRoot.findViewById<TextView>(R.id.addressTextView).text = bean.address
        mRoot.findViewById<TextView>(R.id.amountTextView).text = NumberFormatUtils.clearNumberZero(bean.amount)
        mRoot.findViewById<TextView>(R.id.tv_input_amount).text = bean.input
        // Fee is rounded to at most 8 decimals, half-down, then trailing zeros are dropped and
        // printed without exponent, e.g. "0.000500009" becomes "0.0005". BigDecimal throws on a
        // non-numeric or empty fee string.
        mRoot.findViewById<TextView>(R.id.tv_fee).text = BigDecimal(bean.fee).setScale(8, BigDecimal.ROUND_HALF_DOWN).stripTrailingZeros().toPlainString()
        mRoot.findViewById<TextView>(R.id.tv_reach_time).text = bean.reachTime

        val netLayout = mRoot.findViewById<View>(R.id.netLayout)
        // Net, remark and memo rows are hidden when their value is null or empty, so the dialog
        // never shows a blank labelled row.
        if (!TextUtils.isEmpty(bean.net)) {
            netLayout.visibility = View.VISIBLE
            mRoot.findViewById<TextView>(R.id.netTextView).text = bean.net
        } else {
            netLayout.visibility = View.GONE
        }
        val remarkLayout = mRoot.findViewById<View>(R.id.remarkLayout)
        if (!TextUtils.isEmpty(bean.remark)) {
            remarkLayout.visibility = View.VISIBLE
            mRoot.findViewById<TextView>(R.id.remarkTextView).text = bean.remark
        } else {
            remarkLayout.visibility = View.GONE
        }
        val memoLayout = mRoot.findViewById<View>(R.id.memoLayout)
        if (!TextUtils.isEmpty(bean.memo)) {
            memoLayout.visibility = View.VISIBLE
            mRoot.findViewById<TextView>(R.id.memoTextView).text = bean.memo
        } else {
            memoLayout.visibility = View.GONE
        }

        show()
    }
}
