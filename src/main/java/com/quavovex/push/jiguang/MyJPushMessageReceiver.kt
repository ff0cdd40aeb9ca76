package com.quavovex.push.jiguang

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * Receives JPush operation results and forwards each one unchanged to the TagAliasOperatorHelper
 * singleton.
 */
class MyJPushMessageReceiver : JPushMessageReceiver() {

    /**
     * Both arguments are nullable and are passed through without checks, so the helper must handle
     * null.
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)

    }

    /**
     * Result of a tag check, forwarded to the same helper as the other callbacks.
     */
    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)

    }

    /**
     * Mobile number binding result, forwarded without changes.
     */
    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage)

    }

    /**
     * Tag add, delete or set result, forwarded without changes.
     */
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)

    }


}
