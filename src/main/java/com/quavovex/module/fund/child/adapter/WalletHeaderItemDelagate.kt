package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.LendingOverviewActivity
import com.quavovex.module.fund.bean.AssetHearBean
import com.quavovex.module.fund.believebill.BelieveBillActivity
import com.quavovex.module.fund.bill.BillActivity
import com.quavovex.module.fund.coupon.CoinCouponActivity
import com.quavovex.module.fund.sydavan.SydaVanActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.NumberJumpyTextViewNew
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.MyLog
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.apache.commons.lang.math.NumberUtils

/**
 * Header row for an AssetHearBean; one instance is also the click listener for the bill button of
 * every row it binds.
 */
class WalletHeaderItemDelagate : ItemViewDelegate<Any>, View.OnClickListener {

    /**
     * Last valid total shown, used as the start value when the total animates to a new number.
     */
    var preNum = "0"

    private fun goLendOverview(context: Context) {
        LendingOverviewActivity.start(context)
    }

    private fun hideEvent() {
        val context = BaseApplication.getContext()
        // The stored flag is true when amounts are shown, so toggling inverts it and listeners on
        // the bus redraw.
        val hide = !SharedStatusUtils.getMoneyHideStatus(context)
        SharedStatusUtils.setMoneyHideStatus(context, hide)
        RxBus.post("eve_asset_hide_change")
        MyLog.info("post(Rx.EVE_ASSET_HIDE_CHANGE)")
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_wallet_header
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is AssetHearBean
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is AssetHearBean) {
            return
        }
        val licaiView = holder.getView<TextView>(R.id.tv_licai)
        val lendOverviewView = holder.getView<TextView>(R.id.tv_lend_overview)
        val couponView = holder.getView<TextView>(R.id.coinCouponTextView)
        // All three entries are shown again first because rows are recycled; a child account then
        // hides the coupon.
        licaiView.visibility = View.VISIBLE
        lendOverviewView.visibility = View.VISIBLE
        couponView.visibility = View.VISIBLE


        val account = AccountManager.getInstance().getAccount()
        if (account != null && account.isChildAccount) {
            couponView.visibility = View.GONE
        }
        holder.setOnClickListener(R.id.tv_licai) { v -> SydaVanActivity.start(licaiView.context) }

        holder.setOnClickListener(R.id.tv_lend_overview) { v -> goLendOverview(licaiView.context) }

        //优惠券
        holder.setOnClickListener(R.id.coinCouponTextView) { v -> CoinCouponActivity.start(licaiView.context) }

        val hideAssets = holder.getView<ImageView>(R.id.hideAssetsImageView)
        hideAssets.setOnClickListener { hideEvent() }

        // True means amounts are visible: the open eye, the real total and the fiat value.
        if (SharedStatusUtils.getMoneyHideStatus(holder.convertView.context)) {
            hideAssets.setImageResource(R.drawable.vector_eye_open_primary_16x16)

            val tv_num = holder.getView<NumberJumpyTextViewNew>(R.id.tv_btc_money)
            tv_num.setText(preNum, bean.totalBit ?: "0")
            // Only a numeric total becomes the next start value, so "0" or a bad string never
            // seeds the animation.
            if (!TextUtils.isEmpty(bean.totalBit) && NumberUtils.isNumber(bean.totalBit)) {
                preNum = bean.totalBit ?: "0"
            }
            bean.setJump(false)
            holder.setText(R.id.tv_money_unit, AliasManager.getAliasSymbol(bean.unit))
            holder.setText(R.id.tv_rmb_money, bean.getRmbMoney())
        } else {
            hideAssets.setImageResource(R.drawable.vector_eye_close_primary_16x16)
            // Hidden mode shows the placeholder for both amounts and clears the unit.
            holder.setText(R.id.tv_btc_money, BaseApplication.getContext().getString(R.string.hide_money_default))
            val hideRmb = DataUtils.formatThousand(BaseApplication.getContext().getString(R.string.hide_money_default), 2, false)
            holder.setText(R.id.tv_rmb_money, String.format("≈%s %s", hideRmb, CurrencyUtils.getName()))
            holder.setText(R.id.tv_money_unit, "")
        }
        holder.setText(R.id.tv_account_title, bean.title)

        // The bean rides on the view tag so the shared onClick can read the type.
        holder.setTag(R.id.tv_asset_bill, bean)
        holder.setOnClickListener(R.id.tv_asset_bill, this)
        // Types 6 and 2 hide the bill entry, but nothing here makes it visible again for other
        // types on a recycled row.
        if (bean.type == 6 || bean.type == 2) {
            holder.setVisible(R.id.tv_asset_bill, false)
        }

    }

    override fun onClick(v: View) {
        // The tag must be the AssetHearBean set during binding.
        val item = v.tag as AssetHearBean? ?: throw NullPointerException("null cannot be cast to non-null type com.quavovex.module.fund.bean.AssetHearBean")
        val type = item.type
        // Type 6 opens nothing, and type 2 opens its own bill screen, not the general one.
        if (type == 6) {
            return
        }
        if (type == 2) {
            BelieveBillActivity.start(v.context)
        } else {
            BillActivity.start(v.context, item.type)
        }

    }
}
