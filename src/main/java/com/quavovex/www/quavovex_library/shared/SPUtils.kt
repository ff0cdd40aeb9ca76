package com.quavovex.www.quavovex_library.shared

import android.content.Context
import android.content.SharedPreferences
import com.frank.www.base_library.application.BaseApplication
import com.google.gson.Gson

 /**
  * Preferences helper; each call picks the file newFileName, or "config" when it is null, in
  * private mode.
  */
 object SPUtils {

    private val defaultFileName = "config"
    private val mContext: Context
        get() = BaseApplication.getContext()

    /**
     * Every call overwrites this shared field, so it only holds whichever file was opened last.
     */
    private var mPrefs: SharedPreferences? = null

       @JvmOverloads
       fun getBoolean(
           key: String,
           value: Boolean,
           newFileName: String? = null,
           context: Context = mContext
       ): Boolean {

        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        return mPrefs!!.getBoolean(key, value)
    }

    // doubles are stored as strings
       @JvmOverloads
       fun getDouble(
           key: String,
           value: Double,
           newFileName: String? = null,
           context: Context = mContext
       ): Double {
        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        return mPrefs!!.getString(key, value.toString())!!.toDouble()
    }

       @JvmOverloads
       fun getFloat(
           key: String,
           value: Float,
           newFileName: String? = null,
           context: Context = mContext
       ): Float {

        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        return mPrefs!!.getFloat(key, value)
    }

       @JvmOverloads
       fun getInt(
           key: String,
           value: Int,
           newFileName: String? = null,
           context: Context = mContext
       ): Int {

        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        return mPrefs!!.getInt(key, value)
    }

       @JvmOverloads
       fun getLong(
           key: String,
           value: Long,
           newFileName: String? = null,
           context: Context = mContext
       ): Long {

        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        return mPrefs!!.getLong(key, value)
    }

       @JvmOverloads
       fun getString(
           key: String,
           value: String,
           newFileName: String? = null,
           context: Context = mContext
       ): String {
        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        // The default is non-null, so this only yields null when the key stores null.
        return mPrefs!!.getString(key, value)!!
    }


       @JvmOverloads
       fun put(key: String, value: Any?, newFileName: String? = null, context: Context = mContext) {

        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        // Null removes the key, but remove gets no context argument, so it always uses the
        // application context even when a different one was passed in.
        if (value == null) {
            remove(key, newFileName)
            return
        }
        // The typed branches match what the getters expect; a Double is written as its string, so
        // read it with getDouble and not getFloat.
        if (value is Boolean)
            mPrefs!!.edit().putBoolean(key, (value as Boolean?)!!).apply()
        else if (value is Int)
            mPrefs!!.edit().putInt(key, (value as Int?)!!).apply()
        else if (value is Long)
            mPrefs!!.edit().putLong(key, (value as Long?)!!).apply()
        else if (value is String)
            mPrefs!!.edit().putString(key, (value as String?)!!).apply()
        else if (value is Float)
            mPrefs!!.edit().putFloat(key, (value as Float?)!!).apply()
        else if (value is Double)
            mPrefs!!.edit().putString(key, (value as Double?)!!.toString()).apply()
        else
            mPrefs!!.edit().putString(key, Gson().toJson(value)).apply()
    }

       @JvmOverloads
       fun remove(name: String, newFileName: String? = null, context: Context = mContext) {
        // apply writes asynchronously, so a read right after it still sees the in-memory value.
        mPrefs = context.getSharedPreferences(newFileName ?: defaultFileName, Context.MODE_PRIVATE)
        mPrefs!!.edit().remove(name).apply()
    }

}
