package com.quavovex.www.quavovex_library.eventbus;

/**
 * U本位 合约单位模式切换 Event Bus
 */
public class UContractUnitChangeMsg {
}
