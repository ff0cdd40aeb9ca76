package com.quavovex.www.quavovex_library.component.quavovex_fund.bean

/**
 * Has no fields or members.
 */
class ContractAssetPushAll
