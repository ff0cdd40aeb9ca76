package com.quavovex.module.trade.bot.rank

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BotFundsRankBean
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getFollowFundsList
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.frank.www.base_library.net.bean.ResponseError
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.btr_dialog_rank_search.*

import java.util.Locale

class RankSearchActivity : RxBaseActivity(), CancelSearchView.TextChangeListener {

    /**
     * Unfiltered copy of the last server result; every search filters from this list, so it must
     * never be cleared by a search.
     */
    private var allRankList = arrayListOf<BotFundsRankBean>()
    /**
     * The list the adapter holds; search rebuilds it in place, so it must stay the same instance
     * passed to the adapter.
     */
    private var userRankList = arrayListOf<BotFundsRankBean>()
    private var adapter: BotFundsRankAdapter? = null
    companion object {

        fun start(context: Context?){
            ActivityRouter.router(context,RankSearchActivity::class.java)
        }
    }

    val request by lazy {
        getFollowFundsList.build(this, object : TypeToken<List<BotFundsRankBean?>?>() {}.type)
    }

    private fun loadData() {
        val map = hashMapOf<String, Any>()
        // Request type 5 selects the list searched here; other screens may send other values.
        map["type"] = 5
         request.request(map, object : NetCallbackSimple<List<BotFundsRankBean>> {
             // Returning true marks the failure as handled, leaving both lists as they were.
             override fun onFail(err: ResponseError?): Boolean {
                 return true
             }

             override fun onSuc(match: BaseModelBeanV1.ResultBeanX<List<BotFundsRankBean>>?) {
                 // Both lists are cleared first so a null result leaves the screen empty rather
                 // than stale.
                 userRankList.clear()
                 allRankList.clear()
                 match?.result?.let {
                     userRankList.addAll(it)
                     allRankList.addAll(it)
                 }
                 adapter?.notifyDataSetChanged()
             }

             // Null means this request is not tied to the activity lifecycle and can call back
             // after the screen closes.
             override fun bindLifecycle(): LifecycleTransformer<Any?>? {
                 return null
             }
         })
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_dialog_rank_search
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        cancelView.setHint(getString(R.string.btr_search_trader))
        cancelView.setTextChangeListener(this)
        cancelView.hideCancelTTV()
    }

    override fun initData() {
        adapter = object : BotFundsRankAdapter(this, userRankList) {
            // Only the item layout changes; binding stays with the base adapter's ViewHolder.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return BotFundsRankAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.btr_item_bot_funds_rank_search,parent,false))
            }
        }
        recycleView.adapter = adapter
        // Runs after the adapter exists, so the first result is shown by notifyDataSetChanged.
        loadData()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(keyword: Editable) {
        userRankList.clear()
        // A blank or whitespace-only keyword restores the full list and hides the empty view.
        if(keyword.isBlank()){
            userRankList.addAll(allRankList)
            adapter?.notifyDataSetChanged()
            emptyView.visibility = View.GONE
            return
        }
        allRankList.forEach{
            // Matching is case-sensitive on the nickname: the keyword matches only in all-upper or
            // all-lower form, so "Ab" finds neither "ab" nor "AB" in a name containing "Ab"...
            // unless typed exactly as all-case forms appear.
            if(it.nick_name.contains(keyword.toString().uppercase(Locale.ROOT)) || it.nick_name.contains(keyword.toString().lowercase(Locale.ROOT))){
                userRankList.add(it)
            }
        }
        adapter?.notifyDataSetChanged()
        if(userRankList.isEmpty()){
            emptyView.visibility = View.VISIBLE
        }else{
            emptyView.visibility = View.GONE
        }

    }
}
