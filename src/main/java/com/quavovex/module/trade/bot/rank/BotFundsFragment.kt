package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getFollowFundsList
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.LifecycleTransformer

class BotFundsFragment : LazyFragment(){

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.bot_title_funds)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    private val layoutId = R.layout.btr_fragment_bot_user_rank_list

    /**
     * Built lazily because it needs the fragment's context, which is unavailable at construction.
     */
    val request : BaseRequestModel<*, *> by lazy {
        getFollowFundsList
            .build(context, object : TypeToken<List<BotFundsRankBean>>() {}.type)
    }

    private var adapter:BotFundsRankAdapter? = null
    private var userRankList:ArrayList<BotFundsRankBean> = ArrayList()


    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = BotFundsRankAdapter(requireContext(), userRankList)
        view.findViewById<RecyclerView>(R.id.recycleView)?.layoutManager =
                LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recycleView)?.adapter = adapter
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            loadData()
        }
        // Loads once on creation; later visibility changes reload through onVisible, and each load
        // replaces the whole list.
        onVisible()
    }

    override fun onVisible() {
        view?.findViewById<StatefulLayout>(R.id.statefulLayout)?.onLoading(0)
        loadData()
    }

    override fun onInvisible() {
    }


    private fun loadData(){
        val params = mutableMapOf<String, Any>()
        // Sends type 5 as the list type expected by this endpoint.
        params["type"] = 5
        request.request(params,object : NetCallbackSimple<List<BotFundsRankBean>>{
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                // Ties the call to this fragment's lifecycle so callbacks do not touch a destroyed
                // view.
                return bindToLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view?.findViewById<StatefulLayout>(R.id.statefulLayout)?.onFailure {
                    loadData()
                    view?.findViewById<StatefulLayout>(R.id.statefulLayout)?.onLoading()
                }
                // Returning true marks the failure as handled here, with the retry view shown in
                // place of any default error handling.
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<BotFundsRankBean>>?) {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view?.findViewById<StatefulLayout>(R.id.statefulLayout)?.onSuccess()
                // The adapter holds this same list instance, so it is refilled in place instead of
                // reassigned; replacing it would leave the adapter showing the old list.
                userRankList.clear()
                // A null result leaves the list empty after the clear, so a failed-to-parse or
                // empty response shows no rows rather than the previous ones.
                r?.result?.let { userRankList.addAll(it) }
                adapter?.notifyDataSetChanged()
            }
        })
    }

}
