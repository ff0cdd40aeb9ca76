package com.quavovex.module.fund.sydavan.v2.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.sydavan.concise.ConciseDetailModel
import com.quavovex.module.fund.sydavan.detail.PBankProductDetailActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.frank.www.base_library.toast.ToastUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.bmf_activity_product_current_detail.*

class ProductCurrentDetailActivity : RxBaseActivity() {
    val mProductDetailView: ProductDetailView by lazy {
        ProductDetailView(mContext).apply {
            name = getString(R.string.lab_product_details)
        }
    }

    // Built on first access, which also fires requestData(1); initData reaches it when filling
    // mPageList, so the request goes out before the pager exists.
    val mProductInstructionView: ProductEntrustInstructionsView by lazy {
        ProductEntrustInstructionsView(mContext).apply {
            setName(getString(R.string.delegate_instruction))
            requestData(1)
        }
    }

    val mProductActiveView: ProductActiveView by lazy {
        ProductActiveView(mContext).apply {
            setName(getString(R.string.lab_activity_info))
        }
    }

    lateinit var mPresenter: ProductCurrentDetailPresenter
    val mPageList = arrayListOf<View>()

    // The contains check keeps repeated calls from adding the activity page twice; the adapter is
    // told to refresh so the new tab appears.
    fun addActiveView() {
        if (!mPageList.contains(mProductActiveView)) {
            mPageList.add(mProductActiveView)
            viewpager_main.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int = R.layout.bmf_activity_product_current_detail

    override fun getTrackPage(): ShenCeUtils.TrackPage? {
        return ShenCeUtils.TrackPage.CURRENT_FINANCIAL_PAGE
    }

    lateinit var mConciseDetailModel: ConciseDetailModel
    override fun initData() {
        mConciseDetailModel = ConciseDetailModel(mContext)
        // A missing id falls back to an empty string, so the presenter never receives null.
        val productId = intent.getStringExtra("intent_product_id") ?: ""
        mPresenter = ProductCurrentDetailPresenter(this, productId, mConciseDetailModel)
        // Order here fixes the tab order: details first, then instructions; the activity page,
        // when added, always comes last.
        mPageList.add(mProductDetailView)
        mPageList.add(mProductInstructionView)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (intent.getIntExtra("intent_type", TYPE_CURRENT) == TYPE_CURRENT) {
            appbar.setTitle(getString(R.string.lab_current_financial_apply))
        } else {
            appbar.setTitle(getString(R.string.lab_time_financial_apply))
        }
        appbar.setTitleColor(ContextCompat.getColor(mContext, R.color.tc_button))

        viewpager_main.adapter = ProductDetailPagerAdapter(mPageList)
        // A limit above the page count keeps every page attached, so pages never go through
        // destroyItem and their views are never rebuilt.
        viewpager_main.offscreenPageLimit = 8
        include_tab.setupWithViewPager(viewpager_main)


        //RecyclerView
        rv_coupons.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_coupons.adapter = object : CommonAdapter<Pair<String, String>>(mContext, R.layout.bmf_item_product_coupons, arrayListOf()) {
            override fun convert(holder: ViewHolder, t: Pair<String, String>, position: Int) {
                holder.setText(R.id.tv_item_info_label, t.first)
                holder.setText(R.id.tv_item_info, t.second)
                holder.getView<TextView>(R.id.tv_image_mark).isSelected = true
            }
        }

        cb_agree.setOnCheckedChangeListener { buttonView, _ ->
            setBtnEnable()
        }

        btn_ok.setOnClickListener {
            val s = edit_num.text.toString()
            // Rejects both an empty field and input that formats to zero, e.g. "0.000".
            if (TextUtils.isEmpty(s) || s.limitFmtDouble() == 0.0) {
                ToastUtils.showShort(getString(R.string.toast_please_put_coin))
            } else {
                // In concise mode the model decides whether to proceed; the callback re-reads the
                // field, so text edited meanwhile is what gets submitted.
                if (mConciseDetailModel.isConcise) {
                    mConciseDetailModel.applyBtn(s, mPresenter) {
                        mPresenter.requestApply(edit_num.text.toString())
                    }
                } else {
                    mPresenter.requestApply(s)
                }
            }
        }

        bt_all.setOnClickListener {
            edit_num.setText(mPresenter.canApplied)
        }

        lab_transfer.setOnClickListener {
            // Only opens the transfer screen when the concise model has not handled the click
            // itself.
            if (!mConciseDetailModel.clickTransView(mPresenter.getCoinSymbol())) {
                AssetTransferActivityNew.start(mContext, 2, 1, mPresenter.getCoinSymbol())
            }
        }

        tv_service_agreement.setOnClickListener {
            val languageFlagForZendeskEn = LanguageUtils.getLanguageFlagForZendeskEn()
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, String.format("https://helpdesk.example/hc/%s/articles/900004929043", languageFlagForZendeskEn), mContext.getString(R.string.bmf_service_agreement), false)
        }
        mConciseDetailModel.setTransView(lab_transfer)
    }

    // Button is enabled only with the agreement box checked and the product not sold out; call
    // again whenever either changes.
    fun setBtnEnable() {
        if (cb_agree.isChecked) {
            btn_ok.isEnabled = !mPresenter.isSoldOut()
        } else {
            btn_ok.isEnabled = false
        }
    }


    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        val map = hashMapOf<String, Any>(
                "product_id" to mPresenter.productId
        )
        ShenCeUtils.trackPageShow(mTrackPage, map)
    }

