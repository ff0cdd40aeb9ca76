package com.quavovex.module.fund.sydavan.concise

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
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.math.BigDecimal

open class ConciseProductDelegate(val mContext: Context) : ItemViewDelegate<Any> {
    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        if (item is ProductCommandBeanV2) {
            // The bean is stored on the recycled item view, and the click listener reads it back
            // from the tag. A click therefore always opens the item currently bound, not the one
            // from the first bind.
            holder.itemView.tag = item
            holder.itemView.setOnClickListener {
                val bean = it.tag as ProductCommandBeanV2
                // Save-money products open the account module's detail screen with their
                // activeStatus. All other products open ProductCurrentDetailActivity, keyed by
                // crType.
                if (bean.isSaveMoney()) {
                    QuavovexRouter.getQuavovexAccount()
                        .startCBBDetailsActivity(mContext, bean.productId.toString(), bean.activeStatus.toInt())
                } else {
                    ProductCurrentDetailActivity.start(mContext, bean.crType.toInt(), bean.productId.toString())
                }
            }
            val iconUrl = UrlUtils.getSymbolIconUrl(item.coinSymbol)
            Glide.with(mContext).load(iconUrl)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(holder.getView<ImageView>(R.id.funds_item_icon))
            holder.setText(R.id.tv_item_coin, AliasManager.getAliasSymbol(item.coinSymbol))
            holder.setText(R.id.tv_item_title, item.productName)
            val extraRate = item.extraRate
            val tvItemRateAdd = holder.getView<TextView>(R.id.tv_item_rate_add)
            // Only ever hidden here, never made visible again, so a recycled row keeps GONE once
            // an item without extraRate has been bound to it.
            if (TextUtils.isEmpty(extraRate)) {
                tvItemRateAdd.visibility = View.GONE
            }
            holder.setText(R.id.tv_item_rate,item.earningMonth)
            //列表标签
            val tagGrid = holder.getView<ProductTagGridWidget>(R.id.tag_rv_product_tags)
            //数据保存到tag集合，交给tagGrid处理
            val tagList = arrayListOf<PBankProductTagItemHolder.Tag>()
            //排序：新人无门槛白嫖>加息券>体验金
            if (item.tag.isNewUserLimit) {
                //新手无门槛标签
                tagList.add(
                    PBankProductTagItemHolder.Tag(
                        mContext.getString(R.string.tag_new_user),
                        R.drawable.bmf_shape_bg_tag_new_user,
                        R.color.product_tag_txt_1
                    )
                )
            }
            if (item.hasCoupon) {
                //加息券标签
                tagList.add(
                    PBankProductTagItemHolder.Tag(
                        mContext.getString(R.string.bac_wealth_coupon),
                        R.drawable.bmf_shape_bg_tag_rate_coupon,
                        R.color.product_tag_txt_2
                    )
                )
            }
            if (item.hasVoucher) {
                //体验金标签
                tagList.add(
                    PBankProductTagItemHolder.Tag(
                        mContext.getString(R.string.tag_vouchers),
                        R.drawable.bmf_shape_bg_tag_vouchers,
                        R.color.product_tag_txt_3
                    )
                )
            }
            //有标签时才展示标签组件
            tagGrid.visibility = if (tagList.isNotEmpty()) View.VISIBLE else View.GONE
            tagGrid.initData(tagList)
            if (item.isNoStarted) {
                holder.setVisible(R.id.tv_item_apply, false)
                holder.setVisible(R.id.tv_item_tag, false)
                holder.setVisible(R.id.tv_purchase_time,true)
                if (LanguageUtils.isLangCn()) {
                    // Non-Chinese locales add "(UTC+8:00)" on a second line after the start time.
                    holder.setText(R.id.tv_purchase_time,mContext.getString(R.string.lab_purchase_time)+"    "+DateUtils.formatDateAndTime(item.startBuyTime))
                } else {
                    holder.setText(R.id.tv_purchase_time, mContext.getString(R.string.lab_purchase_time)+"    "+DateUtils.formatDateAndTime(item.startBuyTime)+"\n(UTC+8:00)")
                }
            } else {
                if (item.isCanApply) {
                    // compareTo(...) != 1 means the remaining amount is zero or less; a null
                    // leftAmount is passed through getBigDecimalSafe. For example, leftAmount "0"
                    // shows the sold-out style tag instead of the apply button.
                    if (item.isTime && BigDecimalUtils.getBigDecimalSafe(item.buyStatus?.leftAmount)
                            .compareTo(BigDecimal.ZERO) != 1
                    ) {
                        holder.setVisible(R.id.tv_purchase_time,false)
                        holder.setVisible(R.id.tv_item_apply, false)
                        holder.setVisible(R.id.tv_item_tag, true)
                        holder.setText(R.id.tv_item_tag, mContext.getString(R.string.private_bank_no_limit))
                        // This early return skips the lab_item_rate text below, so a recycled row
                        // keeps the rate label from its previous item.
                        return
                    } else {
                        holder.setVisible(R.id.tv_item_apply, true)
                        holder.setVisible(R.id.tv_item_tag, false)
                        holder.setVisible(R.id.tv_purchase_time,false)
                    }
                } else {
                    holder.setVisible(R.id.tv_purchase_time,false)
                    holder.setVisible(R.id.tv_item_apply, false)
                    holder.setVisible(R.id.tv_item_tag, true)
                    // Status text depends on the product kind: current, save-money, or otherwise
                    // fixed-term. Each kind maps activeStatus through its own OrderUtils lookup.
                    if (item.isCurrent)
                        holder.setText(
                            R.id.tv_item_tag,
                            OrderUtils.getStautsSydaVanProductCurrent(mContext, item.activeStatus.toInt())
                        )
                    else if (item.isSaveMoney) {
                        holder.setText(
                            R.id.tv_item_tag,
                            OrderUtils.getStautsSydaVanProductSaveMoney(mContext, item.activeStatus.toInt())
                        )
                    } else {
                        holder.setText(
                            R.id.tv_item_tag,
                            OrderUtils.getStautsSydaVanProduct(mContext, item.activeStatus.toInt())
                        )
                    }
                }
            }

            if (item.isCurrent)
                holder.setText(R.id.lab_item_rate, mContext.getString(R.string.lab_bank_current))
            else
                holder.setText(R.id.lab_item_rate, "${item.lockPeriod}${mContext.getString(R.string.cbb_details_day)}(${mContext.getString(R.string.lab_bank_time)})")
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_product_concise_child
    }

    /**
     * Claims every ProductCommandBeanV2; other item types fall through to other delegates.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is ProductCommandBeanV2
    }

    var size: Int = 0
}
