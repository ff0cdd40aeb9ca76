package com.quavovex.www.module_kline.utils

import android.content.Context

import androidx.annotation.Keep

import com.frank.www.base_library.application.BaseApplication
import com.google.gson.Gson

class KLineGlobalSetting {
    /**
     * Keep的用处: 开启Proguard备忘
     */
    @Keep
    var timeInterval: Int = 3
        set(value) {
            if (value == field) return
            field = value
            save()
        }

    @Keep
    var mainIndicatorName: String? = "MA"
        set(value) {
            if (value == field) return
            field = value
            save()
        }

    @Keep
    var indicatorName: String? = "MACD"
        set(value) {
            if (value == field) return
            field = value
            save()
        }

    fun save() {
        val sp = BaseApplication.getContext()
            .getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)

        sp.edit().apply {
            putString(dsName, Gson().toJson(this@KLineGlobalSetting))
            apply()
        }
    }

    companion object {
        private const val SP_FILENAME = "kline_setting"
        private const val dsName = "ds0"

        private val sKLineGlobalSetting = load()

        fun get(): KLineGlobalSetting {
            return sKLineGlobalSetting
        }

        fun load(): KLineGlobalSetting {
            val sp = BaseApplication.getContext()
                .getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)

            val json = sp.getString(dsName, "")

            return try {
                Gson().fromJson(json, KLineGlobalSetting::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                KLineGlobalSetting().apply { save() }
            }
        }
    }
}
