package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity
import com.quavovex.module.fund.sydavan.widget.ProductTagGridWidget
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.utils.CollectionUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one coin group card whose first product stands for the whole group; the look depends on
 * the row's position within the group.
 */
class ProductCurrentDelegate(val mContext: Context) :
    ItemViewDelegate<Any> {
    /**
     * Number of rows in the group, set by the owner before binding; groupIndex is compared against
     * it to pick rounded corners.
     */
    var size: Int = 0
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_product_current_child
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ProductCoinBeanV2
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {

        if (item !is ProductCoinBeanV2) return
        // Reset first because recycled rows may have hidden the dash line; only the top or a
        // single row hides it again below.
        holder.setVisible(R.id.line_dash, true)
        //背景颜色
        if (size == 1) {
            holder.setVisible(R.id.line_dash, false)
            holder.setBackgroundRes(R.id.item_funds_layout, R.drawable.shape_bg_tertiary_radius_8dp)
        } else {
            if (item.groupIndex == 0) {
                holder.setVisible(R.id.line_dash, false)
                holder.setBackgroundRes(R.id.item_funds_layout , R.drawable.shape_bg_tertiary_radius_top_8)
            } else if (item.groupIndex == size-1) {
                holder.setBackgroundRes(R.id.item_funds_layout, R.drawable.shape_bg_tertiary_radius_bottom_8)
            } else {
                holder.setBackgroundRes(R.id.item_funds_layout, R.color.bg_tertiary)
            }
        }
        val coinIconUrl = UrlUtils.getSymbolIconUrl(item.coinSymbol)
        Glide.with(mContext).load(coinIconUrl).placeholder(R.drawable.vector_token_placeholder)
            .into(holder.getView(R.id.funds_item_icon) as ImageView)

        // With no products only the background and icon are bound, so text, tags and listener from
        // a previous binding stay on a recycled row.
        if (CollectionUtils.isEmpty(item.productList)) return
        val productList = item.productList
        // Only the first product is shown, and it decides the title, rate, tags, status and click
        // target.
        val itenBean = productList!![0]
        holder.setText(
            R.id.tv_item_title,
            AliasManager.getAliasSymbol(item.coinSymbol) + itenBean.product_name
        )

        val rateAdd = itenBean.extraRate

        val tvItemRateAdd = holder.getView<TextView>(R.id.tv_item_rate_add)
        if (TextUtils.isEmpty(rateAdd)) {
            tvItemRateAdd.visibility = View.GONE
        } else {
            tvItemRateAdd.visibility = View.VISIBLE
            tvItemRateAdd.text = rateAdd
        }

        holder.setText(
            R.id.tv_item_rate,
            itenBean.earningMonth
        )
        val productTagGridWidget = holder.getView<ProductTagGridWidget>(R.id.tag_rv_product_tags)
        val dataList = ArrayList<PBankProductTagItemHolder.Tag>()
        // Tags are added in a fixed order (new user, coupon, voucher), which sets their order in
        // the grid.
        if (itenBean.isNewUserLimit) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.tag_new_user),
                    R.drawable.bmf_shape_bg_tag_new_user,
                    R.color.product_tag_txt_1
                )
            )
        }
        if (itenBean.hasCoupon) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.bac_wealth_coupon),
                    R.drawable.bmf_shape_bg_tag_rate_coupon,
                    R.color.product_tag_txt_2
                )
            )
        }
        if (itenBean.hasVoucher) {
            dataList.add(
                PBankProductTagItemHolder.Tag(
                    mContext.getString(R.string.tag_vouchers),
                    R.drawable.bmf_shape_bg_tag_vouchers,
                    R.color.product_tag_txt_3
                )
            )
        }
        productTagGridWidget.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        productTagGridWidget.initData(dataList)

        // Exactly one of apply, purchase time or status tag is shown; each branch sets all three
        // because views are recycled.
        if (itenBean.isNoStarted) {
            holder.setVisible(R.id.tv_item_apply, false)
            holder.setVisible(R.id.tv_item_tag, false)
            holder.setVisible(R.id.tv_purchase_time, true)
            // Non-Chinese locales get an explicit UTC+8:00 note on a new line after the start
            // time; the Chinese text carries no zone.
            val purchaseTime = if (LanguageUtils.isLangCn()) {
                mContext.getString(R.string.lab_purchase_time) + "    " + DateUtils.formatDateAndTime(
                    itenBean.startBuyTime
                )
            } else {
                mContext.getString(R.string.lab_purchase_time) + "    " + DateUtils.formatDateAndTime(
                    itenBean.startBuyTime
                ) + "\n(UTC+8:00)"
            }
            holder.setText(R.id.tv_purchase_time, purchaseTime)
        } else if (itenBean.isCanApply) {
            holder.setVisible(R.id.tv_item_apply, true)
            holder.setVisible(R.id.tv_item_tag, false)
            holder.setVisible(R.id.tv_purchase_time, false)
        } else {
            holder.setVisible(R.id.tv_purchase_time, false)
            holder.setVisible(R.id.tv_item_apply, false)
            holder.setVisible(R.id.tv_item_tag, true)
            // Not started and not open: the status text always uses the current-product mapping,
            // whatever the product kind.
            holder.setText(
                R.id.tv_item_tag,
                OrderUtils.getStautsSydaVanProductCurrent(
                    mContext,
                    itenBean.activeStatus.toInt()
                )
            )
        }
        holder.itemView.setOnClickListener {
            // Save-money products open the account module's details screen; all others open the
            // current-product detail screen keyed by crType.
            if (itenBean.isSaveMoney) {
                QuavovexRouter.getQuavovexAccount().startCBBDetailsActivity(
                    mContext,
                    itenBean.productId.toString(),
                    itenBean.activeStatus.toInt()
                )
            } else {
                ProductCurrentDetailActivity.start(
                    mContext, itenBean.crType.toInt(),
                    itenBean.productId.toString()
                )
            }
        }

    }

}
