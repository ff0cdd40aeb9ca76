package com.quavovex.www.module_quavovex_market.ui.favorites.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.eventbus.FavoriteClassifyChangedEventMsg
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton
import com.quavovex.www.module_quavovex_market.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus

/**
 * Lets the user toggle the spot, margin and contract favourite tabs; each toggle is saved
 * immediately, while the change event is posted only on pause.
 */
class ManageFavoritesClassifyActivity : RxBaseActivity()  {
    companion object{
        fun start(context: Context?){
           ActivityRouter.router(context, Intent(context, ManageFavoritesClassifyActivity::class.java))
        }
    }

    /**
     * Hold the values read at start and, after onPause, the values last broadcast; used to detect
     * whether anything changed.
     */
    var spotFavoriteClassifyIsShow = true
    var marginFavoriteClassifyIsShow = true
    var contractFavoriteClassifyIsShow = true

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_favorite_classify
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        spotFavoriteClassifyIsShow = SharedStatusUtils.getSpotFavoriteClassifyIsShow()
        marginFavoriteClassifyIsShow = SharedStatusUtils.getMarginFavoriteClassifyIsShow()
        contractFavoriteClassifyIsShow = SharedStatusUtils.getContractFavoriteClassifyIsShow()


        findViewById<SwitchButton>(R.id.sb_is_show_favorite_spot_tab).initBackground()
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_margin_tab).initBackground()
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_contract_tab).initBackground()

        // setCheckedImmediately runs before the listeners are attached, so restoring the saved
        // state writes nothing back and tracks no click.
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_spot_tab).setCheckedImmediately(spotFavoriteClassifyIsShow)
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_margin_tab).setCheckedImmediately(marginFavoriteClassifyIsShow)
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_contract_tab).setCheckedImmediately(contractFavoriteClassifyIsShow)
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_spot_tab).setOnCheckedChangeListener{view,isChecked ->
            SharedStatusUtils.setSpotFavoriteClassifyIsShow(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_margin_tab).setOnCheckedChangeListener{view, isChecked ->
            SharedStatusUtils.setMarginFavoriteClassifyIsShow(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<SwitchButton>(R.id.sb_is_show_favorite_contract_tab).setOnCheckedChangeListener{view, isChecked ->
            SharedStatusUtils.setContractFavoriteClassifyIsShow(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    override fun onPause() {
        super.onPause()
        // Posts at most one FavoriteClassifyChangedEventMsg per pause, and only if some switch
        // differs from the last known state; toggling a switch on and off again posts nothing.
        if(spotFavoriteClassifyIsShow != findViewById<SwitchButton>(R.id.sb_is_show_favorite_spot_tab).isChecked
            || marginFavoriteClassifyIsShow != findViewById<SwitchButton>(R.id.sb_is_show_favorite_margin_tab).isChecked
            || contractFavoriteClassifyIsShow != findViewById<SwitchButton>(R.id.sb_is_show_favorite_contract_tab).isChecked ){
            // Updating the snapshot stops a later pause from posting the same change again.
            spotFavoriteClassifyIsShow = findViewById<SwitchButton>(R.id.sb_is_show_favorite_spot_tab).isChecked
            marginFavoriteClassifyIsShow =  findViewById<SwitchButton>(R.id.sb_is_show_favorite_margin_tab).isChecked
            contractFavoriteClassifyIsShow = findViewById<SwitchButton>(R.id.sb_is_show_favorite_contract_tab).isChecked
            EventBus.getDefault().post(FavoriteClassifyChangedEventMsg())
        }
    }
}
