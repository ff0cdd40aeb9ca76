package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.network.urls.ApiUrls
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.ActiveVipUserInfoBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.child.ActiveVipUserInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.widget.banner.Banner
import com.quavovex.www.module_quavovex_account.widget.banner.ScaleInTransformer
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.widget.ViewHolder
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

class BannerPresenter(val mContext: Context, val mBanner: Banner) {
    companion object {
        const val type_contract = 2
        const val type_token = 1
    }

    /**
     * Contract trade-volume thresholds by level. The entries must stay in ascending order because
     * getLevelByAmount depends on it.
     */
    private val mRequestTradeMapContract = mutableMapOf(
        Pair(1, 1000), //lv1
        Pair(2, 2000), //lv2
        Pair(3, 3000), //lv3
        Pair(4, 5000), //lv4
        Pair(5, 10000), //lv5
        Pair(6, 30000), //lv6
        Pair(7, 50000), //lv7
        Pair(8, 100000), //lv8
    )

    /**
     * Display state for one banner card, filled in by updateData. holder is the view it was last
     * bound to, or null before the first bind.
     */
    data class BannerBean constructor(val context: Context,
                                      var type: Int,
                                      var levelType: Int = 1,       //等级类型
                                      var level: Int = 1,           //当前等级
                                      var accountLevel: Int = 0,
                                      var nextLevelType: Int = 1,   //下一等级类型
                                      var nextLevel: Int = 2,       //下一级别
                                      var nextLevelTradeAmountCondition: String = "",       //下一级别 所需的交易量
                                      var nextLevelLockAmountCondition: String = "",        //下一级别 所需的锁定资产
                                      var nextLevelUsdtAmountCondition: String = "",        //下一级别 所需的资金资产
                                      var lockAmount: String = "",          //锁定资产
                                      var tradeAmount: String = "",         //交易量
                                      var usdtAmount: String = "",          //资金资产
                                      var spotJudgeType: String = "",       //现货返回条件字段
                                      var bigVipLevel: String = "-1",       //大银卡  -1 无  1 大金卡  2 大钻石卡  3 尊享卡
                                      var makerFee: String = "0",           //maker 费率
                                      var takerFee: String = "0",           //taker 费率
                                      var makerFee2: String = "0",          //币本位合约 maker 费率
                                      var takerFee2: String = "0",          //币本位合约 taker 费率
                                      var isRequestSucceed: Boolean = false,
                                      var holder: ViewHolder? = null
    ) {

        // Shortfall to the next level, clamped at zero so the tip never shows a negative amount.
        // For example, next 5000 with current 6200 gives "0".
        private fun getGap(nextAmount: String, amount: String): String {
            val decimal1 = BigDecimalUtils.getBigDecimalSafe(nextAmount)
            val decimal2 = BigDecimalUtils.getBigDecimalSafe(amount)
            val result = decimal1.subtract(decimal2)
            // toPlainString keeps large values out of exponent notation before formatting.
            return (if (result < BigDecimal.ZERO) BigDecimal.ZERO else result).toPlainString()
        }

        private fun nextLevelName(): String {
            return Account.levelName(context, nextLevelType, nextLevel)
        }
        
        val cardBgRes: Int
            get() {
                return if (type_token == type) {
                    R.drawable.bg_user_banner_token
                } else {
                    R.drawable.bg_user_banner_contract
                }
            }
        
        val title: String
            get() {
                return if (type_token == type) {
                    context.getString(R.string.trade_coin_text)
                } else {
                    context.getString(R.string.main_nav_contract)
                }
            }
        
        val ivBadgeImgRes: Int
            get() {
                return if (type_token == type) {  //币币的logo
                    when (bigVipLevel) { //大银卡  -1 无  1 大金卡  2 大钻石卡  3 尊享卡
                        "1", "2", "3" -> R.drawable.ic_token_big_vip  //token大银卡
                        else -> R.drawable.ic_token_vip //token
                    }
                } else { // 合约的logo
                    when (bigVipLevel) { //大银卡  -1 无  1 大金卡  2 大钻石卡  3 尊享卡
                        "1", "2", "3" -> R.drawable.ic_contract_big_vip  //contract大银卡
                        else -> R.drawable.ic_contract_vip
                    }
                }
            }
        
        // Level 0 occurs only for contract accounts with no level. It is shown as the base-fee
        // label.
        fun levelName(): String {
            if (level == 0) {
                return context.getString(R.string.lab_base_fee)
            } else {
                return Account.levelName(context, levelType, level)
            }
        }
        
        fun levelTip(): String {
            return if (type_token == type) {
                levelTipToken()
            } else {
                levelTipContract()
            }
        }

        fun levelTipContract(): String {
            return context.getString(R.string.contract_trade_amount_condition_to_next_vip_level,
                    NumberFormatUtils.formatDecimalGrouping4Up(getGap(nextLevelTradeAmountCondition, tradeAmount)),
                    nextLevelName()
            )

        }

        fun levelTipToken(): String {
            // Each judge type chooses a tip template and the amounts it needs. An unknown type
            // gives an empty tip.
            return when (spotJudgeType) { //现货返回条件字段
                "1" -> context.getString(R.string.token_trade_amount_condition1_to_next_vip_level,
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelTradeAmountCondition, tradeAmount)),
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelLockAmountCondition, lockAmount)),
                        nextLevelName()
                )
                "2" -> context.getString(R.string.token_trade_amount_condition2_to_next_vip_level,
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelTradeAmountCondition, tradeAmount)),
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelLockAmountCondition, lockAmount)),
                        nextLevelName()
                )
                "3" -> context.getString(R.string.token_trade_amount_condition3_to_next_vip_level,
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelTradeAmountCondition, tradeAmount)),
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelUsdtAmountCondition, usdtAmount)),
                        nextLevelName()
                )
                "4" -> context.getString(R.string.token_trade_amount_condition4_to_next_vip_level,
                        NumberFormatUtils.formatIntegerGroupingUp(getGap(nextLevelTradeAmountCondition, tradeAmount)),
                        nextLevelName()
                )
                else -> ""
            }
        }

        val ivInfoImgRes: Int
            get() {  // 根据token和contract来展示不同的icon
                return if (type_token == type) {
                    R.drawable.ic_info_token_vip_card
                } else {
                    R.drawable.ic_info_contract_vip_card
                }
            }

        val ivVipLevelAndRightsImgRes: Int
            get() {  // 根据token和contract来展示不同的icon
                return if (type_token == type) { // 币币的等级 图标
                    R.drawable.ic_token_vip_level_and_rights
                } else {  // 合约 等级图标
                    R.drawable.ic_contract_vip_level_and_rights
                }
            }

        val levelIcon: Int
            get() {  // 根据token和contract来展示不同的icon
                return if (type_token == type) { // 币币的等级 图标
                    if (levelType == 1) {
                        R.drawable.bg_token_lv_vip_level
                    } else {
                        R.drawable.bg_token_pro_vip_level
                    }
                } else {  //合约
                    if (levelType == 1) {
                        R.drawable.bg_contract_lv_vip_level
                    } else {
                        R.drawable.bg_contract_pro_vip_level
                    }
                }
            }

        val tipTextColorRes: Int //info下面的 tip 文字颜色
            get() {
                return if (type_token == type) {
                    Color.parseColor("#401974")
                } else {
                    Color.parseColor("#243A73")
                }
            }


        // Big VIP values "1", "2" and "3" each have their own symbol. Any other value, including
        // the default "-1", hides it.
        fun updateBigVipSymbol() {
            when (bigVipLevel) {
                "1" -> {
                    holder?.setVisible(R.id.iv_big_vip_symbol, true)
                    holder?.setImageResource(R.id.iv_big_vip_symbol, R.drawable.ic_gold_vip)
                }
                "2" -> {
                    holder?.setVisible(R.id.iv_big_vip_symbol, true)
                    holder?.setImageResource(R.id.iv_big_vip_symbol, R.drawable.ic_diamond_vip)
                }
                "3" -> {
                    holder?.setVisible(R.id.iv_big_vip_symbol, true)
                    holder?.setImageResource(R.id.iv_big_vip_symbol, R.drawable.ic_black_gold_vip)
                }
                else -> {
                    holder?.setVisible(R.id.iv_big_vip_symbol, false)
                }
            }
        }

        // Switches the card between the fixed-fee panel and the progress layout. Contract cards
        // show both USDT-margined and coin-margined fees, and token cards show one pair.
        fun updateSpecialFee(isSpecialFee: Boolean) {
            if (isSpecialFee) {
                holder?.setVisible(R.id.ll_progress, false)
                holder?.setVisible(R.id.ll_progress2, false)
                // setVisibleOrInvisible is used for the tip so that hiding it keeps its space.
                holder?.setVisibleOrInvisible(R.id.item_tv_tip, false)
                holder?.setVisible(R.id.cl_special_fee, true)

                if (type_token == type) {
                    holder?.setVisible(R.id.bl_tv_name_bottom, false)

                    holder?.setVisible(R.id.tv_maker_fee_label2, false)
                    holder?.setVisible(R.id.tv_maker_fee2, false)
                    holder?.setVisible(R.id.tv_taker_fee_label2, false)
                    holder?.setVisible(R.id.tv_taker_fee2, false)

                    holder?.setText(R.id.tv_maker_fee_label, R.string.maker_fee)
                    holder?.setText(R.id.tv_maker_fee, makerFee)
                    holder?.setText(R.id.tv_taker_fee_label, R.string.taker_fee)
                    holder?.setText(R.id.tv_taker_fee, takerFee)
                } else {
                    holder?.setVisible(R.id.bl_tv_name_bottom, true)

                    holder?.setVisible(R.id.tv_maker_fee_label2, true)
                    holder?.setVisible(R.id.tv_maker_fee2, true)
                    holder?.setVisible(R.id.tv_taker_fee_label2, true)
                    holder?.setVisible(R.id.tv_taker_fee2, true)

                    holder?.setText(R.id.tv_maker_fee_label, R.string.usdtm_maker_fee)
                    holder?.setText(R.id.tv_maker_fee, makerFee)
                    holder?.setText(R.id.tv_taker_fee_label, R.string.usdtm_taker_fee)
                    holder?.setText(R.id.tv_taker_fee, takerFee)

                    holder?.setText(R.id.tv_maker_fee_label2, R.string.coinm_maker_fee)
                    holder?.setText(R.id.tv_maker_fee2, makerFee2)
                    holder?.setText(R.id.tv_taker_fee_label2, R.string.coinm_taker_fee)
                    holder?.setText(R.id.tv_taker_fee2, takerFee2)
                }
            } else {
                holder?.setVisible(R.id.ll_progress, true)
                holder?.setVisible(R.id.ll_progress2, true)
                holder?.setVisibleOrInvisible(R.id.item_tv_tip, true)
                holder?.setVisible(R.id.cl_special_fee, false)
            }
        }
    }


    val mAdapter: ImageAdapter by lazy { ImageAdapter(mContext) }
    val contractBean: BannerBean by lazy { BannerBean(mContext, type_contract) }
    val tokenBean: BannerBean by lazy { BannerBean(mContext, type_token) }


    fun initBanner() {
        mBanner
                .setAutoPlay(false)
                .setPageMargin(DialogUtils.dip2px(mContext, 22), DialogUtils.dip2px(mContext, 8))
                .addPageTransformer(ScaleInTransformer())
                .setOuterPageChangeListener(BannerPresenterInitBannerClosure())
                .setAdapter(mAdapter)
    }

    /**
     * Returns null when nothing is cached, the JSON fails to parse, or reading throws.
     */
    private fun getDataFromCache(): ActiveVipUserInfoBean.ResultBean? {
        try {
            val cacheString = CacheManager.readCache("active_vip/user_info" + AccountManager.getInstance().accountUserID)
                    ?: return null
            val bean = GsonUtils.toBean(cacheString.json, ActiveVipUserInfoBean.ResultBean::class.java) ?: return null
            return bean
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private val mActiveVipUserInfoModel: ActiveVipUserInfoModel by lazy(BannerPresenterMActiveVipUserInfoModelClosure2)
    fun requestData(callback: BaseCallback<ActiveVipUserInfoBean.ResultBean>) {
        try {
            // The order of this list fixes the page order: the token card first, then the contract
            // card.
            val list = mutableListOf<BannerBean>()
            list.add(tokenBean)
            list.add(contractBean)
            mAdapter.setData(list)
            // Cached data is shown first so the cards fill in before the network reply. The
            // callback may therefore be called twice, once from the cache and once from the
            // network.
            getDataFromCache()?.run {
                try {
                    updateData(this, callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            mActiveVipUserInfoModel.getData(emptyMap(), object : ModelCallBackImp<ActiveVipUserInfoBean>(false) {
                override fun dataSuc(bean: ActiveVipUserInfoBean) {
                    val result = bean.result
                    // Each fresh result replaces the cache under the same per-user key that
                    // getDataFromCache reads.
                    CacheManager.saveCache("active_vip/user_info" + AccountManager.getInstance().accountUserID, GsonUtils.toJson(result), -1L)
                    updateData(result, callback)
                }

                override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                    return null
                }

                // On failure, whatever was shown from the cache, or the unloaded state, stays as
                // it is.
                override fun dataFailed(error: BaseModelBean.Error) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks the entries in insertion order, which must be ascending by threshold. It returns the
     * last key whose threshold the amount reached, and 1 when even the first threshold is missed.
     * For example, 2500 returns 2 and 200000 returns 8.
     */
    private fun getLevelByAmount(map: Map<Int, Int>, amount: Int): Int {
        var beforelevel = 1

        for (entry in map.entries) {
            if (amount < entry.value) {
                return beforelevel
            }
            beforelevel = entry.key
        }
        return beforelevel
    }
    /**
     * The level the current contract trade amount already qualifies for. It is shown as the level
     * to come once the next-level threshold is met.
     */
    val contractNextLevelName: String
        get() {
            val bigDecimal = BigDecimalUtils.getBigDecimalSafe(contractBean.tradeAmount)
            // toInt drops the fraction and wraps for amounts beyond the Int range, which changes
            // the chosen level.
            val nextLevel = getLevelByAmount(mRequestTradeMapContract, bigDecimal.toInt())
            return Account.levelName(mContext, contractBean.nextLevelType, nextLevel)
        }

    /**
     * Converts a fraction to a percent string with trailing zeros removed. For example, "0.00075"
     * becomes "0.075%". An unparsable value gives "0%", since getBigDecimalSafe is relied on to
     * return a number that multiply can use.
     */
    private fun toPercentNumber(fee: String): String {
        //乘100
        val multiply = BigDecimalUtils.getBigDecimalSafe(fee).multiply(BigDecimal(100))
        return multiply.stripTrailingZeros().toPlainString() + "%"


    }

    /**
     * Fills both beans in place, then refreshes the bound views and passes the raw result to the
     * callback. It runs on both the cached and the fresh result.
     */
    private fun updateData(bean: ActiveVipUserInfoBean.ResultBean, callback: BaseCallback<ActiveVipUserInfoBean.ResultBean>) {
        //先设置币币的数据
        tokenBean.apply { //币币
            // toInt on the level string throws if the value is not numeric. That exception is
            // caught by the caller.
            accountLevel = bean.spotLevel.toInt()
            levelType = com.quavovex.www.quavovex_library.db.Account.typeLevel(accountLevel)
            level = com.quavovex.www.quavovex_library.db.Account.level(levelType, accountLevel)
            when (levelType) {
                1 -> {
                    // Type 1 tops out at level 6 and continues to level 1 of type 2. Type 2 tops
                    // out at 8. Any other type gets the terminal marker nextLevelType = -1.
                    if (level == 6) {
                        nextLevel = 1
                        nextLevelType = 2

                    } else {
                        nextLevel = level + 1
                        nextLevelType = levelType
                    }
                }
                2 -> {
                    if (level == 8) {
                        nextLevel = 8
                        nextLevelType = -1
                    } else {
                        nextLevel = level + 1
                        nextLevelType = levelType
                    }
                }
                else -> {
                    nextLevel = 8
                    nextLevelType = -1
                }
            }
            tradeAmount = bean.spotTradeAmountUsdt
            usdtAmount = bean.assetUsdt
            lockAmount = bean.assetBix
            nextLevelTradeAmountCondition = bean.spotTradeAmountNextLevel
            nextLevelLockAmountCondition = bean.assetBixNextLevel
            nextLevelUsdtAmountCondition = bean.assetUsdtNextLevel
            spotJudgeType = bean.spotJudgeType
            bigVipLevel = bean.bigVipLevel //大银卡  -1 无  1 大金卡  2 大钻石卡  3 尊享卡
            makerFee = toPercentNumber(bean.spotMaker)
            takerFee = toPercentNumber(bean.spotTaker)
            isRequestSucceed = true;
        }

        contractBean.apply { //合约
            accountLevel = bean.contractLevel.toInt()

            // A contract level of 0 means no level yet. It is shown as the base-fee level 0, with
            // level 1 of type 2 as the next target.
            when (accountLevel) {
                0 -> {
                    levelType = 1
                    level = 0
                    nextLevel = 1
                    nextLevelType = 2
                }
                else -> {
                    levelType = com.quavovex.www.quavovex_library.db.Account.typeLevel(accountLevel)
                    level = com.quavovex.www.quavovex_library.db.Account.level(levelType, accountLevel)
                    // Only type 2 can advance here. Any other type (after the 0 case) is treated
                    // as having no next level.
                    if (levelType == 2) { //除掉特殊value的0 无等级
                        if (level == 8) {
                            nextLevel = 8
                            nextLevelType = -1
                        } else {
                            nextLevel = level + 1
                            nextLevelType = levelType
                        }
                    } else {
                        nextLevel = 8
                        nextLevelType = -1
                    }
                }
            }
            // The threshold comes from the local contract table, not from the response. With the
            // terminal marker, nextLevel is 8, so the target is 100000. A nextLevel outside 1..8
            // would give the string "null", which reads as zero downstream.
            nextLevelTradeAmountCondition = mRequestTradeMapContract[nextLevel].toString()
            tradeAmount = bean.contractTradeAmount
            bigVipLevel = bean.bigVipLevel
            makerFee = toPercentNumber(bean.contractMaker)
            takerFee = toPercentNumber(bean.contractTaker)
            makerFee2 = toPercentNumber(bean.baseCoinContractMaker)
            takerFee2 = toPercentNumber(bean.baseCoinContractTaker)
            isRequestSucceed = true;
        }
        mAdapter.updateData()
        callback.callback(bean)
    }

    inner class ImageAdapter(val mContext: Context) : RecyclerView.Adapter<ViewHolder>() {
        private val mData = mutableListOf<BannerBean>()

        fun setData(list: List<BannerBean>) {
            mData.clear()
            mData.addAll(list)
            notifyDataSetChanged()
        }


        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Rebinds each bean through its remembered holder. Beans that have never been bound are
         * skipped.
         */
        fun updateData() {
            for (bean in mData) {
                bean.holder?.let {
                    onBindViewHolder(it, bean)
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onBindViewHolder(holder: ViewHolder, bean: BannerBean) {
            try {
                holder.setBackgroundRes(R.id.consl_root_item, bean.cardBgRes)
                holder.setImageResource(R.id.iv_info, bean.ivInfoImgRes)
                holder.setText(R.id.item_tv_name, bean.title)
                holder.setTextColor(R.id.item_tv_tip, bean.tipTextColorRes)
                holder.setImageResource(R.id.iv_vip_level_and_rights, bean.ivVipLevelAndRightsImgRes)
                bean.updateBigVipSymbol()

                holder.getView<android.view.View>(R.id.iv_info).setOnClickListener {
                    DialogUtils.cDialogOne(mContext, "", mContext.getString(R.string.bac_info_banner_update), mContext.getString(R.string.i_know))
                }
                holder.getView<android.view.View>(R.id.consl_root_item).setOnClickListener {
                    QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, ApiUrls.vipRateUrl() + LanguageUtils.getLangForJson(), "VIP", true)
                }
                (holder.getView(R.id.pb_banner) as ProgressBar).isEnabled = false
                (holder.getView(R.id.pb_banner2) as ProgressBar).isEnabled = false
                // Until cached or fetched data has arrived, only the static, type-dependent parts
                // are bound.
                if (!bean.isRequestSucceed) {
                    return
                }
                //初始化等级
                holder.setImageResource(R.id.iv_badge, bean.ivBadgeImgRes)
                holder.setText(R.id.item_tv_level, bean.levelName()) //设置等级名称
                holder.setBackgroundRes(R.id.item_tv_level, bean.levelIcon)  //设置等级image

                // Level type 4 shows fixed maker and taker fees in place of progress bars and
                // tips.
                if (bean.levelType == 4) {
                    bean.updateSpecialFee(true)
                    return
                } else {
                    bean.updateSpecialFee(false)
                }

                // With no next level, the tip is hidden but still takes up space, and only the
                // first progress bar is filled. Reaching the threshold pins it to 100.
                if (bean.nextLevelType == -1) { //没有下一级别
                    holder.setVisibleOrInvisible(R.id.item_tv_tip, false)
                    holder.setVisible(R.id.ll_progress, true)

                    if (bean.type == type_token) {
                        updateTokenTradeAmountProgress(holder, bean).run {
                            val (decimal1, decimal2, pb) = this
                            // A zero threshold is excluded, so only a positive requirement that
                            // has been met counts as complete.
                            if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                pb.progress = 100
                            }
                        }
                    } else {
                        updateContractTradeAmountProgress(holder, bean).run {
                            val (decimal1, decimal2, pb) = this
                            if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                pb.progress = 100
                            }
                        }
                    }
                } else {
                    holder.setVisibleOrInvisible(R.id.item_tv_tip, true)
                    holder.setVisible(R.id.ll_progress, true)
                    holder.setVisible(R.id.ll_progress2, false)
                    holder.setVisible(R.id.bl_tv_name_bottom, false)

                    //设置下一级别需要的tip
                    holder.setText(R.id.item_tv_tip, bean.levelTip())

                    // What counts as reached depends on spotJudgeType: "1" and "3" need either
                    // requirement, "2" needs both, and "4" uses trade volume only. When reached,
                    // the tip is replaced by the next-day upgrade message.
                    if (bean.type == type_token) {
                        var isToNext = false
                        when (bean.spotJudgeType) { //现货返回条件字段
                            "1" -> {
                                holder.setVisible(R.id.ll_progress2, true)
                                holder.setVisible(R.id.bl_tv_name_bottom, true)

                                var percent1toNext = false
                                updateTokenTradeAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent1toNext = true
                                        pb.progress = 100
                                    }
                                }
                                var percent2toNext = false
                                updateTokenLockAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent2toNext = true
                                        pb.progress = 100
                                    }
                                }
                                if (percent1toNext || percent2toNext) {
                                    isToNext = true
                                }
                            }
                            "2" -> {
                                holder.setVisible(R.id.ll_progress2, true)
                                holder.setVisible(R.id.bl_tv_name_bottom, true)

                                var percent1toNext = false
                                updateTokenTradeAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent1toNext = true
                                        pb.progress = 100
                                    }
                                }
                                var percent2toNext = false
                                updateTokenLockAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent2toNext = true
                                        pb.progress = 100
                                    }
                                }
                                if (percent1toNext && percent2toNext) {
                                    isToNext = true
                                }
                            }
                            "3" -> {
                                holder.setVisible(R.id.ll_progress2, true)
                                holder.setVisible(R.id.bl_tv_name_bottom, true)

                                var percent1toNext = false
                                updateTokenTradeAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent1toNext = true
                                        pb.progress = 100
                                    }
                                }
                                var percent2toNext = false
                                updateTokenUsdtAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent2toNext = true
                                        pb.progress = 100
                                    }
                                }
                                if (percent1toNext || percent2toNext) {
                                    isToNext = true
                                }
                            }
                            "4" -> {
                                holder.setVisible(R.id.ll_progress2, false)
                                holder.setVisible(R.id.bl_tv_name_bottom, false)

                                var percent1toNext = false
                                updateTokenTradeAmountProgress(holder, bean).run {
                                    val (decimal1, decimal2, pb) = this
                                    if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                        percent1toNext = true
                                        pb.progress = 100
                                    }
                                }
                                if (percent1toNext) {
                                    isToNext = true
                                }
                            }

                        }
                        if (isToNext) {
                            holder.setText(R.id.item_tv_tip, mContext.getString(R.string.tip_user_banner_next_day, mContext.getString(R.string.new_level)))
                        }
                    } else {
                        holder.setVisible(R.id.ll_progress2, false)
                        holder.setVisible(R.id.bl_tv_name_bottom, false)

                        updateContractTradeAmountProgress(holder, bean).run {
                            val (decimal1, decimal2, pb) = this
                            if (decimal1 > BigDecimal.ZERO && decimal2 >= decimal1) {
                                holder.setText(R.id.item_tv_tip, mContext.getString(R.string.tip_user_banner_next_day, this@BannerPresenter.contractNextLevelName))
                                pb.progress = 100
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun updateTokenTradeAmountProgress(holder: ViewHolder, bean: BannerBean): Triple<BigDecimal, BigDecimal, ProgressBar> {
            holder.setText(R.id.tv_progress_name, mContext.getString(R.string.trade_amount_in_last_30_day)) //"最近30天交易量"
            var aliasSymbol = AliasManager.getAliasSymbol("USDT")
            holder.setText(R.id.item_tv_amount, NumberFormatUtils.formatIntegerGroupingDown(bean.tradeAmount) + aliasSymbol)
            holder.setText(R.id.item_tv_amount_all, NumberFormatUtils.formatIntegerGroupingUp(bean.nextLevelTradeAmountCondition) + aliasSymbol)

            val bestDecimal = BigDecimalUtils.getBigDecimalSafe(bean.nextLevelTradeAmountCondition)
            val decimal1 = BigDecimalUtils.getBigDecimalSafe(bean.tradeAmount)
            val pb = holder.getView(R.id.pb_banner) as ProgressBar
            // Progress is the ratio rounded up to 4 places, times 100, truncated to int. For
            // example, 1234 of 5000 gives 0.2468, so 24. If the threshold parses to zero the
            // division throws, and the catch in the caller then abandons the rest of the bind.
            pb.progress = decimal1.divide(bestDecimal, 4, BigDecimal.ROUND_UP).multiply(BigDecimal(100)).toInt()
            return Triple(bestDecimal, decimal1, pb)
        }

        private fun updateTokenLockAmountProgress(holder: ViewHolder, bean: BannerBean): Triple<BigDecimal, BigDecimal, ProgressBar> {
            holder.setText(R.id.tv_progress_name2, mContext.getString(R.string.bix_hold_amount)) //"BIX持有数量"
            val aliasSymbol = AliasManager.getAliasSymbol("BIX")
            holder.setText(R.id.item_tv_amount2, NumberFormatUtils.formatIntegerGroupingDown(bean.lockAmount) + aliasSymbol)
            holder.setText(R.id.item_tv_amount_all2, NumberFormatUtils.formatIntegerGroupingUp(bean.nextLevelLockAmountCondition) + aliasSymbol)

            val bestDecimal = BigDecimalUtils.getBigDecimalSafe(bean.nextLevelLockAmountCondition)
            val decimal1 = BigDecimalUtils.getBigDecimalSafe(bean.lockAmount)
            val pb = holder.getView(R.id.pb_banner2) as ProgressBar
            pb.progress = decimal1.divide(bestDecimal, 4, BigDecimal.ROUND_UP).multiply(BigDecimal(100)).toInt()
            return Triple(bestDecimal, decimal1, pb)
        }

        private fun updateTokenUsdtAmountProgress(holder: ViewHolder, bean: BannerBean): Triple<BigDecimal, BigDecimal, ProgressBar> {
            holder.setText(R.id.tv_progress_name2, mContext.getString(R.string.asset_value_with_unit)) // "资产值（USDT）"
            val aliasSymbol = AliasManager.getAliasSymbol("USDT")
            holder.setText(R.id.item_tv_amount2, NumberFormatUtils.formatIntegerGroupingDown(bean.usdtAmount) + aliasSymbol)
            holder.setText(R.id.item_tv_amount_all2, NumberFormatUtils.formatIntegerGroupingUp(bean.nextLevelUsdtAmountCondition) + aliasSymbol)

            val bestDecimal = BigDecimalUtils.getBigDecimalSafe(bean.nextLevelUsdtAmountCondition)
            val decimal1 = BigDecimalUtils.getBigDecimalSafe(bean.usdtAmount)
            val pb = holder.getView(R.id.pb_banner2) as ProgressBar
            pb.progress = decimal1.divide(bestDecimal, 4, BigDecimal.ROUND_UP).multiply(BigDecimal(100)).toInt()
            return Triple(bestDecimal, decimal1, pb)
        }

        private fun updateContractTradeAmountProgress(holder: ViewHolder, bean: BannerBean): Triple<BigDecimal, BigDecimal, ProgressBar> {
            // The contract card uses a 7-day window shown in BTC with 4 decimals. The token cards
            // use 30-day whole-number USDT amounts.
            holder.setText(R.id.tv_progress_name, mContext.getString(R.string.trade_amount_in_last_7_day)) //最近7天交易量
            var aliasSymbol = AliasManager.getAliasSymbol("BTC")
            holder.setText(R.id.item_tv_amount, NumberFormatUtils.formatDecimalGrouping4Down(bean.tradeAmount) + aliasSymbol)
            holder.setText(R.id.item_tv_amount_all, NumberFormatUtils.formatDecimalGrouping4Up(bean.nextLevelTradeAmountCondition) + aliasSymbol)

            val bestDecimal = BigDecimalUtils.getBigDecimalSafe(bean.nextLevelTradeAmountCondition)
            val decimal1 = BigDecimalUtils.getBigDecimalSafe(bean.tradeAmount)
            val pb = holder.getView(R.id.pb_banner) as ProgressBar
            pb.progress = decimal1.divide(bestDecimal, 4, BigDecimal.ROUND_UP).multiply(BigDecimal(100)).toInt()
            return Triple(bestDecimal, decimal1, pb)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bac_item_banner_user, parent, false)
            return ViewHolder(parent.context, view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = mData[position];
            // The holder is kept on the bean so updateData can rebind visible cards without
            // notifying the adapter. A recycled holder can stay on a bean that is no longer shown.
            bean.holder = holder
            onBindViewHolder(holder, bean)
        }
    }
}
