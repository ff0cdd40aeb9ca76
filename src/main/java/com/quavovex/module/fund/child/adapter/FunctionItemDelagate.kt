package com.quavovex.module.fund.child.adapter

import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.FundFuctionBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Binds a row of three function buttons from one FundFuctionBean. Disabled buttons are dimmed to
 * 0.6 alpha and made non-clickable.
 */
class FunctionItemDelagate:ItemViewDelegate<Any> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_funds_header_function
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is FundFuctionBean
    }

    override fun convert(holder: ViewHolder, tBean: Any?, position: Int) {
        if(tBean !is FundFuctionBean){
            return
        }
        val bean = tBean
        val tvLeft = holder.getView<TextView>(R.id.tv_left)
        val tvMid = holder.getView<TextView>(R.id.tv_mid)
        val tvRight = holder.getView<TextView>(R.id.tv_right)
        if(bean.isEnableL()){
            tvLeft.alpha = 1.0f
        }else{
            tvLeft.alpha = 0.6f
        }
        if(bean.isEnableM()){
            tvMid.alpha = 1.0f
        }else{
            tvMid.alpha = 0.6f
        }
        if(bean.isEnableR()){
            tvRight.alpha = 1.0f
        }else{
            tvRight.alpha = 0.6f
        }
        // Alpha only changes the look; isEnabled is what stops a disabled button from responding.
        tvLeft.isEnabled = bean.isEnableL()
        tvMid.isEnabled = bean.isEnableM()
        tvRight.isEnabled = bean.isEnableR()

        tvLeft.text = bean.nameLeft
        tvMid.text = bean.nameMid
        tvRight.text = bean.nameR
        setDrawable(tvLeft,bean.drawableLeft)
        setDrawable(tvMid,bean.drawableMid)
        setDrawable(tvRight,bean.drawableR)
        // Listeners are replaced on every bind so a recycled row calls the current bean's
        // handlers.
        tvLeft.setOnClickListener {
            bean.clickLeft(tvLeft)
        }
        tvMid.setOnClickListener {
            bean.clickMid(tvMid)
        }
        tvRight.setOnClickListener {
            bean.clickR(tvRight)
        }
    }
    companion object {
        /**
         * Same binding as convert, but for a view outside the adapter; the parent must contain
         * tv_left, tv_mid and tv_right.
         */
        fun convertView(parent:View,bean:FundFuctionBean) {

            val tvLeft = parent.findViewById<TextView>(R.id.tv_left)
            val tvMid = parent.findViewById<TextView>(R.id.tv_mid)
            val tvRight = parent.findViewById<TextView>(R.id.tv_right)
            if (bean.isEnableL()) {
                tvLeft.alpha = 1.0f
            } else {
                tvLeft.alpha = 0.6f
            }
            if (bean.isEnableM()) {
                tvMid.alpha = 1.0f
            } else {
                tvMid.alpha = 0.6f
            }
            if (bean.isEnableR()) {
                tvRight.alpha = 1.0f
            } else {
                tvRight.alpha = 0.6f
            }
            tvLeft.setEnabled(bean.isEnableL());
            tvMid.setEnabled(bean.isEnableM());
            tvRight.setEnabled(bean.isEnableR());

            tvLeft.setText(bean.nameLeft)
            tvMid.setText(bean.nameMid)
            tvRight.setText(bean.nameR)
            setDrawable(tvLeft, bean.drawableLeft)
            setDrawable(tvMid, bean.drawableMid)
            setDrawable(tvRight, bean.drawableR)

            tvLeft.setOnClickListener {
                bean.clickLeft(tvLeft)
            }
            tvMid.setOnClickListener {
                bean.clickMid(tvMid)
            }
            tvRight.setOnClickListener {
                bean.clickR(tvRight)
            }

        }

        fun setDrawable(tv:TextView,drawId:Int){
            // A 0 id means no icon; the view keeps whatever compound drawable it already had.
            if(drawId==0){
                return
            }
            val drawable = tv.context.resources.getDrawable(drawId)
            // setCompoundDrawables does not size the drawable itself, so bounds must be set first
            // or the icon will not show.
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tv.setCompoundDrawables(drawable,null,null,null)
        }
    }

}
