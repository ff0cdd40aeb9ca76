package com.quavovex.module.fund.child.adapter

import android.view.View
import android.widget.TextView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundFuctionBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Delegate for a list item holding a FundFuctionBean: it fills a middle and a right label, each
 * with text, an optional left icon and a click action.
 */
class TokenFunctionItemDelagate : ItemViewDelegate<Any>{

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        // Any other item type leaves the row untouched.
        if(bean !is FundFuctionBean){
            return
        }

        val tv_right = holder.getView<TextView>(R.id.tv_right)
        val tv_mid = holder.getView<TextView>(R.id.tv_mid)

        tv_mid.text = bean.nameMid
        tv_right.text = bean.nameR

        setDrawable(tv_mid,bean.drawableMid)
        setDrawable(tv_right,bean.drawableR)

        tv_mid.setOnClickListener {
            bean.clickMid(tv_mid)
        }

        tv_right.setOnClickListener {
            bean.clickR(tv_right)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_funds_header_function_token;
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is FundFuctionBean
    }

    companion object{
        /**
         * Fills a view outside the list the same way as the list rows, so both views must contain
         * tv_mid and tv_right.
         */
        fun convert(parent: View, bean: FundFuctionBean) {
            val tv_mid: TextView = parent.findViewById(R.id.tv_mid)
            val tv_right: TextView = parent.findViewById(R.id.tv_right)

            tv_mid.text = bean.nameMid
            tv_right.text = bean.nameR

            setDrawable(tv_mid,bean.drawableMid)
            setDrawable(tv_right,bean.drawableR)

            tv_mid.setOnClickListener {
                bean.clickMid(tv_mid)
            }

            tv_right.setOnClickListener {
                bean.clickR(tv_right)
            }
        }

        fun setDrawable(tv: TextView, drawId: Int) {
            // Zero means no icon, and the old compound drawables stay; a recycled row can keep a
            // previous item's icon.
            if (drawId == 0) {
                return
            }
            val drawRed = tv.context.resources.getDrawable(drawId)
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawRed.setBounds(0, 0, drawRed.minimumWidth, drawRed.minimumHeight)
            tv.setCompoundDrawables(drawRed, null, null, null)
        }
    }
}
