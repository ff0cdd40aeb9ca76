package com.quavovex.www.quavovex_library.search.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.widget.AutoSizeTextView
import com.quavovex.www.quavovex_library.widget.FavoriteView
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SearchContentDelagate : ItemViewDelegate<Any> {
    val mOnclick: View.OnClickListener
    lateinit var mContext: Context

    constructor(context: Context, click: View.OnClickListener) {
        mContext = context
        mOnclick = click
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_coin_option_child
    }

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is MarketBean.ResultBean
    }


    /**
     * Width available to the symbol text: 65% of the screen width minus 136dp, e.g. (1080 - 408) *
     * 0.65 = 436.8 px at 3x density. Computed once per delegate.
     */
    private val symbolTextParentWidth by lazy {
        (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2Px(
            mContext, 136f
        )) * 0.65f
    }
    /**
     * Loaded lazily from the application context and reused for every bound row.
     */
    private val symbolTextPresetTextSizes by lazy {
        AutoSizeTextView.getDimensionArray(BaseApplication.getContext(), R.array.text_preset_size_max_17)
    }


    /**
     * One dialog per delegate, shared by all FavoriteViews in the list.
     */
    val mProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(viewHolder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is MarketBean.ResultBean) {
            return
        }
        val item = bean
        // Each bind resets the page label and pair so a recycled FavoriteView acts on the current
        // item.
        viewHolder.getView<FavoriteView>(R.id.item_coin_option_child_favorites_img).apply {
            setmProgressDialog(mProgressDialog)
            setPage("搜索")
            tokenPair = item.slashPair
        }

        val quavovexProduct: QuavovexProduct = QuavovexProduct.getInstance(item.pair_type)
        val url = quavovexProduct.getCoinIconUrl(
            item.slashPair
        )
        Glide.with(mContext)
            .load(url)
            .placeholder(
                R.drawable.vector_token_placeholder
            )
            .into(viewHolder.getView<View>(R.id.item_coin_optionchild_coin_logo_tv) as ImageView)

        // The click listener reads the bound item back from the row's tag.
        viewHolder.itemView.tag = item
        viewHolder.itemView.setOnClickListener(mOnclick)

        val tagetCurrency = item.currency_symbol
        val coinType = item.coin_symbol
        val itemSymbol = quavovexProduct.getItemSymbol(coinType, tagetCurrency)
        val text = itemSymbol
        viewHolder.setText(R.id.item_coin_option_child_coin_tv, text)
        viewHolder.setText(
            R.id.item_coin_option_child_currency_tv,
            quavovexProduct.getItemCurrency(tagetCurrency)
        )

        // New coins show their listing time and an open-trading label in place of price and
        // change, using the secondary color.
        if (item.isNewCoin) {
            viewHolder.setText(
                R.id.item_coin_optionchild_price_tv,
                DateUtils.formatLong(item.onLineTime, "MM.dd HH:mm")
            )
            viewHolder.setText(R.id.item_coin_option_child_percent_tv, mContext.getString(R.string.lab_open_trading))
            viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, ContextCompat.getColor(mContext, R.color.tc_secondary))
        } else {
            viewHolder.setText(R.id.item_coin_optionchild_price_tv, item.last)
            val percent = item.percent
            // Any minus sign in the percent string counts as a fall; everything else, including
            // "0.00%", is drawn as a rise.
            if (percent.contains("-")) {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcFallColor())
                viewHolder.getView<View>(R.id.view).setBackgroundResource(KResManager.getFallResRadius2())
            } else {
                viewHolder.setTextColor(R.id.item_coin_option_child_percent_tv, KResManager.getTcRiseColor())
                viewHolder.getView<View>(R.id.view).setBackgroundResource(KResManager.getRiseResRadius2())
            }

            viewHolder.setText(
                R.id.item_coin_option_child_percent_tv,
                percent
            )
        }

        // Runs after the symbol text is set so the size fits the new text within the fixed width.
        AutoSizeTextView.setAutoSize(viewHolder.getView<TextView>(R.id.item_coin_option_child_coin_tv),symbolTextParentWidth,symbolTextPresetTextSizes)

    }


}
