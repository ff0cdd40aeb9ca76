package com.quavovex.module.fund.sydavan.concise

import android.os.Bundle
import android.widget.ImageView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.PBankProductSearchActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.FragmentHelper

class ProductAllFragment : RxBaseFragment() {

    val mProductModel by lazy {
        ConciseProductModel(mActivity)
    }


    private var mBottomChooseDialog: BottomChooseDialog<BottomChooseDialog.IBean>? = null
    var modelCoinTypeMargin: BottomChooseDialog.Model<BottomChooseDialog.IBean>? = null
    var mChooseBean: BottomChooseDialog.IBean? = null
    var coinListMargin: MutableList<BottomChooseDialog.IBean> = arrayListOf()


    override fun getLayoutId(): Int =
            R.layout.bmf_fragment_concise_product_all

    val callback: BaseCallback<String> by lazy {
        BaseCallback<String> {
        }
    }

    override fun getTitleName(): String? {
        return ""
    }

    override fun initToolbar() {

    }

    override fun initViews(bundle: Bundle?) {
        (view?.findViewById(R.id.img_menu_search) as ImageView).setOnClickListener {
            PBankProductSearchActivity.start(mActivity)
        }
        (view?.findViewById(R.id.img_menu_filter) as ImageView).setOnClickListener {
            chooseCoinM()
        }
        // The model's child fragment goes into fl_fragment_child, and its list is driven by
        // mProductModel.
        FragmentHelper.replaceFragment(parentFragmentManager, mProductModel.getmFragment(), R.id.fl_fragment_child)
    }

    fun chooseCoinM() {
        if (modelCoinTypeMargin == null) {
            // The option list is built once. Later calls reuse it and only reset the callback.
            modelCoinTypeMargin = BottomChooseDialog.Model("", 2)
            coinListMargin.add(object : BottomChooseDialog.IBean {
                override fun getIcon(): String? = null

                override fun getName(): String {
                    return mActivity.getString(R.string.all)
                }

                override fun getType(): Int {
                    // Type 0 shows all products, because filterCoin skips filtering for that
                    // value.
                    return 0
                }
            })

            coinListMargin.add(object : BottomChooseDialog.IBean {
                override fun getIcon(): String? = null

                override fun getName(): String {
                    return mActivity.getString(R.string.lab_bank_time)
                }

                override fun getType(): Int {
                    return 2
                }
            })

            coinListMargin.add(object : BottomChooseDialog.IBean {
                override fun getIcon(): String? = null

                override fun getName(): String {
                    return mActivity.getString(R.string.lab_bank_current)
                }

                override fun getType(): Int {
                    return 1
                }
            })

            modelCoinTypeMargin!!.setmList(coinListMargin)
        }
        // The callback is set again on each open, and the chosen type passes straight to the
        // model, which refilters its cached list.
        modelCoinTypeMargin!!.setCallback { bean ->
            mChooseBean = bean
            mProductModel.filterCoin(bean.type)
        }
        // The dialog marks the entry whose type equals the model's current filter, so the types
        // here must match the crType values that filterCoin compares.
        showChose(modelCoinTypeMargin, mProductModel.objectType)
    }

    fun showChose(model: BottomChooseDialog.Model<*>?,
                  current: Int) {
        // One dialog instance is created lazily and reused across opens.
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = BottomChooseDialog<BottomChooseDialog.IBean>(mActivity)
        }
        mBottomChooseDialog!!.show(model as BottomChooseDialog.Model<BottomChooseDialog.IBean>?, current)

    }


    override fun initData() {
    }

    companion object {
        fun instance(): RxBaseFragment {
            return ProductAllFragment()
        }
    }


}
