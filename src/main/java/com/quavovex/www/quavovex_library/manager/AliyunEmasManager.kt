package com.quavovex.www.quavovex_library.manager

import android.app.Application
import android.text.TextUtils
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.AliHaConfig
import com.alibaba.ha.adapter.Plugin
import com.alibaba.ha.adapter.service.tlog.TLogLevel
import com.alibaba.ha.adapter.service.tlog.TLogService
import com.quavovex.www.quavovex_library.config.AliHaKey
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.MyLog

object AliyunEmasManager {
    @JvmStatic
    fun initEmas(context: Application) {
        // The whole setup is skipped when the EMAS feature switch is off, so nothing is registered
        // with AliHaAdapter.
        if (!FunctionSwitchManager.getInstance().isAliEmasFunctionOpen())
            return
        try {
            val config = AliHaConfig()
            config.appKey = AliHaKey.getEmasAppKey()
            config.appVersion = DeviceUtils.getAppVersionName(context)
            config.appSecret = AliHaKey.getEmasAppSecret()
            val channelName = DeviceUtils.getChannel(context)
            // A channel is only set when one is found, so an empty channel never replaces the
            // config default.
            if (!TextUtils.isEmpty(channelName))
                config.channel = channelName
            val userId = AccountManager.getInstance().accountUserID
            // The account user id is used as the nick only when logged in; otherwise reports carry
            // no user.
            if (!TextUtils.isEmpty(userId)) config.userNick = userId
            config.application = context
            config.context = context.applicationContext
            config.rsaPublicKey = AliHaKey.getEmasRsaPublicKey()
            // Plugins and the log level are all registered before start so they take effect with
            // this config.
            AliHaAdapter.getInstance().addPlugin(Plugin.apm)
            AliHaAdapter.getInstance().addPlugin(Plugin.networkmonitor)
            //设置日志level
            TLogService.updateLogLevel(TLogLevel.VERBOSE)
            // 启动日志监控
            AliHaAdapter.getInstance().addPlugin(Plugin.tlog)
            AliHaAdapter.getInstance().openDebug(false)
            AliHaAdapter.getInstance().start(config)
            MyLog.info("ServiceInit==aliyunEmas====init")
        } catch (ex: Exception) {
            MyLog.info("ServiceInit==aliyunEmas====Exception=" + ex.message)
        }

    }
}
