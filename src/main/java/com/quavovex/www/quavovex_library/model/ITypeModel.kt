package com.quavovex.www.quavovex_library.model

/**
 * A helpImgRes of 0 means there is no image; helpTextRes2 is shown only when present.
 */
interface ITypeModel {
    var type: Int //通用表示类型
    var name: String
    val isNotShowHelpSeeMore: Boolean //帮助页下是否显示查看更多
    val helpTextRes1: Int //帮助文本
    val helpTextRes2: Int //帮助文本,如果有就显示,没有不显示
    val helpImgRes: Int //帮助图片资源ID  0 表示无
    var isShowQuery: Boolean // 查询页面是否有值显示
    fun isShowHelpExampleTitle() : Boolean
    fun clickQuery()
}
