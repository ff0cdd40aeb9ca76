package com.quavovex.module.fund.activity.pie

import com.quavovex.module.fund.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Title rows come only from the layout; convert binds nothing, so the row shows the same content
 * every time.
 */
class CoinTitleItemDelagate : ItemViewDelegate<Any> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_item_coin_title_pie
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is PieCoinTitleBean
    }

    override fun convert(holder: ViewHolder, o: Any?, position: Int) {

    }


}
