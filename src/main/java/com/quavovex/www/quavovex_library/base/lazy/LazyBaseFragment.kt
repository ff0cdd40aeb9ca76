package com.quavovex.www.quavovex_library.base.lazy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * 懒加载的基类
 */
abstract class LazyBaseFragment : RxFragment() {

    var mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE
    /**
     * Overwritten from trackPage in onViewCreated, so writes made before that are lost.
     */
    var mTrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE

    private var mTitleName = ""

    open val titleName: String
        get() = mTitleName

    fun setTitleName(name: String) {
        mTitleName = name
    }

    /**
     * 从上一个页面跳过来
     */
    open var trackFromPage: ShenCeUtils.TrackPage
        get() = mTrackFromPage
        set(fromPage) {
            mTrackFromPage = fromPage
        }

    /**
     * 当前页面唯一标识
     */
    open val trackPage: ShenCeUtils.TrackPage
        get() = ShenCeUtils.TrackPage.UNKNOWN_PAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Releases subscriptions bound to this fragment on every stop, not only on destroy, so
        // work started earlier does not continue while stopped.
        SubUtil.unbind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captures the subclass's trackPage before initView runs, so the value is already set when
        // initView reads mTrackPage.
        mTrackPage = trackPage
        initView(view, savedInstanceState)
    }

    abstract val layoutId: Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)
}
