package com.quavovex.module.fund.bill.all

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.believebill.BelieveBillBean
import com.quavovex.module.fund.bill.v2.BillV2Model
import com.quavovex.module.fund.bill.v2.DropdownBillTokenMenu
import com.quavovex.module.fund.manager.MarginAssetsManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.BottomChoosePairDialog
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.view.GridDividerItemDecoration
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class PopBillMarginMenu(context: Context) : DropdownBillTokenMenu(context) {

    var hasInitPair = false

    private var mBottomChooseDialog: BottomChoosePairDialog<BottomChooseDialog.IBean>? = null

    var modelCoinTypeMargin: BottomChooseDialog.Model<BelieveBillBean>? = null
    var coinListMargin: MutableList<BelieveBillBean> = ArrayList()
    var ll_rv_account: View
    private val rvAccount: RecyclerView
    private val mPendAccountAdapter: PendAdapter

    init {
        ll_rv_account = contentView.findViewById(R.id.ll_rv_account) as View
        rvAccount = contentView.findViewById(R.id.rv_account) as RecyclerView
        rvAccount.layoutManager = GridLayoutManager(mContext, 3)
        val dimen = mContext.resources.getDimensionPixelOffset(R.dimen.space_20dp)
        rvAccount.addItemDecoration(GridDividerItemDecoration(dimen))
        mPendAccountAdapter = PendAdapter(mContext, R.layout.pend_pop_menu_item)
        mPendAccountAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Each item view's tag must hold a FilterBean, or this cast throws.
                mBillV2ParamBean.mAccountType = view.tag as BillV2Model.FilterBean
                mPendAccountAdapter.setCurBean(mBillV2ParamBean.mAccountType)
            }

        })
        rvAccount.adapter = mPendAccountAdapter
    }

    /**
     *币种选择
     */
    override fun chooseCoin() {
        // Until assets load, the dialog waits for the request callback; later opens reuse the
        // cached list.
        if (!hasInitPair) {
            initPair(BaseCallback {
                chooseCoinM()
            })
        } else {
            chooseCoinM()
        }
    }

    fun chooseCoinM() {
        // The model is built once and bound to coinListMargin, so entries appended later still
        // show because the list is shared, not copied.
        if (modelCoinTypeMargin == null) {
            modelCoinTypeMargin = BottomChooseDialog.Model<BelieveBillBean>(mContext.getString(R.string.choose_coin), 2)
            modelCoinTypeMargin!!.setCallback { b ->
                mBillV2ParamBean.setCoin(b.coin_symbol, b.coin_id.toString())
                updateCoinShowView()
            }
            modelCoinTypeMargin!!.setmList(coinListMargin)
        }
        // mCoinId is a string, so toInt() throws unless it holds a number.
        showChose(modelCoinTypeMargin, mBillV2ParamBean.mCoinId.toInt())
    }

    fun initPair(call: BaseCallback<Boolean>) {
        MarginAssetsManager.getInstance().requestAssets(mContext, null) { list ->
            var bean = BelieveBillBean()
            bean.coin_symbol = mContext.resources.getString(R.string.pop_transfer_all)
            bean.coin_id = 0
            // Each call appends without clearing, so calling initPair again repeats entries;
            // chooseCoin guards this with hasInitPair.
            coinListMargin.add(bean)
            // An empty or null asset list still marks init done and fires the callback, leaving
            // only the "all" entry.
            if (CollectionUtils.isEmpty(list)) {
                hasInitPair = true
                call.callback(true)
            } else {
                // Entry 0 adds both coins of its items; every later entry adds one coin, the one
                // that isn't USDT when items[0] is USDT. Each entry needs at least two items or
                // the lookup throws.
                var len = list.size - 1
                for (i in 0..len) {
                    if (i == 0) {
                        bean = BelieveBillBean()
                        bean.coin_symbol = (list[i] as MarginAccountBean).items!![0].coin_symbol
                        bean.coin_id = (list[i] as MarginAccountBean).items!![0].coin_id
                        coinListMargin.add(bean)
                        bean = BelieveBillBean()
                        bean.coin_symbol = (list[i] as MarginAccountBean).items!![1].coin_symbol
                        bean.coin_id = (list[i] as MarginAccountBean).items!![1].coin_id
                        coinListMargin.add(bean)
                    } else {
                        bean = BelieveBillBean()
                        if (TextUtils.equals((list[i] as MarginAccountBean).items!![0].coin_symbol, "USDT")) {
                            bean.coin_symbol = (list[i] as MarginAccountBean).items!![1].coin_symbol
                            bean.coin_id = (list[i] as MarginAccountBean).items!![1].coin_id
                        } else {
                            bean.coin_symbol = (list[i] as MarginAccountBean).items!![0].coin_symbol
                            bean.coin_id = (list[i] as MarginAccountBean).items!![0].coin_id
                        }
                        coinListMargin.add(bean)
                    }
                }
                hasInitPair = true
                call.callback(true)
            }
        }
    }

    override fun showChose(model: BottomChooseDialog.Model<*>?, current: Int) {
        // The dialog is created lazily once and reused; setPair(false) makes it list single coins,
        // not pairs.
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = BottomChoosePairDialog(mContext)
            mBottomChooseDialog!!.setPair(false)
        }
        // A null model throws here; chooseCoinM always builds one first.
        mBottomChooseDialog!!.show(model!!, current)
    }

    override fun updateCoinShowView() {
        val text: String?
        if (TextUtils.isEmpty(mBillV2ParamBean.mCoin)) {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            text = mContext.getString(R.string.lab_all_coins)
        } else {
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.tc_primary))
            text = AliasManager.getAliasSymbol(mBillV2ParamBean.mCoin)
        }
        tvCoin.text = text
    }
}
