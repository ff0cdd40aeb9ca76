package com.quavovex.module.fund.internal_transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.InternalFriendBan
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.deleteFriend
import com.quavovex.www.quavovex_library.network.net.geAccountsList
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.ProgressStyle
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_transfer_accounts.*
import java.util.ArrayList
import java.util.HashMap

class TransferAccountsActivity : RxBaseActivity(), View.OnClickListener, NetCallbackSimple<Any> {

    val requstList: BaseRequestModel<*, *> by lazy {
        geAccountsList.build(mContext, object : TypeToken<List<InternalFriendBan>>() {}.type)
    }

    val mDeleteFriend: BaseRequestModel<*, *> by lazy {
        deleteFriend.build(mContext, String::class.java)
    }

    var mUserId = ""
    var mPage = 1

    private var adapter: InternalAccountsAdapter? = null
    private var mDatas: MutableList<InternalFriendBan>? = null

    private val addFriendDialog: AddFriendDialog by lazy {
        AddFriendDialog(this) {
            // After a friend is added the list reloads from page 1.
            coin_recycler.refresh()
        }
    }

    private fun delAddress(position: Int) {
        val withBean = mDatas?.get(position)
        // A row without an id cannot be deleted on the server, so nothing is sent.
        if (TextUtils.isEmpty(withBean!!.id)) {
            return
        }
        val map = HashMap<String, Any>()
        map["invite_id"] = withBean.id
        mDeleteFriend.request(map, this)
    }

    private fun initListener() {
        //给recycleview设置滚动监听，滚动状态变化时去除menu
        coin_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change closes an open swipe menu, so a stale menu is never left
                // showing on a moved row.
                adapter!!.setScrollingMenu(null)
            }
        })
        adapter!!.setOnItemClickListener { view, position ->
            when (view.id) {
                R.id.item_with_address_menu_delete_tv -> {
                    delAddress(position)
                }
                R.id.content -> {
                    selectData(position)
                }
            }
        }
    }

    private fun initRecyclView() {
        coin_recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        coin_recycler.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader)
        coin_recycler.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader)
        coin_recycler.setArrowImageView(R.drawable.vector_refresh_logo)
        coin_recycler.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        coin_recycler.setLoadingMoreEnabled(true)
        // Load-more starts when the last visible item is within two rows of the end.
        coin_recycler.setLimitNumberToCallLoadMore(2)
        coin_recycler.setAdapter(adapter)
        coin_recycler.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                request(1)
            }

            override fun onLoadMore() {
                // mPage is set before the response arrives, so a failed load-more still advances
                // the next page number.
                request(mPage + 1)
            }

        })
    }

    private fun selectData(position: Int) {
        val withBean = mDatas?.get(position)!!
        val intent = Intent()
        // The email is returned when present, otherwise the target user id, under the
        // "intent_code" extra with RESULT_OK.
        intent.putExtra("intent_code", if (!TextUtils.isEmpty(withBean.email)) withBean.email else withBean.user_id_to)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        return this.bindToLifecycle<Any>()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer_accounts
    }

    override fun initData() {
        mDatas = ArrayList()
        adapter = InternalAccountsAdapter(mDatas, mContext)

    }

    override fun initToolBar() {
        nav_menu_text.setOnClickListener(this)
        img_add_friends.setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle) {
        initRecyclView()
        nav_back.setOnClickListener(this)
        // The id passed through start() under "intent_type" goes to the adapter; a missing extra
        // becomes an empty string.
        mUserId = intent.getStringExtra("intent_type") ?: ""
        adapter!!.setToUID(mUserId)
        initListener()
        // Triggering refresh() runs onRefresh, which loads page 1 and shows the pull-down header.
        coin_recycler.refresh()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.nav_back -> {
                finish()
            }
        }
        // Both the toolbar text and the add icon open the same dialog.
        if (view.id == R.id.nav_menu_text || view.id == R.id.img_add_friends) {
            addFriendDialog.show()
        }
    }


    /**
     * 请求
     *
     * @param page 页码
     */
    fun request(page: Int) {
        mPage = page
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        // Pages are fixed at 20 entries; page numbering starts at 1.
        map["size"] = 20
        requstList.request(map, this)
    }

    fun setData(list: List<InternalFriendBan>?) {
        // Every response replaces the whole list instead of appending, so a load-more page also
        // drops the rows already shown; an empty or null list shows the empty-state layout.
        mDatas?.clear()
        if (CollectionUtils.isEmpty(list)) {
            n_home_tab_market_layt.visibility = View.VISIBLE
        } else {
            n_home_tab_market_layt.visibility = View.GONE
            mDatas?.addAll(list!!)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
        // The header is stopped before the data is handled so the spinner never stays up after a
        // response.
        coin_recycler.refreshComplete()
        // Both requests report here: a list result comes from the account list, anything else is
        // treated as a finished delete and reloads from page 1.
        if (r.result is List<*>) {
            setData(r.result as List<InternalFriendBan>)
        } else {
            coin_recycler.refresh()
        }
    }

    override fun onFail(err: ResponseError): Boolean {
        coin_recycler.refreshComplete()
        // Returning false leaves the error to the default handling.
        return false
    }

    companion object {
        fun start(mContext: Activity, userId: String) {
            val intent = Intent(mContext, TransferAccountsActivity::class.java)
            intent.putExtra("intent_type", userId)
            // Callers read the selected account in onActivityResult with request code 10.
            mContext.startActivityForResult(intent, 10)
        }

        fun start(fragment: Fragment, userId: String) {
            val intent = Intent(fragment.requireContext(), TransferAccountsActivity::class.java)
            intent.putExtra("intent_type", userId)
            fragment.startActivityForResult(intent, 10)
        }
    }

}
