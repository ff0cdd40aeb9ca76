package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getFollowFundsList
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.btr_fragment_bot_user_rank_list.*

class FollowRankListFragment : LazyFragment() {
    override fun getLayoutId() = R.layout.btr_fragment_bot_user_rank_list

    override fun getTitleName(): String {
        return name
    }

    var name = ""

    companion object {
        /**
         * The rank type travels in the arguments bundle under the key type, which initView reads
         * back.
         */
        fun newInstance(type: Int): FollowRankListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = FollowRankListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    private var adapter: FollowRankAdapter? = null
    // The adapter holds this same list instance, so responses must change it in place rather than
    // replace it.
    private val userRankList = ArrayList<BotFundsRankBean>()
    val request by lazy {
        getFollowFundsList.build(context, object : TypeToken<List<BotFundsRankBean>>() {}.type)
    }


    private fun loadData() {
        request.request(mutableMapOf<String, Any>().apply {
            this["type"] = type
        }, object : NetCallbackSimple<List<BotFundsRankBean>> {
            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return bindToLifecycle()
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<BotFundsRankBean>>?) {
                refreshLayout.finishRefresh()
                statefulLayout.onSuccess()
                userRankList.clear()
                // A null result empties the list instead of keeping stale rows.
                userRankList.addAll(r?.result ?: arrayListOf())
                adapter?.notifyDataSetChanged()
            }

            override fun onFail(err: ResponseError?): Boolean {
                refreshLayout.finishRefresh()
                // The failure view's retry reloads and shows the loading state again.
                statefulLayout.onFailure {
                    loadData()
                    statefulLayout.onLoading()
                }
                // Returning true signals that this callback already handled the error.
                return true
            }
        })
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Throws if the fragment was not created through newInstance, since there would be no
        // arguments.
        type = arguments?.getInt("type")!!
        adapter = FollowRankAdapter(context = requireContext(), type = type, datas = userRankList)
        recycleView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = this@FollowRankListFragment.adapter
        }
        //设置下拉刷新监听
        refreshLayout.apply {
            setOnRefreshListener {
                loadData()
            }
        }
        adapter?.onItemClickListener = {
            adapter?.datas?.get(it)?.let { item ->
                BotFollowDetailActivity.start(requireActivity(), item.follow_id)
            }
        }
        // Shows the loading state before the first request. Note that onVisible also calls
        // loadData, so a page can request twice.
        statefulLayout.onLoading(0)
        loadData()
    }

    override fun onVisible() {
        loadData()
    }

    override fun onInvisible() {

    }
}
