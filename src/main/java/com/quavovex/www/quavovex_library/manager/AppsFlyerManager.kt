package com.quavovex.www.quavovex_library.manager

import android.content.Context
import android.text.TextUtils
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.AppUtil
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.MyLog

/**
 * Every public call returns early until init succeeds, so nothing reaches AppsFlyerLib while it is
 * off or failed.
 */
object AppsFlyerManager {

    private val af_dev_key:String = "YOUR_APPSFLYER_DEV_KEY"

    private var hasInit: Boolean = false

    @JvmStatic
    fun setUserId(userId:String?){
        if (!hasInit) return
        if (!TextUtils.isEmpty(userId)){
            AppsFlyerLib.getInstance().setCustomerUserId(userId)
        }
    }

    @JvmStatic
    fun signupEvent(context: Context){
        if (!hasInit) return
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration",null,null)
    }

    /**
     * Returns an empty string, never null, both before init and when the SDK has no id yet.
     */
    fun getAppsFlyerId(): String {
        if (!hasInit) return ""
        return (AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.getContext()) ?:"")
    }

    fun init() {
        if (hasInit) return
        // Only the com.box.pro package reports to AppsFlyer; other builds leave hasInit false.
        if (!TextUtils.equals("com.box.pro", AppUtil.getPackageNamme())) return
        if (!FunctionSwitchManager.getInstance().isAppsFlyerOpen()) return
        try{
            AppsFlyerLib.getInstance().setDebugLog(false)
            val userId = AccountManager.getInstance().accountUserID
            // With a known user, the SDK is told to hold events until the customer id arrives,
            // which setCustomerIdAndLogSession supplies after start.
            if(!TextUtils.isEmpty(userId))
                AppsFlyerLib.getInstance().waitForCustomerUserId(true)
            AppsFlyerLib.getInstance().setCollectOaid(true)
            AppsFlyerLib.getInstance().init(af_dev_key, MyAppsFlyerConversionListener(),
                BaseApplication.getContext())
            AppsFlyerLib.getInstance().start(BaseApplication.getContext())
            if(!TextUtils.isEmpty(userId))
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userId,BaseApplication.getContext())
            // Set only after every step succeeds, so an exception lets a later init call retry.
            hasInit = true
            MyLog.info("ServiceInit==AppsFlyer====hasInit")
        }catch (ex:Exception){
            MyLog.info("ServiceInit==AppsFlyer====Exception=" + ex.message)
        }
    }



    fun updateServerUninstallToken(token:String){
        if (!hasInit) return
        AppsFlyerLib.getInstance().updateServerUninstallToken(BaseApplication.getContext(),token)
    }


    class MyAppsFlyerConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
        }

        override fun onAppOpenAttribution(conversionDataMap: MutableMap<String, String>?) {
        }

        override fun onConversionDataFail(s: String?) {
        }

        override fun onAttributionFailure(s: String?) {
        }
    }
}
