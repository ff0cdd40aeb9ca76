package com.quavovex.www.quavovex.concise

import android.view.View
import com.quavovex.www.quavovex_library.eventbus.OpenAccountDrawerEventMsg
import com.quavovex.www.quavovex_library.widget.FullScreenDrawerLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus

/**
 * Drawer listener that posts OpenAccountDrawerEventMsg every time the drawer opens.
 */
class ConciseActivityInitViewsClosure : FullScreenDrawerLayout.SimpleDrawerListener() {

    @SensorsDataInstrumented
    override fun onDrawerOpened(drawerView: View) {
        EventBus.getDefault().post(OpenAccountDrawerEventMsg())
        // Sensors Data tracking runs after the event is posted, so subscribers receive the event
        // even if tracking fails.
        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
    }

}
