package com.quavovex.www.quavovex_library.widget.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 用于配合 ChildFragment 使用加载多种样式的列表
 *
 */
abstract class ChildFragmentPresenter(private val title: String, private val type: Int, fragment: ChildFragment = ChildFragment.newInstance()) :
    IFragmentBean {

    /**
     * Defaults to a new ChildFragment per presenter unless one is passed in.
     */
    var mFragment: ChildFragment = fragment

    fun onClickItem(obj: Any) {
    }

    fun initview(state: Bundle) {
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun onVisible() {

    }
    var mBindToLifecycle: LifecycleTransformer<*>? = null
    abstract fun initItemView(adapter: MultiItemTypeAdapter<Any>)
    abstract fun initData(): List<Any>
    /**
     * Always null here, so no menu view is supplied.
     */
    val menuView: View?
        get() = null

    /**
     * Links the fragment back to this presenter; call before the fragment needs initItemView or
     * initData.
     */
    fun bindToFragment() {
        mFragment.setPresenter(this)
    }

    override fun getmFragment(): RxBaseFragment {
        return mFragment
    }

    override fun getmTitle(): String {
        return title
    }


}
