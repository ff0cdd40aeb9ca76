package com.quavovex.push.jiguang

import android.content.Context
import cn.jpush.android.api.JPushMessage

/**
 * One shared receiver of JPush operation results: tag results go to the screen that set the callback
 * (errorCode 0 = done, else a failure with the code).
 */
class TagAliasOperatorHelper private constructor() {

    interface CallBack {
        fun onTagFail(msg: String)
        fun onTagSuc()
    }

    private var mCallBack: CallBack? = null

    fun setmCallBack(callBack: CallBack?) {
        mCallBack = callBack
    }

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) = reportTag(jPushMessage)

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) = reportTag(jPushMessage)

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {}

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {}

    private fun reportTag(jPushMessage: JPushMessage?) {
        val callBack = mCallBack ?: return
        val code = jPushMessage?.errorCode ?: -1
        if (code == 0) callBack.onTagSuc() else callBack.onTagFail("tag operation failed: $code")
    }

    companion object {
        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper = instance
    }
}
