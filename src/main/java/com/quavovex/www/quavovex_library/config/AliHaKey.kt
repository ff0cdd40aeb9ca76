package com.quavovex.www.quavovex_library.config

import com.frank.www.base_library.application.BaseApplication

object AliHaKey {

    @JvmStatic
    fun getEmasAppKey(): String {
        // The package name decides which key set is used; any package other than the two listed
        // gets the default values.
        val packageName = BaseApplication.getContext().packageName
        return when {
            "com.box.cc" == packageName ->

                "YOUR_EMAS_APP_KEY_CC"
            "com.box.pro" == packageName ->

                "YOUR_EMAS_APP_KEY_PRO"
            else -> "YOUR_EMAS_APP_KEY_DEFAULT"
        }

    }

    /**
     * Must branch on the same package names as getEmasAppKey, or a key and secret from different
     * apps get paired.
     */
    @JvmStatic
    fun getEmasAppSecret(): String {
        val packageName = BaseApplication.getContext().packageName
        return if ("com.box.cc" == packageName) {
            "YOUR_EMAS_APP_SECRET_CC"
        } else if ("com.box.pro" == packageName) {
            "YOUR_EMAS_APP_SECRET_PRO"
        } else
            "YOUR_EMAS_APP_SECRET_DEFAULT"

    }

    /**
     * Same three-way choice as the key and secret; all three getters must stay in step.
     */
    @JvmStatic
    fun getEmasRsaPublicKey(): String {
        val packageName = BaseApplication.getContext().packageName

        return when {
            "com.box.cc" == packageName ->

                "YOUR_EMAS_RSA_PUBLIC_KEY_CC"

            "com.box.pro" == packageName ->

                "YOUR_EMAS_RSA_PUBLIC_KEY_PRO"


            else -> "YOUR_EMAS_RSA_PUBLIC_KEY_DEFAULT"

        }

    }

}
