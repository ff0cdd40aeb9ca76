package com.quavovex.www.module_quavovex_market.ui.favorites.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.add.AddFavoritesActivity
import com.frank.www.base_library.helper.FragmentHelper

/**
 * Entry screen for managing favourites; the menu button offers adding pairs or editing which
 * classify tabs appear.
 */
class ManageFavoritesActivity: RxBaseActivity(){
    companion object{
        fun start(context: Context?){
           ActivityRouter.router(context, Intent(context, ManageFavoritesActivity::class.java))
        }
    }

    private val mManageFavoriteContainerFragment:ManageFavoriteContainerFragment by lazy{
        ManageFavoriteContainerFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_favorite
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_favorite_manage).setOnClickListener{
            val options = ArrayList<String>()
            options.add(getString(R.string.pop_mark_add))
            options.add(getString(R.string.manage_classify))

            val popupWindow = BottomSelectPop(this, options, "", onCheckBack = {
                when (it) {
                    0 -> {
                        AddFavoritesActivity.start(mContext)
                    }
                    1 -> {
                        ManageFavoritesClassifyActivity.start(mContext)
                    }
                }
            })
            popupWindow.showAtBottom(window.decorView)
        }
        // The container decides itself between the recommendation list and the tabs, so the
        // activity only hosts it.
        FragmentHelper.replaceFragment(supportFragmentManager, mManageFavoriteContainerFragment, R.id.fl_container)
    }

    override fun isAnim(): Boolean {
        return true
    }
}
