package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.PushListBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.NewsTypeBean
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

// 只显示多个列表即可，点击后进行关联操作
@SuppressLint("CheckResult")
class SimpleNewsModel(mContext: Context, val mNewsTypeBean: NewsTypeBean) : RxBaseFragment() {


    private var recyclerView: RecyclerView? = null

    private var adapter: MultiItemTypeAdapter<Any>? = null

    private var expandView: CheckBox? = null
    private val allList: MutableList<Any> = ArrayList()
    private val dataList: MutableList<Any> = ArrayList()

    public override fun bindView() {

        recyclerView = v(R.id.recyclerView) as RecyclerView?
        expandView = v(R.id.expandView) as CheckBox?
    }

    public override fun getLayoutId(): Int {
        return R.layout.bac_fragment_news_center
    }

    public override fun initToolbar() {
    }


    public override fun initData() {
        requestData()
    }

    public override fun initViews(savedInstanceState: Bundle?) {

        adapter = MultiItemTypeAdapter(mActivity, dataList)
        adapter!!.addItemViewDelegate(SimpleNewsDelagate(mActivity, mNewsTypeBean.name))

        if (recyclerView != null) {
            recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        }
        if (recyclerView != null) {
            recyclerView?.adapter = adapter
        }

        if (expandView != null) {
            // Unchecked shows the full list; checked shows only the first five items. The labels
            // name the action the next tap will take.
            expandView?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) {
                    dataList.clear()
                    dataList.addAll(allList)
                    if (expandView != null) {
                        expandView?.setText(R.string.lab_click_on_the_fold)
                    }
                } else {
                    dataList.clear()
                    // minOf keeps subList in range when fewer than five items exist, e.g. 3 items
                    // gives subList(0, 3), and an empty list gives nothing.
                    dataList.addAll(allList.subList(0, minOf(5, allList.size)))
                    if (expandView != null) {
                        expandView?.setText(R.string.lab_open_more)
                    }
                }
                adapter?.notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)

            }
        }
    }

    /**
     * Loads this type's messages for Android only, in the cookie language, filtered by the type
     * id.
     */
    fun requestData() {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["lang"] = NewsUnreadManager.getLangForCookie()
        map["ios"] = 0
        map["web"] = 0
        map["android"] = 1
        map["alertType"] = mNewsTypeBean.id

        RxHttpV3.publicPostV3("messageCenter/list", map)
                .map { json ->
                    val responseData: BaseModelBeanV3<PushListBean> = GsonUtils.getGson().fromJson(json,
                            object : TypeToken<BaseModelBeanV3<PushListBean>>() {
                            }.type)
                    responseData
                }
                .filter(ErrorUtils::filterError)
                .map { responseData ->
                    responseData.result
                }
                .doOnError(ErrorUtils::onFailure)
                .subscribe { result: PushListBean ->
                    //响应成功
                    allList.clear()
                    // A null rows value throws here.
                    allList.addAll(result.rows!!)

                    dataList.clear()
                    dataList.addAll(allList.subList(0, minOf(5, allList.size)))
                    adapter?.notifyDataSetChanged()
                    // The expand toggle appears only after the first successful load.
                    expandView?.visibility = View.VISIBLE
                }

    }

}
