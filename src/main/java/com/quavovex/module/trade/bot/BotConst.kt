package com.quavovex.module.trade.bot

const val INSTANCE_ID = "instance_id"
const val INSTANCE_STATE = "instance_state"
const val INSTANCE_NAME = "instance_name"
const val IS_SUSPEND = "is_suspend" //跟单是否关闭
/**
 * The stored key is spelled "run_dyas"; code that reads this value must use the constant rather
 * than retyping the text.
 */
const val RUN_DAYS = "run_dyas" //运行天数

const val FOLLOW_ID = "follow_id" //高手id
const val FOLLOW_AVATAR = "follow_avatar" //高手头像
const val FOLLOW_NICK_NAME = "follow_nick_name" //高手昵称
const val FOLLOW_BONUS_RATE = "bonusRate" //高手的分佣率
const val FOLLOW_DESC = "follow_desc" //跟单描述
