package com.quavovex.module.fund.bean

/**
 * Frozen detail response: each result entry pairs a cmd with its frozen records.
 */
class FrozenDetailBean {

    private var result: List<ResultBeanX>? = null

    fun getResult(): List<ResultBeanX>? = result

    fun setResult(result: List<ResultBeanX>) {
        this.result = result
    }

    class ResultBeanX {

        var cmd: String? = null
        var result: List<DetailsOfFrozenBean>? = null

    }
}
