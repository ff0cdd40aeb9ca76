package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.bean.CountryBean
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_quavovex_account.R

/**
 * Bottom picker of the identity document kind: 1 id card, 2 passport, 3 driver license. Only the
 * kinds the country supports (flag 1) are listed; the current kind is highlighted. A pick goes to
 * typeCheckListener, which closes the popup.
 */
class TaldaTixTypePop(activity: Activity, private val countryBean: CountryBean) : BasePopupWindow(activity) {

    private var typeCheckListener: ((Int) -> Unit)? = null
    private lateinit var typeViews: Map<Int, TextView>

    init {
        builderPopupWindow(R.layout.pop_taldatix_type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setScreenAlphaDismissEvent()
        setBackListener()
        setOutSideTouch(true)
        initView()
        initDatas()
    }

    override fun initView() {
        typeViews = mapOf(
                1 to mRootView.findViewById(R.id.tv_type_id_card),
                2 to mRootView.findViewById(R.id.tv_type_passport),
                3 to mRootView.findViewById(R.id.tv_type_driver_license))
        typeViews.forEach { (type, view) ->
            view.setOnClickListener { typeCheckListener?.invoke(type) }
        }
        mRootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismmis() }
    }

    override fun initDatas() {
        typeViews[1]?.visibility = if (countryBean.id_card == 1) View.VISIBLE else View.GONE
        typeViews[2]?.visibility = if (countryBean.passport == 1) View.VISIBLE else View.GONE
        typeViews[3]?.visibility = if (countryBean.driver_license == 1) View.VISIBLE else View.GONE
    }

    fun setTypeCheckListener(listener: (Int) -> Unit) {
        typeCheckListener = listener
    }

    fun show(currentType: Int, parent: View) {
        typeViews.forEach { (type, view) ->
            val color = if (type == currentType) R.color.tc_feature else R.color.tc_primary
            view.setTextColor(ContextCompat.getColor(mActivity, color))
        }
        showAtBottom(parent)
    }
}
