package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.quavovex.module.trade.R

/**
 * Class: [BotRankView]
 * Description: bot rank view
 */
public class BotRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read once from XML at construction and rebuilt only through setRank; assigning these fields
     * directly does not refresh the stars.
     */
    var fill: Int = 0
    var half: Int = 0
    var empty: Int = 0

    init {
        this.initAttrs(attrs)
        this.initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (null == attrs) {
            return
        }

        context.obtainStyledAttributes(attrs, R.styleable.BotRankView).also {
            fill = it.getInt(R.styleable.BotRankView_brv_fill_star, fill)
            half = it.getInt(R.styleable.BotRankView_brv_half_star, half)
            empty = it.getInt(R.styleable.BotRankView_brv_empty_star, empty)
            it.recycle()
        }

        // Set here, so a view built without attributes returns early and never gets this call,
        // keeping the LinearLayout default orientation.
        orientation = HORIZONTAL
    }

    private fun initView() {
        // Old stars are cleared first so that repeated setRank calls replace the stars instead of
        // adding to them.
        removeAllViews()

        val inflater = LayoutInflater.from(context)

        // Stars are added in a fixed order of full, half, then empty; a count of zero or less adds
        // none of that kind.
        for (i in 0 until fill) {
            // attachToRoot is false so each star picks up this view's layout params but is added
            // only through the addView below.
            inflater.inflate(R.layout.btr_widget_bot_star, this, false).also {
                (it as ImageView).setImageResource(R.drawable.ic_star_fill)
                this.addView(it)
            }
        }

        for (i in 0 until half) {
            inflater.inflate(R.layout.btr_widget_bot_star, this, false).also {
                (it as ImageView).setImageResource(R.drawable.ic_star_half_fill)
                this.addView(it)
            }
        }

        for (i in 0 until empty) {
            inflater.inflate(R.layout.btr_widget_bot_star, this, false).also {
                (it as ImageView).setImageResource(R.drawable.ic_star)
                this.addView(it)
            }
        }
    }

    /**
     * Sets all three counts together and rebuilds the row in one pass.
     */
    fun setRank(fill: Int, half: Int, empty: Int) {
        this.fill = fill
        this.half = half
        this.empty = empty
        initView()
    }
}