    // Requesting in onStart reloads the detail each time the screen returns to view, e.g. after
    // coming back from a transfer.
    override fun onStart() {
        super.onStart()
        mPresenter.requestData()
    }

    // Throws if the detail bean has not loaded yet, because of the non-null assertion on
    // mDetailBean.
    fun tackPurchase(isSuccess: Boolean) {
        val trim = edit_num.text.toString()
        ShenCeUtils.trackBtnClick(mTrackPage, ShenCeUtils.TrackBtn.PURCHASE, mutableMapOf<String, Any>(
                "product_id" to mPresenter.productId,
                "money" to trim,
                "coin_symbol" to mPresenter.mDetailBean!!.coin_symbol,
                "is_success" to if (isSuccess) 1 else 0
        ))
    }

    // Pages are plain views held in the shared list, not fragments; the list must be non-null
    // before any callback, or the assertions throw.
    class ProductDetailPagerAdapter : PagerAdapter {
        constructor() : this(null)

        private var viewLists: ArrayList<View>? = null

        constructor(viewLists1: ArrayList<View>?) : super() {
            viewLists = viewLists1
        }

        override fun getCount(): Int {
            return viewLists!!.size
        }

        /**
         * Identity check works because instantiateItem returns the view itself as the page key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val view = viewLists!![position]
            if (view is IFragmentBean) {
                return view.getmTitle()
            }
            return super.getPageTitle(position)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewLists!![position]
            container.addView(view)
            return view
        }

        /**
         * Guards against positions left behind after the list shrinks, which would otherwise index
         * past its end.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (position >= viewLists!!.size) {
                return
            }
            container.removeView(viewLists!![position])
        }
    }

    companion object {
        const val TYPE_CURRENT = 1
        const val TYPE_TIME = 2

        /**
         * @param crType(current financial type)
         */
        fun start(context: Context, crType: Int, productId: String) {
            // Not logged in means nothing opens here; the login check handles that case.
            if (!UsesPermissionUtils.checkLogin(context)) {
                return
            }
            if (crType == TYPE_TIME) {//2-定期宝
                PBankProductDetailActivity.start(context, productId)
            } else {
                val intent = Intent(context, ProductCurrentDetailActivity::class.java)
                intent.putExtra("intent_product_id", productId)
                intent.putExtra("intent_type", crType)
                context.startActivity(intent)
            }
        }
    }
}
