package com.quavovex.www.quavovex_library.model

data class CTAParam(
    var `default`: String = "",
    var max: Double = 0.0,
    var min: Double = 0.0,
    var param_name: String = "",//参数变量名称
    var name: String = "",
    var type: String = "",
    var in_list: ArrayList<String> = arrayListOf()
)
