package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductCommandBeanV2
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity
import com.quavovex.module.fund.sydavan.widget.ProductTagGridWidget
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal

/**
 * Renders one recommended product row in a multi-type list; rows whose item is not a
 * ProductCommandBeanV2 are left to other delegates.
 */
class ProductCommandDelegate(val mContext: Context) :
    ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_product_command
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ProductCommandBeanV2
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        // The adapter passes Any, so the type is rechecked here; a mismatched item leaves the
        // recycled row showing whatever it last held.
        if (item !is ProductCommandBeanV2) return
        val itemBean = item
        // Save-money products are titled by lock period through a format string, other products by
        // their own name.
        if (itemBean.isSaveMoney) {
            holder.setText(
                R.id.item_tv_title,
                String.format(mContext.getString(R.string.item_cbb_day), itemBean.lockPeriod)
            )
        } else {
            holder.setText(R.id.item_tv_title, itemBean.productName)
        }
        val productTagGridWidget = holder.getView<ProductTagGridWidget>(R.id.tag_rv_product_tags)
        val dataList = ArrayList<PBankProductTagItemHolder.Tag>()
        if (itemBean.isNewUserLimit) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.tag_new_user),
                    R.drawable.bmf_shape_bg_tag_new_user,
                    R.color.product_tag_txt_1
                )
            )
        }
        if (itemBean.hasCoupon) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.bac_wealth_coupon),
                    R.drawable.bmf_shape_bg_tag_rate_coupon,
                    R.color.product_tag_txt_2
                )
            )
        }
        if (itemBean.hasVoucher) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.tag_vouchers),
                    R.drawable.bmf_shape_bg_tag_vouchers,
                    R.color.product_tag_txt_3
                )
            )
        }
        // Hidden when no tag applies so an empty grid takes no space; initData still runs so a
        // recycled row drops its old tags.
        productTagGridWidget.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        productTagGridWidget.initData(dataList)

        if (itemBean.isCurrent) {
            holder.setText(R.id.tv_item_day, mContext.getString(R.string.lab_bank_current))
        } else {
            holder.setText(
                R.id.tv_item_day,
                itemBean.lockPeriod.toString() + mContext.getString(R.string.cbb_details_day)
            )
        }
        val rateAdd = itemBean.extraRate

        val tvItemRateAdd = holder.getView<TextView>(R.id.tv_item_rate_add)
        // Null and empty both count as no extra rate, so the view is hidden rather than showing
        // blank text.
        if (TextUtils.isEmpty(rateAdd)) {
            tvItemRateAdd.visibility = View.GONE
        } else {
            tvItemRateAdd.visibility = View.VISIBLE
            tvItemRateAdd.text = rateAdd
        }
        // The listener captures this row's bean; rebinding replaces it, so a recycled row never
        // opens the previous product.
        holder.itemView.setOnClickListener {
            if (itemBean.isSaveMoney) {
                QuavovexRouter.getQuavovexAccount().startCBBDetailsActivity(
                    mContext,
                    itemBean.productId.toString(),
                    itemBean.activeStatus.toInt()
                )
            } else {
                ProductCurrentDetailActivity.start(
                    mContext, itemBean.crType.toInt(),
                    itemBean.productId.toString()
                )
            }
        }
        holder.setVisible(R.id.tv_item_save_money, itemBean.isSaveMoney)
        val webUrlCommBean = WebUrlBeanParseUtils.parseWebUrlCommBean(itemBean.displayInfo)
        // Visibility is set on both branches because rows are recycled and a stale tag would
        // otherwise remain visible.
        if (webUrlCommBean == null) {
            holder.setVisible(R.id.tv_item_tag, false)
        } else {
            holder.setVisible(R.id.tv_item_tag, true)
            holder.setText(R.id.tv_item_tag, webUrlCommBean.text)
        }
        // Button text precedence: not started, then can apply, then a status text chosen by
        // product kind from activeStatus.
        var btStata = ""
        if (itemBean.isNoStarted) {
            val startTime = DateUtils.formatDateAndTime(itemBean.startBuyTime, "MM-dd HH:mm")
            btStata = "$startTime  ${mContext.getString(R.string.lab_open_to_rob)}"
        } else if (itemBean.isCanApply) {
            // A timed product that is open still needs remaining quota; a missing buyStatus or
            // leftAmount is read as zero, e.g. leftAmount "0" or null shows the no-limit text.
            if (itemBean.isTime) {
                // 时间到了，判断是否有剩余额度
                val buyStatus = itemBean.buyStatus
                val leftAmount = buyStatus?.leftAmount
                if (BigDecimalUtils.getBigDecimalSafe(leftAmount) > BigDecimal.ZERO) {
                    btStata = mContext.getString(R.string.private_bank_detail_btn_ok)
                } else {
                    btStata = mContext.getString(R.string.private_bank_no_limit)
                }
            } else {
                // Products not flagged isTime are offered for purchase without a quota check.
                btStata = mContext.getString(R.string.private_bank_detail_btn_ok)
            }
        } else {
            // Current is checked before save-money, so a bean flagged as both gets the
            // current-product status text.
            if (itemBean.isCurrent) {
                btStata = OrderUtils.getStautsSydaVanProductCurrent(mContext, itemBean.activeStatus.toInt())
            } else if (itemBean.isSaveMoney) {
                btStata = OrderUtils.getStautsSydaVanProductSaveMoney(mContext, itemBean.activeStatus.toInt())
            } else {
                btStata = OrderUtils.getStautsSydaVanProduct(mContext, itemBean.activeStatus.toInt())
            }
        }
        val coinIconUrl = UrlUtils.getSymbolIconUrl(itemBean.coinSymbol)
        Glide.with(mContext).load(coinIconUrl).placeholder(R.drawable.vector_token_placeholder)
            .into(holder.getView(R.id.funds_item_icon) as ImageView)
        holder.setText(R.id.funds_item_symbol, AliasManager.getAliasSymbol(itemBean.coinSymbol))
        holder.setText(R.id.funds_item_symbol_name, itemBean.coinName)
        holder.setText(R.id.bt_apply, btStata)
        holder.setText(R.id.funds_item_balance, itemBean.earningMonth)
    }

}
