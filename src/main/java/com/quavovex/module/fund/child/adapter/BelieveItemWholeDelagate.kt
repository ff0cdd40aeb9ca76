package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for one coin of the whole (cross) margin account.
 */
class BelieveItemWholeDelagate(context: Context) : ItemViewDelegate<Any> {


    var mActivity: Context = context
    val eyeClose: String by lazy {
        BaseApplication.getContext()
            .getString(R.string.hide_money_default)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_believe_whole_account
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is MarginCoinAsseteBean
    }

    override fun convert(viewHolder: ViewHolder, bean: Any, position: Int) {
        if (bean !is MarginCoinAsseteBean) return

        val imageView = viewHolder.getView(R.id.img_icon) as ImageView
        Glide.with(mActivity)
            .load(UrlUtils.getSymbolIconUrl(bean.coin_symbol))
            .placeholder(R.drawable.vector_token_placeholder)
            .into(imageView)

        viewHolder.setText(R.id.tv_symbol_name, AliasManager.getAliasSymbol(bean.coin_symbol))

        var isClick = false

        // When amounts are hidden, the method returns early, so the row tag and arrow visibility
        // keep whatever the recycled view last had.
        if (!SharedStatusUtils.getMoneyHideStatus(mActivity)) {
            viewHolder.setText(R.id.tv_borrow, eyeClose)
            viewHolder.setText(R.id.tv_canuse, eyeClose + " / ")
            viewHolder.setText(R.id.tv_frozen, eyeClose)
            return
        } else {
            viewHolder.getView<TextView>(R.id.tv_borrow).text =
                bean.borrow.limitFmtNoZero(8)
            viewHolder.setText(
                R.id.tv_canuse,
                bean.balance.limitFmtNoZero(8) + " / "
            )
            viewHolder.setText(R.id.tv_frozen, bean.freeze.limitFmtNoZero(8))
            // The arrow is shown when balance, borrow or freeze is positive. Only balance and
            // borrow recolour their fields. These parses throw on non-numeric strings.
            if (bean.balance.toFloat() > 0) {
                viewHolder.setTextColorRes(R.id.tv_canuse, R.color.tc_primary)
                isClick = true
            } else {
                viewHolder.setTextColorRes(R.id.tv_canuse, R.color.tc_second)
            }

            if (bean.borrow.toFloat() > 0) {
                viewHolder.setTextColorRes(R.id.tv_borrow, R.color.tc_primary)
                isClick = true
            } else {
                viewHolder.setTextColorRes(R.id.tv_borrow, R.color.tc_second)
            }

            if (bean.freeze.toFloat() > 0) {
                isClick = true
            }
        }

        // The bean is put in the tag so a click handler elsewhere can read the coin.
        viewHolder.itemView.tag = bean
        viewHolder.setVisible(R.id.rightArrowView, isClick)
    }


}
