package com.quavovex.www.quavovex_library.shared

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.frank.www.base_library.application.BaseApplication
import com.google.gson.Gson

class SpUserSetting {
    @Keep
    var isSkipBot = false
        get() {
            // While the shared flag is set, this getter always reports true and also stores true
            // in this object through the setter.
            val result = SharedUserUtils.shouldSkipFollowBotAgreement()
            if (result) {
                isSkipBot = true
                return result
            }
            return field
        }
        set(skipBot) {
            // Setting an unchanged value skips the write to SharedPreferences.
            if (skipBot==field){
                return
            }
            field = skipBot
            save()
        }

    @Keep
    var userId: String? = null

    fun save() {
        val sp = BaseApplication.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        val json = Gson().toJson(this)
        // The JSON is stored under userId as its key, so userId must be set first. Objects from
        // load always have it set.
        editor.putString(userId, json)
        editor.apply()
    }

    companion object {
        const val SP_FILENAME = "global_user_setting"

        fun load(userId: String): SpUserSetting {
            val sp = BaseApplication.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)
            var json = sp.getString(userId, "")
            if (!TextUtils.isEmpty(json)) {
                val result = Gson().fromJson(json, SpUserSetting::class.java)
                // Stored JSON without a userId is treated as missing and replaced with a fresh
                // default.
                if (result?.userId != null) {
                    return result
                }
            }
            val result = SpUserSetting()
            result.userId = userId
            result.save()
            return result
        }
    }
}
