package com.quavovex.www.module_kline.widget.kline

import com.quavovex.privolix.data.bean.KLineData
import com.quavovex.www.module_kline.model.RawDataItem

/**
 * Keeps the input order and makes one item per entry; empty input gives an empty list. Prices and
 * volume become Float, so they lose precision.
 */
fun java.util.ArrayList<KLineData>.toKLineRawData(): List<RawDataItem> {
    val items = ArrayList<RawDataItem>()
    this.forEach { data ->
        items.add(
            RawDataItem(
                data.time,
                data.open.toFloat(),
                data.high.toFloat(),
                data.low.toFloat(),
                data.close.toFloat(),
                data.volume.toFloat()
            )
        )
    }
    return items
}
