package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.market

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.module_quavovex_account.R
import com.frank.www.base_library.base_interface.BaseCallback

class RecPairView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Start as non-null defaults; initAttrs turns a missing attribute back into "" so the non-null
     * assertions in initView always hold.
     */
    private var mCoinSymbol : String? = ""
    private var mCoinName : String? = ""
    private var mPairId : String? = "0"

    private var mOnCheckedChangeListener: BaseCallback<Boolean>? = null

    private var isCheck : Boolean = true

    fun setInfo(coin : String, name : String, pairId : String) {
        this.mCoinSymbol = coin
        this.mCoinName = name
        this.mPairId = pairId

        findViewById<TextView>(R.id.tv_rec_pair_coin_symbol).text = AliasManager.getAliasSymbol(coin)
        findViewById<TextView>(R.id.tv_rec_pair_coin_name).text = name
    }

    fun getCoinSymbol() : String? {
        return mCoinSymbol
    }

    fun getPairId() : String? {
        return mPairId
    }

    fun getTvRecPriceLimit() : TextView {
        return findViewById(R.id.tv_rec_price_limit)
    }

    fun getTvRecPriceCurrency() : TextView {
        return findViewById(R.id.tv_rec_price_currency)
    }

    fun isCheck() : Boolean {
        // A view detached from its parent never counts as checked, whatever its own flag says.
        return isCheck && parent != null
    }

    fun getFavStatus() : String {
        // Favorite status as the string flag "1" or "0".
        return if (isCheck()) "1" else "0"
    }

    fun setCheck(isC: Boolean) {
        // Changes only the flag; the checkmark image and the listener are not updated here.
        this.isCheck = isC
    }

    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BacRecPairView)
        val indexCount = obtainStyledAttributes.indexCount
        for (i in 0 until indexCount) {
            when (val index = obtainStyledAttributes.getIndex(i)) {
                R.styleable.BacRecPairView_bac_rec_coin_symbol -> this.mCoinSymbol = obtainStyledAttributes.getString(index)

                R.styleable.BacRecPairView_bac_rec_coin_name -> this.mCoinName = obtainStyledAttributes.getString(index)

                R.styleable.BacRecPairView_bac_rec_pair_id -> this.mPairId = obtainStyledAttributes.getString(index)

                else -> {
                }
            }
        }
        if (this.mCoinSymbol == null) {
            this.mCoinSymbol = ""
        }
        if (this.mCoinName == null) {
            this.mCoinName = ""
        }
        if (this.mPairId == null) {
            this.mPairId = ""
        }
        // The TypedArray is recycled only after every attribute has been read.
        obtainStyledAttributes.recycle()
    }

    private fun initView() {
        View.inflate(context, R.layout.bac_widget_rec_pair, this)
        // Pushes the XML values into the child views, which exist only after the inflate above.
        setInfo(this.mCoinSymbol!!, this.mCoinName!!, this.mPairId!!)
        setOnClickListener {
            // Each click toggles the state, swaps the checkmark icon, then reports the new state
            // to the listener if one is set.
            isCheck = !isCheck
            findViewById<ImageView>(R.id.iv_rec_pair_mark).setImageResource(if(isCheck)R.drawable.ic_checkmark_selected_20x20_blue else R.drawable.ic_checkmark_unselected_20x20_tc_tertiary)
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener!!.callback(isCheck)
            }
        }
    }

    init {
        // Attributes must be read before initView, which displays them.
        this.initAttrs(attrs)
        this.initView()
    }

    /**
     * 选中改变监听
     * @param onCheckedChangeListener
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: BaseCallback<Boolean>) {
        this.mOnCheckedChangeListener = onCheckedChangeListener
    }

}
