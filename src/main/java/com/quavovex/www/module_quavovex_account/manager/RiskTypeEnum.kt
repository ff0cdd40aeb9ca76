package com.quavovex.www.module_quavovex_account.manager

/**
 * type is the lowercase string value for each kind of verification.
 */
enum class RiskTypeEnum(var type: String) {
    /**
     * 滑动
     */
    SLIDE("slide"),

    /**
     * 文字点触
     */
    CLICK("click"),

    /**
     * 无感验证
     */
    FULLPAGE("fullpage"),

    /**
     * 其他
     */
    OTHER("other")
}
