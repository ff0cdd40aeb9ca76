package com.quavovex.push.jiguang

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.JpushUtils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.MyLog

class PushManager {

    /**
     * Becomes true only after JPush init returns without an exception, so a disabled switch or a
     * failed init leaves it false.
     */
    private var hasInit = false

    companion object {
        val instance: PushManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PushManager()
        }

    }


    /**
     * Returns an empty string before a successful init, and also when the SDK returns null.
     */
    fun getRegistrationID(context: Context): String {
        return if (!hasInit) "" else JPushInterface.getRegistrationID(context) ?: ""
    }

    fun initPush(context: Context) {

        // When the JiGuang switch is off, nothing is initialised and hasInit stays false.
        if (!FunctionSwitchManager.getInstance().isJiGuangFunctionOpen()) {
            return
        }

        try {
            JPushInterface.setDebugMode(false)
            JPushInterface.init(context)
            // Called after init so the SDK's own crash handler is turned off.
            JPushInterface.stopCrashHandler(context)

            // Alias and tags are bound 4 seconds after init, on the main thread. The user ID is
            // read when the timer fires, not when init runs.
            Handler(Looper.getMainLooper()).postDelayed({
                MyLog.debug("initPush===registrationId=${JPushInterface.getRegistrationID(context)}")
                val userID = AccountManager.getInstance().accountUserID
                if (!TextUtils.isEmpty(userID)) {
                    // toLong throws NumberFormatException for a non-numeric ID. That happens in
                    // the posted task, outside the surrounding try.
                    JpushUtils.setAlias(context, userID.toLong())
                    JpushUtils.setAlertTags(JpushUtils.TagType.ADD, context, userID)
                }
            }, 4 * 1000L)

            hasInit = true
            MyLog.info("ServiceInit==PushManager====init")
        } catch (e: Exception) {
            MyLog.info("ServiceInit==PushManager====Exception=${e.message}")
        }
    }

    /**
     * Passes the user's consent choice straight to JCollectionAuth. It works whether or not push
     * was initialised.
     */
    fun setAuth(context: Context, isAgree: Boolean) {
        JCollectionAuth.setAuth(context, isAgree)
    }
}
