package com.quavovex.www.quavovex.manager

import com.quavovex.push.jiguang.PushManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.manager.AliyunEmasManager
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager
import com.quavovex.www.quavovex_library.manager.FirebaseManager
import com.quavovex.www.quavovex_library.network.HttpDNSManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager
import com.frank.www.base_library.utils.MyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ServiceInit {
    private var serviceHasInit = false

    /**
     * Runs only once per process. The flag is neither volatile nor synchronised, so concurrent
     * first calls can both pass the check.
     */
    @JvmStatic
    fun init() {
        MyLog.info("ServiceInit===init==serviceHasInit=${serviceHasInit}")
        if (serviceHasInit) {
            return
        }

        serviceHasInit = true

        AppsFlyerManager.init()
        CrashReportManager.initBugly(false)
        // Shield init runs on a background coroutine, so later steps do not wait for it.
        GlobalScope.launch {
            ShieldManager.initShield()
        }
        FirebaseManager.init(QuavovexBaseApplication.instance.applicationContext)
        HttpDNSManager.getInstance().initDomainResolve()
        AliyunEmasManager.initEmas(QuavovexBaseApplication.instance)
        // Push init reads the JiGuang function switch itself and may return without doing
        // anything.
        PushManager.instance.initPush(QuavovexBaseApplication.instance.applicationContext)
        ShenCeUtils.init(QuavovexBaseApplication.instance.applicationContext)
    }


}
