package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductBeanV2
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity
import com.quavovex.module.fund.sydavan.widget.ProductTagGridWidget
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity
import com.frank.www.base_library.base_interface.BaseCallback
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 页面功能：理财 - 理财列表 - 银行理财 - item
 *
 */
open class ProductChildDelegate(
    val mContext: Context,
    val nClickArrow: BaseCallback<Int>,
    val nClickArrowScond: BaseCallback<Int>
) : ItemViewDelegate<Any?> {

    /**
     * Optional hook fired before navigation on a row tap; it receives the parent coin's symbol.
     * When null, the click still opens the detail page.
     */
    var clickBack: BaseCallback<String>? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_product_child
    }

    /**
     * Only child rows are handled here; an entity whose childIndex is -1 is a group header and
     * falls to another delegate.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ExpandGroupIndexEntity && item.childIndex != -1
    }

    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item !is ExpandGroupIndexEntity) {
            return
        }
        val productCoin = item.getmItem()
        val rlArrow = holder.getView<View>(R.id.rl_arrow)
        val rlArrowSecond = holder.getView<View>(R.id.rl_arrow_second)
        // Only the last child row of a group shows the collapse arrows and the rounded bottom
        // background. Every other row resets both arrows and clears their listeners, because
        // recycled holders keep the state of the row they last showed.
        if (item.isEndSecond) {
            holder.setBackgroundRes(
                R.id.item_funds_layout,
                R.drawable.shape_bg_tertiary_radius_bottom_8
            )
            rlArrow.visibility = View.VISIBLE
            if (productCoin.hasChildSecond()) {
                rlArrowSecond.visibility = View.VISIBLE
            } else {
                rlArrowSecond.visibility = View.GONE
            }
            if (item.getmItem().ismExpandSecond()) {
                holder.setImageResource(R.id.img_arrow_second, R.drawable.bmf_product_child_arrow_up)
            } else {
                holder.setImageResource(R.id.img_arrow_second, R.drawable.bmf_product_child_arrow_down)
            }
            // The expand flag is toggled on the model before the callback runs, so the fragment
            // reads the new state when it computes the inserted or removed range.
            rlArrowSecond.setOnClickListener {
                productCoin.setmExpandSecond()
                nClickArrowScond.callback(item.groupIndex)
            }
            rlArrow.setOnClickListener {
                productCoin.setExpand()
                nClickArrow.callback(item.groupIndex)
            }
        } else {
            rlArrow.visibility = View.GONE
            rlArrow.setOnClickListener(null)
            rlArrowSecond.visibility = View.GONE
            rlArrowSecond.setOnClickListener(null)
            holder.setBackgroundRes(R.id.item_funds_layout, R.color.bg_tertiary)
        }
        // childIndex indexes childList directly; the cast assumes every child there is a
        // ProductBeanV2.
        val productBean = productCoin.childList[item.childIndex] as ProductBeanV2
        if (productBean.isSaveMoney) {
            holder.setText(
                R.id.tv_item_title,
                String.format(
                    mContext.getString(R.string.item_cbb_day),
                    productBean.lockPeriod
                )
            )
        } else {
            holder.setText(
                R.id.tv_item_title,
                productBean.product_name
            )
        }
        val rateAdd = productBean.extraRate
        val tvRateAdd = holder.getView<TextView>(R.id.tv_item_rate_add)
        // Both null and an empty extraRate hide the bonus-rate label.
        if (TextUtils.isEmpty(rateAdd)) {
            tvRateAdd.visibility = View.GONE
        } else {
            tvRateAdd.visibility = View.VISIBLE
            tvRateAdd.text = rateAdd
        }
        holder.setText(R.id.tv_item_rate, productBean.earningMonth)
        val llProductTag = holder.getView<ProductTagGridWidget>(R.id.tag_rv_product_tags)
        val labList = ArrayList<PBankProductTagItemHolder.Tag>()
        if (productBean.isNewUserLimit) {
            labList.add(PBankProductTagItemHolder.Tag(mContext.getString(R.string.tag_new_user), R.drawable.bmf_shape_bg_tag_new_user, R.color.product_tag_txt_1))
        }
        if (productBean.hasCoupon) {
            labList.add(PBankProductTagItemHolder.Tag(mContext.getString(R.string.bac_wealth_coupon), R.drawable.bmf_shape_bg_tag_rate_coupon, R.color.product_tag_txt_2))
        }
        if (productBean.hasVoucher) {
            labList.add(PBankProductTagItemHolder.Tag(mContext.getString(R.string.tag_vouchers), R.drawable.bmf_shape_bg_tag_vouchers, R.color.product_tag_txt_3))
        }
        // initData is called even with an empty list, so a recycled grid drops the tags of its
        // previous row.
        if (!labList.isEmpty()) {
            llProductTag.visibility = View.VISIBLE
        } else {
            llProductTag.visibility = View.GONE
        }
        llProductTag.initData(labList)
        holder.setVisible(R.id.tv_item_save_money, productBean.isSaveMoney)
        if (productBean.isCurrent()) {
            holder.setText(R.id.tv_interest_cycle, mContext.getString(R.string.lab_bank_current))
        } else {
            holder.setText(R.id.tv_interest_cycle, productBean.lockPeriod.toString() + "" + mContext.getString(R.string.cbb_details_day))
        }

        // The parent is read at click time rather than bind time, so it reflects the item's
        // current parent.
        holder.itemView.setOnClickListener {
            val productCoinBean = item.getmItem().parent as ProductCoinBeanV2
            clickBack?.callback(productCoinBean.coinSymbol)
            if (productBean.isSaveMoney) {
                QuavovexRouter.getQuavovexAccount().startCBBDetailsActivity(mContext, productBean.productId.toString(), productBean.activeStatus)
            } else {
                ProductCurrentDetailActivity.start(mContext, productBean.crType, productBean.productId.toString())
            }
        }
        // The three states are exclusive, and each branch sets all three of apply, tag and
        // purchase-time visibility so that no view from a recycled row survives.
        if (productBean.isNoStarted) {
            holder.setVisible(R.id.tv_item_apply, false)
            holder.setVisible(R.id.tv_item_tag, false)
            holder.setVisible(R.id.tv_purchase_time, true)
            var startBuyTime: String?
            if (LanguageUtils.isLangCn()) {
                startBuyTime = mContext.getString(R.string.lab_purchase_time) + "    " + DateUtils.formatDateAndTime(productBean.startBuyTime)
            } else {
                // The UTC+8:00 suffix is added only for non-Chinese languages.
                startBuyTime = mContext.getString(R.string.lab_purchase_time) + "    " + DateUtils.formatDateAndTime(productBean.startBuyTime) + "\n(UTC+8:00)"
            }
            holder.setText(R.id.tv_purchase_time, startBuyTime)
        } else if (productBean.isCanApply) {//可认购
            if (productBean.isTimeAndOver) {
                holder.setVisible(R.id.tv_purchase_time, false)
                holder.setVisible(R.id.tv_item_apply, false)
                holder.setVisible(R.id.tv_item_tag, true)
                holder.setText(R.id.tv_item_tag, mContext.getString(R.string.private_bank_no_limit))
            } else {
                holder.setVisible(R.id.tv_item_apply, true)
                holder.setVisible(R.id.tv_item_tag, false)
                holder.setVisible(R.id.tv_purchase_time, false)
            }
        } else {// 不可认购
            holder.setVisible(R.id.tv_purchase_time, false)
            holder.setVisible(R.id.tv_item_apply, false)
            holder.setVisible(R.id.tv_item_tag, true)
            // For products that cannot be applied for, the status text comes from a different
            // OrderUtils mapping for current, save-money and other products, checked in that
            // order.
            if (productBean.isCurrent) {
                holder.setText(R.id.tv_item_tag, OrderUtils.getStautsSydaVanProductCurrent(mContext, productBean.activeStatus))
            } else {
                if (productBean.isSaveMoney) {
                    holder.setText(R.id.tv_item_tag, OrderUtils.getStautsSydaVanProductSaveMoney(mContext, productBean.activeStatus))
                } else {
                    holder.setText(R.id.tv_item_tag, OrderUtils.getStautsSydaVanProduct(mContext, productBean.activeStatus))
                }
            }
        }
    }
}
