package com.quavovex.module.trade.activity.pend.v2.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.activity.pend.weiget.ChooseMarginPairDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.view.GridDividerItemDecoration
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Dropdown menu for margin trading: replaces the single coin label with a three-column grid of
 * margin accounts and picks pairs through a margin pair dialog.
 */
class PopPendSuccessMarginMenu(context: Context) : DropdownPendTokenMenu(context) {
    /**
     * Created lazily so the dialog is only built the first time a pair is chosen.
     */
    private val mChooseMarginPairDialog: ChooseMarginPairDialog by lazy {
        ChooseMarginPairDialog(mContext) { bean: ChooseMarginPairDialog.PairChoseBean ->
            if (TextUtils.isEmpty(bean.pair)) {
                mPendParamBean.setPair("", "")
                updateCurrencyShowView()
            } else {
                // Expects "COIN/CURRENCY"; a pair without "/" would fail at split[1].
                val split = bean.pair.split("/").toTypedArray()
                mPendParamBean.setPair(split[0], split[1])
                updateCurrencyShowView()
            }
        }
    }

    var ll_rv_account : View
    private var rvAccount: RecyclerView
    private lateinit var mPendAccountAdapter: PendAdapter

    init {
        ll_rv_account = contentView.findViewById(R.id.ll_rv_account)
        rvAccount = contentView.findViewById(R.id.rv_account)
        // The account grid is shown and the coin label and pair separator are hidden, so only the
        // currency view shows the pair.
        ll_rv_account.visibility = View.VISIBLE
        tvCoin.visibility = View.GONE
        contentView.findViewById<View>(R.id.tv_pair_splash).visibility = View.GONE
        rvAccount.layoutManager = GridLayoutManager(mContext, 3)
        val spacePixel = mContext.resources.getDimensionPixelOffset(R.dimen.space_20dp)
        rvAccount.addItemDecoration(GridDividerItemDecoration(spacePixel))
        mPendAccountAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendAccountAdapter.setOnItemClickListener(
            object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    // Each item view carries its FilterBean in its tag; the cast fails if the tag
                    // was never set.
                    mPendParamBean.mAccountType = view.tag as BasePendModel.FilterBean
                    // Refreshes the highlighted item so it matches the account just stored.
                    mPendAccountAdapter.setCurBean(mPendParamBean.mAccountType)
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
        rvAccount.adapter = mPendAccountAdapter
    }

    override fun chooseCurrency() {
        mChooseMarginPairDialog.show(mPendParamBean.mCoin, mPendParamBean.mCurrency)
    }

    override fun updateCurrencyShowView() {
        var showText: String
        // An empty currency shows the "all coins" label instead of "alias/currency".
        if (TextUtils.isEmpty(mPendParamBean.mCurrency)) {
            tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            showText = mContext.getString(R.string.lab_all_coins_currency)
        } else {
            tvCurrency.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            showText = AliasManager.getAliasSymbol(mPendParamBean.mCoin) + "/" + mPendParamBean.mCurrency
        }
        tvCurrency.text = showText
    }

    override fun updateView(bean: PendParamBean) {
        // The account list is filled before super.updateView so the grid matches the incoming
        // bean; mAccountType must already be set or the !! throws.
        mPendAccountAdapter.setList(bean.marginAccountList, bean.mAccountType!!)
        super.updateView(bean)
    }
}
