package com.quavovex.www.quavovex_library.widget.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.fragment_child_load_more.*

class LoadMoreChildFragment: RxBaseFragment() {
    private lateinit var adapter: MultiItemTypeAdapter<Any>;
    private var isRequesting = false
    private var loadingMoreEnabled = true
    lateinit var mPresenter:LoadMoreFragmentPresenter
    companion object {
        fun newInstance(bean: LoadMoreFragmentPresenter): LoadMoreChildFragment {
            val fragment= LoadMoreChildFragment()
            fragment.setPresenter(bean)

            return fragment
        }
    }
    private fun setData(list:List<Any>){
        adapter.datas.clear()
        adapter.datas.addAll(list)
        adapter.notifyDataSetChanged()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_load_more
    }

    override fun initViews(state: Bundle?) {
        load_recycler_view.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // The presenter receives the recycler before the adapter and listeners are attached, so
        // anything it configures there applies from the first layout.
        mPresenter.setRecycler(load_recycler_view)
        load_recycler_view.setPullRefreshEnabled(true)
        //XRecyclerView progress style id
        load_recycler_view.setRefreshProgressStyle(22)
        load_recycler_view.adapter = adapter
        if (mPresenter.bgColorId != 0) {
            context?.apply {
                fl_back.setBackgroundColor(ContextCompat.getColor(this, mPresenter.bgColorId))
            }
        }
        // Reapplies a value that setLoadingMoreEnabled may have stored before the views existed.
        setLoadingMoreEnabled(loadingMoreEnabled)
        load_recycler_view.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mPresenter.onLoadMore()
            }

            override fun onRefresh() {
                mPresenter.onRefresh()
            }

        })
        // Only an initial refresh happens here; onVisible also triggers a refresh each time the
        // fragment becomes visible.
        if(mPresenter.whenInitLoad){
            onRefres()
        }

    }

    override fun initToolbar() {
    }

    override fun initData() {
        // The adapter must exist before initViews assigns it to the recycler, so initData has to
        // run first.
        adapter = MultiItemTypeAdapter(activity, mutableListOf())
        mPresenter.initData(adapter)
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                mPresenter.onClickItem(view,position)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode,resultCode,data)
    }

    fun onRefres(){
        isRequesting = true
        mPresenter.onRefresh()
    }

    override fun onVisible() {
        super.onVisible()
        onRefres()
    }

    fun setLoadingMoreEnabled(enabled: Boolean){
        this.loadingMoreEnabled = enabled
        load_recycler_view.setLoadingMoreEnabled(loadingMoreEnabled)
    }

    fun setPresenter(model: LoadMoreFragmentPresenter){
        mPresenter = model
        // Every page result from the presenter arrives here; the presenter only calls it while the
        // fragment is visible and the list is not scrolling.
        model.mCallback = BaseCallback<LoadMoreFragmentPresenter.PageBean<Any>> {
            isRequesting = false
            // Both indicators are stopped before the visibility check so a spinner never stays
            // running when the result is dropped.
            load_recycler_view.refreshComplete()
            load_recycler_view?.loadMoreComplete()
            if(!isVisible){
                return@BaseCallback
            }
            n_home_tab_market_layt.setEmptyHint(it.emptyHint)
            // An empty list shows the overlay layout: EMPTY when status is success, ERROR for any
            // other status, including the initial -1.
            if(CollectionUtils.isEmpty(it.mData)){
                n_home_tab_market_layt.visibility =  View.VISIBLE
                if(it.status==BaseChildFragmengModel.PageBean.status_suc){
                    //请求成功没有数据
                    n_home_tab_market_layt.change(LayoutType.EMPTY)

                    n_home_tab_market_layt.setEmptyHint(it.emptyHint)

                }else{
                    //请求失败，显示错误页
                    n_home_tab_market_layt.change(LayoutType.ERROR)

                }


            }else{
                n_home_tab_market_layt.visibility =  View.GONE
            }
            // Paging stays off when disabled by the caller, whatever haveMore reports; otherwise
            // it follows haveMore.
            if(loadingMoreEnabled &&it.haveMore()){
                //还有更多数据
                load_recycler_view.setLoadingMoreEnabled(true)
            }else{
                //没有更多数据
                load_recycler_view.setLoadingMoreEnabled(false)

            }
            // The whole list is replaced, so the presenter's mData must hold every loaded page,
            // not just the latest.
            setData(it.mData)
            // Gives the presenter a transformer bound to this fragment's lifecycle after each
            // delivered result.
            mPresenter.mLifecycle= bindToLifecycle<Any>()
        }


    }

}
