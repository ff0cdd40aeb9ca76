package com.quavovex.module.fund.withdraw

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.SelectAccountBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.bmf_dialog_select_account.*

class SelectAccountDialog(val mContext: Context) : BottomDialogBase(mContext) {
    // The adapter holds this same list instance, so show() refills it in place instead of
    // replacing it.
    lateinit var mList: MutableList<SelectAccountBean>
    lateinit var mWithdrawAccountModel: WithdrawAccountModel
    var mCoin: String = ""
    // mAccountType is a combined selection value; add/removeAccount return the new combination and
    // 0 means nothing is selected.
    var mAccountType: Int = WithdrawAccountModel.ADDRESS_FROM_WALLET
    override fun onCreate() {
        setContentView(R.layout.bmf_dialog_select_account)
        rv_content.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mList = ArrayList<SelectAccountBean>()

        val mAdapter = object : CommonAdapter<SelectAccountBean>(context, R.layout.bmf_dialog_select_account_item, mList) {
            override fun convert(holder: ViewHolder, bean: SelectAccountBean, position: Int) {
                holder.setText(R.id.tv_account_name, mWithdrawAccountModel?.getAccountName(bean.type))
                holder.setText(R.id.tv_account_can_use, bean.balance + " " + AliasManager.getAliasSymbol(mCoin))
                holder.convertView.tag = bean
                val drawable = when (mWithdrawAccountModel.selectAccount(bean.type, mAccountType)) {
                    true -> R.drawable.ic_checkmark_selected_20x20_blue
                    false -> R.drawable.ic_checkmark_20x20_white
                }

                holder.setImageResource(R.id.img_item_icon_coin, drawable)
            }

        }
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                val it = view.tag as SelectAccountBean
                // Toggle the tapped account in or out of the current selection
                mAccountType = when (mWithdrawAccountModel.selectAccount(it.type, mAccountType)) {
                    true -> mWithdrawAccountModel.removeAccount(it.type, mAccountType)
                    false -> mWithdrawAccountModel.addAccount(it.type, mAccountType)
                }
                mAdapter.notifyDataSetChanged()
                tv_can_use.text = mWithdrawAccountModel.getBalance(mAccountType)
                updateOkBt()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
        rv_content.adapter = mAdapter


        bt_ok.setOnClickListener {
            dismiss()
            // The model receives the chosen combination only when OK is pressed; dismissing any
            // other way discards changes made in the dialog.
            mWithdrawAccountModel?.updateBalance(mAccountType)
        }
        setOnDismissListener {

        }
    }

    private fun updateOkBt() {
        // OK stays disabled while no account is selected, so a withdrawal can never be confirmed
        // with an empty source.
        bt_ok.isEnabled = mAccountType != 0
    }

    // show must be called before any list item is bound or clicked, because convert and the click
    // handler read mWithdrawAccountModel, which is set only here.
    fun show(bean: WithdrawAccountModel) {
        mWithdrawAccountModel = bean
        mCoin = bean.mCoin

        mList.clear()
        mList.addAll(bean.mList)

        rv_content.adapter?.notifyDataSetChanged()

        // Selection starts from the model's current account each time, so earlier unconfirmed
        // toggles do not carry over.
        mAccountType = bean.mCurrentAccount

        Glide.with(BaseApplication.getContext())

        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(mCoin))
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
                .into(img_icon_coin)
        tv_coin_name.text = AliasManager.getAliasSymbol(mCoin)
        tv_can_use.text = mWithdrawAccountModel.getBalance(mAccountType)
        updateOkBt()
        super.show()
    }

}
