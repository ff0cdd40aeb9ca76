package com.quavovex.module.trade.bot.home.child.hedge.event;

/**
 * 套保提取收益成功
 */
public class HedgeProfitExtractEvent {
}
