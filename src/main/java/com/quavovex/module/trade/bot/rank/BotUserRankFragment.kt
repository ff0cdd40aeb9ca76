package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.detail.BotFollowCommonDetailActivity
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotFollowUser
import com.quavovex.www.quavovex_library.model.BotUserRankBean
import com.frank.www.base_library.application.BaseApplication
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_user_rank_list.*

/**
 * 总收益榜
 * com.quavovex.module.trade.bot.rank
 */
class BotUserRankFragment : LazyFragment() {
    override fun getLayoutId() = R.layout.btr_fragment_bot_user_rank_list
    override fun getTitleName() = BaseApplication.getContext().getString(R.string.total_rank_list)
    var sub: Disposable? = null
    private var adapter: BotUserRankAdapter? = null
    private val userRankList = arrayListOf<BotUserRankBean>()

    private fun loadData() {
        // Stored so onInvisible can dispose it. Each call replaces the field, so only the latest
        // subscription is disposed there.
        sub = BotPresenter.getBotUserRank().subscribe({
            refreshLayout.finishRefresh()
            statefulLayout.onSuccess()
            // Clear then refill the same list instance, because the adapter holds this exact list.
            // Replacing it would leave the adapter on stale data.
            userRankList.clear()
            userRankList.addAll(it)
            adapter?.notifyDataSetChanged()
        }, {
            // The retry action reloads and then shows the loading state again. Note that the error
            // path never calls finishRefresh, so a pull-to-refresh that fails keeps spinning.
            statefulLayout.onFailure {
                loadData()
                statefulLayout.onLoading()
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 列表
        adapter = BotUserRankAdapter(requireContext(), userRankList)
        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycleView.adapter = adapter
        // 刷新
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        // 跳转详情
        adapter?.onItemClickListener = {
            val item = userRankList[it]
            if (item.follow_id.isNotEmpty()) {
                BotFollowDetailActivity.start(requireContext(), item.follow_id)
            } else {
                val user = BotFollowUser()
                user.nick_name = item.nick_name
                user.desc = item.desc
                user.avatar = item.avatar
                user.profit = item.profit.toString()
                user.profit_arr.addAll(item.profit_arr)
                BotFollowCommonDetailActivity.start(requireContext(), Gson().toJson(user))
            }
        }
    }

    // Each time the fragment becomes visible it reloads, so the ranking is fetched fresh rather
    // than cached.
    override fun onVisible() {
        loadData()
        statefulLayout.onLoading(0)
    }

    // Drop the pending request so its callbacks don't touch the views after the page is hidden.
    override fun onInvisible() {
        sub?.dispose()
    }
}
