package com.quavovex.www.module_quavovex_account.widget.dialog.news

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.manager.NewsTypeListManager
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.NewsTypeBean

/**
 * The news and notices centre of the home screens: one tab per visible news type, each listing
 * that type's messages, plus a menu (mark all read, help) and a close button. mNewsDialogPage
 * picks the tab it opens on (-1: the first).
 */
class NewsNoticesDialog(private val mContext: Context) : DialogFragment() {

    var mNewsDialogPage: Int = -1

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    private var newsMenuPopup: NewsMenuPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.bac_dialog_news_notices, container, false)
        val types: List<NewsTypeBean> = NewsTypeListManager.getInstance().getmDataList().filter { !it.isHidden }
        val viewPager = root.findViewById<ViewPager>(R.id.news_view_pager)
        val tabLayout = root.findViewById<TabLayout>(R.id.news_tab_layout)
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = types.size

            override fun getItem(position: Int): Fragment = SimpleNewsModel(mContext, types[position])

            override fun getPageTitle(position: Int): CharSequence = types[position].name
        }
        tabLayout.setupWithViewPager(viewPager)
        if (mNewsDialogPage in types.indices) {
            viewPager.currentItem = mNewsDialogPage
        }
        root.findViewById<ImageView>(R.id.iv_news_close).setOnClickListener { dismiss() }
        root.findViewById<ImageView>(R.id.iv_news_menu).setOnClickListener { anchor ->
            val popup = newsMenuPopup ?: NewsMenuPopup(activity).also { newsMenuPopup = it }
            popup.show(anchor)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun show(manager: FragmentManager) {
        if (isAdded) return
        show(manager, TAG)
    }

    companion object {
        const val TAG = "NewsNoticesDialog"
    }
}
