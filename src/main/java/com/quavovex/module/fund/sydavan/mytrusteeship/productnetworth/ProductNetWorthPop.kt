package com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.mytrusteeship.UserKeepAssetProductBean
import com.quavovex.module.fund.sydavan.mytrusteeship.trusteeshiprecord.TrusteeshipRecordBean
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * Bottom popup listing a product's net-worth history; the first page arrives in the constructor
 * and later pages come back through loadMoreSuccess.
 */
class ProductNetWorthPop constructor(var activity: Activity, var bean: QueryAssetProductNetWorthBean, var itemBean: UserKeepAssetProductBean.ItemsBean) : BasePopupWindow(activity) {
    private lateinit var iv_off: View
    private lateinit var name: TextView
    private lateinit var tv_symbol: TextView
    private lateinit var recordRv: XRecyclerView
    lateinit var adapter: QueryAssetProductNetWorthAdapter

    var list = ArrayList<QueryAssetProductNetWorthBean.ResultBean>()
    var page = 1

    private var listener: ((UserKeepAssetProductBean.ItemsBean, Int) -> Unit)? = null

    init {
        // Height leaves a 64dp strip at the top of the screen, so the sheet never fully covers it.
        builderPopupWindow(R.layout.product_net_worth_pop, WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) - ScreenUtils.dp2Px(activity, 64F).toInt())
        setBackListener()
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        // initView must run before initDatas, which writes into the views and the adapter it
        // creates.
        initView()

        initDatas()
    }

    fun setListener(l: (UserKeepAssetProductBean.ItemsBean, Int) -> Unit) {
        listener = l
    }

    // Shows the name matching the current language, falling back to the first entry
    private fun renderTitle(textView: TextView, titleJsonStr: String?) {
        var list: MutableList<TrusteeshipRecordBean.ItemNameBean>? = try {
            Gson().fromJson<MutableList<TrusteeshipRecordBean.ItemNameBean>>(titleJsonStr, RenderTitleTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val languageForTag = LanguageUtils.getLanguageForTag()
        // A null result (unparsable JSON) or an empty list leaves the text view unchanged.
        if (list?.isEmpty() != false) {
            return
        }

        // Falls back to the first entry when no entry's lang matches the current language tag.
        var name = list[0].name
        for (bean in list) {
            if (TextUtils.equals(languageForTag, bean.lang)) {
                name = bean.name
                break
            }
        }
        textView.text = name
    }

    override fun initDatas() {
        renderTitle(name, itemBean.productName)
        tv_symbol.text = AliasManager.getAliasSymbol(itemBean.coinSymbol)
        list.addAll(bean.result)
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        iv_off = mRootView.findViewById<View>(R.id.iv_off)
        name = mRootView.findViewById(R.id.name)
        tv_symbol = mRootView.findViewById(R.id.tv_symbol)
        recordRv = mRootView.findViewById(R.id.record_xv)
        iv_off.setOnClickListener { dismmis() }

        adapter = QueryAssetProductNetWorthAdapter(activity, list)
        recordRv.layoutManager = LinearLayoutManager(activity)
        recordRv.setPullRefreshEnabled(false)
        recordRv.setLoadingMoreEnabled(true)
        // Asks for the next page when two items are left, so loading starts before the end of the
        // list is reached.
        recordRv.setLimitNumberToCallLoadMore(2)
        recordRv.adapter = adapter
        recordRv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                // Page is advanced before the caller fetches it; the first page from the
                // constructor is page 1, so the first load-more requests page 2.
                page++
                listener?.invoke(itemBean, page)
            }
        })
    }

    /**
     * Appends rather than replaces, and releases the load-more spinner so the next load-more can
     * fire.
     */
    fun loadMoreSuccess(bean: QueryAssetProductNetWorthBean) {
        list.addAll(bean.result)
        adapter.notifyDataSetChanged()
        recordRv.loadMoreComplete()
    }

}
