package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity
import com.quavovex.module.trade.bot.create.maker.BotMakerCreateActivity
import com.quavovex.module.trade.bot.grid.InfiniteGridActivity
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity

/**
 * Class: [BotListItemView]
 * Description: bot list item view
 */
public class BotListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Chosen once from the bot_item_type XML attribute during construction; assigning it later
     * does not re-run initView, so the icon, texts, ranks and click target stay as they were.
     */
    var type: Int = 0

    init {
        // initAttrs must run before initView, since initView branches on type; in the other order
        // every item would render with the default 0.
        this.initAttrs(attrs)
        this.initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Without XML attributes, such as when created from code, type keeps its default 0 and the
        // view shows the type 0 bot.
        if (null == attrs) {
            return
        }

        context.obtainStyledAttributes(attrs, R.styleable.BotListItemView).also {
            // The current value serves as the fallback, so an omitted attribute leaves type at 0.
            type = it.getInt(R.styleable.BotListItemView_bot_item_type, type)
            // The TypedArray is recycled right after the single read it is needed for.
            it.recycle()
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.btr_item_bot_list, this)
        // Handled types are 0, 1, 2, 4, 5 and 6; there is no branch for 3, and any unhandled value
        // leaves the inflated layout's defaults in place.
        when (type) {
            0 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_tansfer)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.btr_bot_arbitrage)
                findViewById<TextView>(R.id.tv_bot_detail).text = context.getString(R.string.btr_bot_arbitrage_hint)
                // Each rank is fill, half and empty star counts that add up to five, for example
                // 5, 0, 0 is five full stars and 2, 0, 3 is two full and three empty.
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(5, 0, 0)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(2, 0, 3)

                // Only one of flag_1 and flag_2 is shown per type: flag_1 holds the coin text,
                // flag_2 the contract text.
                findViewById<TextView>(R.id.flag_2).visibility = View.GONE
                findViewById<TextView>(R.id.flag_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).text = resources.getString(R.string.trade_coin_text)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_treasure)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.btr_bot_invest)
                findViewById<TextView>(R.id.tv_bot_detail).text = context.getString(R.string.btr_bot_invest_hint)
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(4, 1, 0)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(3, 0, 2)

                findViewById<TextView>(R.id.flag_2).visibility = View.GONE
                findViewById<TextView>(R.id.flag_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).text = resources.getString(R.string.trade_coin_text)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_grid)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.btr_bot_grid_trade)
                findViewById<TextView>(R.id.tv_bot_detail).text = context.getString(R.string.btr_bot_grid_trade_hint)
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(3, 0, 2)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(4, 0, 1)

                findViewById<TextView>(R.id.flag_2).visibility = View.GONE
                findViewById<TextView>(R.id.flag_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).text = resources.getString(R.string.trade_coin_text)
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_grid_contract)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.btr_bot_c_gild)
                findViewById<TextView>(R.id.tv_bot_detail).text = context.getString(R.string.btr_bot_c_gild_detail)
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(2, 0, 3)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(5, 0, 0)

                findViewById<TextView>(R.id.flag_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).visibility = View.GONE
                findViewById<TextView>(R.id.flag_2).text = resources.getString(R.string.main_nav_contract)
            }
            5 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_grid_infinite)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.btr_title_unlimit_gird)
                findViewById<TextView>(R.id.tv_bot_detail).text = context.getString(R.string.btr_bot_infinite_gild_detai)
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(4, 0, 1)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(3, 0, 2)

                findViewById<TextView>(R.id.flag_2).visibility = View.GONE
                findViewById<TextView>(R.id.flag_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).text = resources.getString(R.string.trade_coin_text)

            }
            6 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_bot_maker)
                findViewById<TextView>(R.id.tv_bot_name).text = context.getString(R.string.bot_list_maker_title)
                // This type has no detail text, so the field is cleared rather than left with the
                // layout's default.
                findViewById<TextView>(R.id.tv_bot_detail).text = ""
                findViewById<BotRankView>(R.id.view_stable_rank).setRank(3, 0, 2)
                findViewById<BotRankView>(R.id.view_income_rank).setRank(5, 0, 0)

                findViewById<TextView>(R.id.flag_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.flag_1).visibility = View.GONE
                findViewById<TextView>(R.id.flag_2).text = resources.getString(R.string.main_nav_contract)
            }
        }
        // The click handler is attached only when the layout shows iv_create_bot as visible at
        // this point; changing that icon's visibility later does not add or remove it.
        if (findViewById<ImageView>(R.id.iv_create_bot).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.lyt_root).setOnClickListener {
                // This must cover the same type values as the branch above; a type missing here
                // leaves the row clickable with no effect.
                when (type) {
                    0 -> {
                        BotArbitrageCreateActivity.start(context)
                    }
                    1 -> {
                        BotInvestCreateActivity.start(context)
                    }
                    2 -> {
                        GridCreateActivity.start(context)
                    }
                    4 -> {
                        ContractGridCreateV2Activity.start(context)
                    }
                    5 -> {
                        InfiniteGridActivity.start(context)
                    }
                    6->{
                        BotMakerCreateActivity.start(context)
                    }
                }
            }
        }
    }
}
