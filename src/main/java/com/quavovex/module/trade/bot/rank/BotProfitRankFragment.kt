package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.detail.BotFollowCommonDetailActivity
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotFollowUser
import com.quavovex.www.quavovex_library.model.BotProfitRankBean
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_user_rank_list.*

class BotProfitRankFragment : LazyFragment() {

    private var adapter: BotProfitRankAdapter? = null
    private var userRankList: ArrayList<BotProfitRankBean> = ArrayList()
    var type = 0
    var name = ""
    var sub : Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_user_rank_list
    }

    private fun loadData() {
        // type 0 loads the overall rank, any other value the yearly rank
        val observable = if (type == 0) BotPresenter.getBotProfitRank() else BotPresenter.getBotProfitYearRank()
        sub = observable
            .subscribe({ list ->
                refreshLayout.finishRefresh()
                statefulLayout.onSuccess()
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this same list instance.
                userRankList.clear()
                userRankList.addAll(list)
                adapter?.notifyDataSetChanged()
            }) {
                // On failure the retry action reloads and shows the loading state again; the
                // refresh indicator is only finished on success.
                statefulLayout.onFailure {
                    loadData()
                    statefulLayout.onLoading()
                }
            }
    }
    override fun getTitleName(): String {
        return name
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // type must be read before the adapter is created, since the adapter receives it.
            type = it.getInt("type")
        }
        adapter = BotProfitRankAdapter(requireContext(), userRankList, type)
        recycleView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycleView.adapter = adapter

        refreshLayout.setOnRefreshListener {
            loadData()
        }

        adapter?.onItemClickListener = { position ->
            val bean = userRankList[position]
            // With a follow_id the detail screen loads by id; otherwise the rank row's own fields
            // are copied into a BotFollowUser and passed as JSON.
            if (bean.follow_id.isNotEmpty()) {
                BotFollowDetailActivity.start(requireContext(), bean.follow_id)
            } else {
                val user = BotFollowUser()
                user.nick_name = bean.nick_name
                user.desc = bean.desc
                user.total_profit = bean.total_profit
                user.avatar = bean.avatar
                user.profit = bean.profit
                user.profit_arr.addAll(bean.profit_arr)
                BotFollowCommonDetailActivity.start(requireContext(), Gson().toJson(user))
            }
        }
    }

    override fun onInvisible() {
        // Disposing when hidden drops a pending response so it cannot update views of a fragment
        // that is off screen.
        sub?.dispose()
    }

    override fun onVisible() {
        // Data is reloaded every time the fragment becomes visible, not only once.
        loadData()
        statefulLayout.onLoading(0)
    }

}
