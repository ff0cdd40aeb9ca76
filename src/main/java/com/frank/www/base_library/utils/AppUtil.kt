package com.frank.www.base_library.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.config.Channel

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

/**
 * app 工具类
 */
object AppUtil {
    var TAG = "AppUtils"
    private val activityMap: HashMap<String, Activity> = HashMap()
    private var activityNum = 0
    private val callbacks = ArrayList<LifeCycleCallback>()

    /**
     * 渠道值
     */
    @JvmStatic
    fun getChannelValue(): String {
        val context = BaseApplication.getContext()
        val appInfo: ApplicationInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val channel = appInfo.metaData.getString("UMENG_CHANNEL")
        return channel ?: "box_a"
    }

    /**
     * 渠道对应 后台用
     */
    @JvmStatic
    fun getDeviceTypeValue(): Int {
        return when (getChannelValue()) {
            Channel.box_a.name -> {
                Channel.box_a.value
            }
            Channel.box_b.name -> {
                Channel.box_b.value
            }
            Channel.boxpro_hw.name -> {
                Channel.boxpro_hw.value
            }
            Channel.boxpro.name -> {
                Channel.boxpro.value
            }
            else -> {
                -1
            }
        }
    }

    /**
     * 获取包名
     */
    @JvmStatic
    fun getPackageNamme(): String {
        return BaseApplication.getContext().applicationInfo.packageName
    }

    internal fun add(activity: Activity) {
        activityMap[activity.toString()] = activity
    }

    fun addAppLifecycleCallback(callback: LifeCycleCallback) {
        callbacks.add(callback)
    }

    /**
     * 带回应用界面
     */
    fun bringAppFront(context: Context): Boolean {
        val mActivityManager = context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val mList = mActivityManager.getRunningTasks(3)
        for (runningTaskInfo in mList) {
            if (context.packageName == runningTaskInfo.topActivity!!.packageName) {
                mActivityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                return true
            }
        }
        return false
    }

    /**
     * 退出app
     */
    fun exitApp() {
        removeAll()
        exitProcess(0)
    }

    internal fun getLifeCycleCallbacks(): ArrayList<LifeCycleCallback> {
        return callbacks
    }

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(AppAcCallbacks())
    }

    fun isDestroy(mActivity: Activity?): Boolean {
        return when(mActivity) {
            null -> true
            else ->mActivity.isFinishing ||
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) mActivity.isDestroyed else false
        }
    }

    fun isForeground(): Boolean {
        return activityNum > 0
    }

    internal fun remove(activity: Activity) {
        activityMap.remove(activity.toString())
    }

    fun removeAll() {
        for (activity in activityMap.values) {
            activity.finish()
        }
    }

    class AppComponentCallbacks(context: Context) : ComponentCallbacks {
        private var mLocale: Locale = context.applicationContext.resources.configuration.locale.clone() as Locale

        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.locale == mLocale) {
                mLocale = newConfig.locale.clone() as Locale
            } else {
                exitApp()
            }
        }

        override fun onLowMemory() {}
    }

    class AppAcCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            if (activityNum == 0) {
                for (callback in getLifeCycleCallbacks()) {
                    callback.onAppForeground()
                }
            }
            activityNum++
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            activityNum--
            if (activityNum == 0) {
                for (callback in getLifeCycleCallbacks()) {
                    callback.onAppBackground()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            remove(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    interface LifeCycleCallback {
        fun onAppBackground()
        fun onAppForeground()
    }
}
