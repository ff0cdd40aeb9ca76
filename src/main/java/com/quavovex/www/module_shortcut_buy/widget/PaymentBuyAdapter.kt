package com.quavovex.www.module_shortcut_buy.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean

class PaymentBuyAdapter(context: Context) : PagerAdapter() {
    private var mContext: Context = context
    var mData: MutableList<QuickOrderDetailBean.ResultBean.AccountInfoBean> = mutableListOf()
        set(value) {
            // The backing list is cleared and refilled, so a caller's list is copied rather than
            // kept; reassigning it later does not change the pages.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    var mTitles: MutableList<String> = mutableListOf()
        set(value) {
            field.clear()
            field.addAll(value)
        }

    /**
     * One page per account; titles are not counted, so mTitles may be shorter than mData.
     */
    override fun getCount(): Int {
        return mData.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    /**
     * An empty title list yields blank tabs, but a non-empty list shorter than mData throws for
     * the extra positions.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (mTitles.isEmpty()) "" else mTitles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = PaymentInfoBuyView(mContext)
        view.setData(mData[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * Every page is reported as changed, so notifyDataSetChanged rebuilds all pages from the
     * current mData.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
