package com.quavovex.module.fund.child.adapter;

/**
 * 显示余额和隐藏余额的开关管理器
 */
public class IShowMoney {

    /**
     * Shared mutable flag visible to every fund page; it has no synchronization.
     */
    public static boolean isOnScroll = false;


}
