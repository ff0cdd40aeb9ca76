package com.quavovex.module.fund.bill.v2

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.Keep

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel

abstract class BillV2Model(context: Context, bean:BillTypeV2Bean) : BaseChildFragmengModel<Any>(context, "",bean.id), BottomChooseDialog.IBean {
    lateinit var mBillType: IBillType

    /**
     * The title comes from the root bill type and is empty when none is set.
     */
    override fun getmTitle():String = mCurPendParamBean.rootBillType?.bill_info_alias?:""

    open val mDropdownPendTokenMenu: DropdownBillTokenMenu by lazy {
        DropdownBillTokenMenu(mContext).apply {
            mCallback = BaseCallback {
                this@BillV2Model.update(it)
            }
            coinClick = BaseCallback { v ->
                QuavovexRouter.getQuavovexFundService().startDorleRioActivityForResult(mFragment, 1110, v, 234)

            }
        }
    }


    @Keep
    class FilterBean(var title: String, var mType: Int) : BottomChooseDialog.IBean {
        override fun getName(): String = title
        override fun getType(): Int = mType
        override fun getIcon(): String? = null
    }

     /**
      * Throws if no root bill type has been set.
      */
     fun getBillType(type:Int):BillTypeV2Bean? = getBillType(type,mCurPendParamBean.rootBillType!!)

    var in_or_out = 0

    override fun getName(): String = title

    override fun getType(): Int = mType

    override fun getIcon(): String? = null

    val mPendParamBean: BillV2ParamBean = BillV2ParamBean()

    var mCurPendParamBean: BillV2ParamBean = BillV2ParamBean()


    fun setBillTypeParent(bean: BillTypeV2Bean) {
        mCurPendParamBean.setBillTypeParent(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            234 -> {
                // The coin menu sees only results that carry extras.
                if (data != null && data.extras != null) {
                    mDropdownPendTokenMenu.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    open fun showFilterView(v: View, mark: View) {
        // The popup edits a copy, so the applied filter changes only when update is called.
        mPendParamBean.copy(mCurPendParamBean)
        mDropdownPendTokenMenu.showPopupWindow(mPendParamBean, v, mark)
    }


    open fun update(bean: BillV2ParamBean) {
        // copy already assigns mAccountType, so the next line sets it to the same value.
        mCurPendParamBean.copy(bean)
        mCurPendParamBean.mAccountType = bean.mAccountType
        onRefresh()
    }

    /**
     * Depth-first search for the bill type with the given id.
     */
    fun getBillType(type: Int,bean: BillTypeV2Bean):BillTypeV2Bean?{
        if (bean.id==type){
            return bean
        }
        bean.children?.let {
            it.forEach {
                val billType = getBillType(type,it)
                if (billType!=null){
                    return billType
                }
            }
        }
        return null
    }

    init {
        // Runs after the property initializers, so mCurPendParamBean already exists here.
        setBillTypeParent(bean)
    }
}
