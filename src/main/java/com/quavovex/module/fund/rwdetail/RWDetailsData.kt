package com.quavovex.module.fund.rwdetail

//用于 简洁版的 recycleview 的数据
data class RWDetailsData(
        var data: List<Any>?
)
