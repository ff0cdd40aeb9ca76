package com.quavovex.module.trade.spot.model

import com.quavovex.www.quavovex_library.model.ITypeModel

abstract class OperationChooseModel(override var name: String, override var type: Int) : ITypeModel{

    override var isShowQuery: Boolean = false

    override fun clickQuery() {

    }

    /*点击条目系统的回调*/
    var clickItem:(()->Unit)? = null
}
