package com.quavovex.module.fund.sydavan.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.LanguageInfo
import com.quavovex.module.fund.bean.SydaVanProductCouponUserLogInfo
import com.quavovex.module.fund.bean.SydaVanProductDetailBean
import com.quavovex.module.fund.bean.SydaVanUserAmount
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.sydavan.adapter.PBankProductTagItemHolder
import com.quavovex.module.fund.sydavan.concise.ConciseDetailModel
import com.quavovex.module.fund.sydavan.detail.pop.PBankBuyModel
import com.quavovex.module.fund.sydavan.detail.pop.PBankLockDialog
import com.quavovex.module.fund.sydavan.detail.pop.PBankLockPop
import com.quavovex.module.fund.sydavan.riskwaring.RiskWarningActivity
import com.quavovex.module.fund.sydavan.v2.detail.ProductActiveView
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity
import com.quavovex.module.fund.sydavan.v2.detail.ProductDetailView
import com.quavovex.module.fund.sydavan.v2.detail.ProductEntrustInstructionsView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MyLog
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_activity_product_time_detail.*
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Objects

class PBankProductDetailActivity : RxBaseActivity(), PBankProductDetailContract.View,
    BaseCallback<List<FundsCoinListBeanV2.ResultBean>> {

    private var productId: String = ""
    private lateinit var presenter: PBankProductDetailPresenter
    private lateinit var bean: SydaVanProductDetailBean
    private var mLDialog: ProgressDialog? = null
    var lockPop: PBankLockPop? = null
    var lockBixAmount = 0.0 //锁定的BIX数量
    private var lockBixCount = 0 //需要锁定的BIX数量
    private var mPBankBuyModel: PBankBuyModel? = null
    lateinit var mConciseDetailModel: ConciseDetailModel// 理财即时成交
    private lateinit var mSucDialog: OperateSucDialog

    private val timeFormat = "MM/dd"
    private val amountFormat = "%s %s / %s"

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_product_time_detail
    }

    override fun initData() {
        mConciseDetailModel = ConciseDetailModel(mContext)
        WalletAssetsManager.getInstance().addObserve(this)

        // 获取理财产品ID
        productId = intent.getStringExtra(INTENT_PRODUCT_ID) ?: ""
        presenter = PBankProductDetailPresenter(this)
        initLockPop(getString(R.string.default_show_text))
        mLDialog = ProgressDialog(mContext)
        mPageList.add(mProductDetailView)
        mPageList.add(mProductInstructionView)
    }


    override fun initToolBar() {
        appbar.setTitle(getString(R.string.lab_time_financial_apply))
        appbar.setTitleColor(ContextCompat.getColor(mContext, R.color.tc_button))
        setLightStutasBarStyle(R.color.info)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        landingTimeWidget.setBankUnit()
        btn_ok.setOnClickListener {
            if (AccountManager.getInstance().isLogin()) {
                val pair = getBuyType()
                // In the lock phase a user with no locked BIX is sent to the lock dialog first.
                // Any other state goes straight to the purchase checks.
                if (pair.first == BUY_TYPE_LOCK && lockBixAmount == 0.0) {
                    val dialog = PBankLockDialog(this)
                    dialog.onClickOkCallback = PBankProductDetailActivityInitViewsClosure1x1(this)
                    dialog.show()
                } else {
                    val amount = mPBankBuyModel!!.mAmount
                    // An empty amount, or one that formats to 0.0, is rejected before the coupon
                    // is read or the concise flow starts.
                    if (amount.isEmpty() || amount.limitFmtDouble() == 0.0) {
                        ToastUtils.showShort(
                            getString(
                                R.string.private_bank_buy_error_amount_empty
                            )
                        )
                        return@setOnClickListener
                    }
                    val coupon = mPBankBuyModel!!.checkCoupon()
                    if (mConciseDetailModel.isConcise) {
                        // In concise mode the purchase runs only through applyBtnTime's callback,
                        // so it may be deferred or skipped.
                        mConciseDetailModel.applyBtnTime(mPBankBuyModel!!) {
                            moveIntoAssetproduct(amount, coupon)
                        }
                    } else {
                        moveIntoAssetproduct(amount, coupon)
                    }
                }
            } else {
                QuavovexRouter.getQuavovexAccount().startLogin(this)
            }
        }
        funds_item_balance.isFocusable = true
        funds_item_balance.isFocusableInTouchMode = true
        funds_item_balance.requestFocus()

        mPBankBuyModel = PBankBuyModel(this, mConciseDetailModel)
        viewpager_main.adapter = ProductCurrentDetailActivity.ProductDetailPagerAdapter(mPageList)
        // A high limit keeps every tab page alive, so detail views are not rebuilt on swipe.
        viewpager_main.offscreenPageLimit = 8
        include_tab.setupWithViewPager(viewpager_main)

        cb_agree.setOnCheckedChangeListener { _, isChecked ->
            btn_ok.isEnabled = isChecked
        }
        tv_agreement.setOnClickListener {
            val lang = LanguageUtils.getLanguageFlagForZendeskEn()
            QuavovexRouter.getQuavovexAccount().startWebActivity(
                mContext,
                String.format("https://support.example/hc/%s/articles/9583493292313", lang),
                mContext.getString(R.string.bmf_risk_prompt),
                false
            )
        }
        tv_service_agreement.setOnClickListener {
            val lang = LanguageUtils.getLanguageFlagForZendeskEn()
            QuavovexRouter.getQuavovexAccount().startWebActivity(
                mContext,
                String.format("https://support.example/hc/%s/articles/9584143587353", lang),
                mContext.getString(R.string.bmf_service_agreement),
                false
            )
        }
    }


    private fun isSoldAll(): Boolean {
        if (bean.left_amount.isEmpty() || bean.left_amount.toDouble() <= 0) {
            btn_ok.isEnabled = false
            setEditView(View.GONE)
            btn_ok.text = getString(R.string.private_bank_no_limit)
            return true
        }
        // This resets the button label after an earlier sold-out state, because the page is
        // refreshed in place on every onStart.
        btn_ok.text = getString(R.string.lab_confirm_purchase)
        return false
    }

    /**
     * The login and amount checks are repeated here because this is also reached from the concise
     * callback, possibly later.
     */
    private fun moveIntoAssetproduct(amount: String, coupon: SydaVanProductCouponUserLogInfo?) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(this)
            return
        }
        if (amount.isEmpty() || amount.limitFmtDouble() == 0.0) {
            ToastUtils.showShort(getString(R.string.private_bank_buy_error_amount_empty))
            return
        }

        val map: MutableMap<String, Any> = HashMap()
        map["product_id"] = productId
        map["amount"] = amount
        if (coupon == null) {
            map["use_coupon"] = 0
        } else {
            map["use_coupon"] = 1
            map["amc_ul_id"] = coupon.id

            //判断余额是否大于使用条件
            if (BigDecimalUtils.getBigDecimalSafe(amount)
                    .compareTo(
                        BigDecimalUtils.getBigDecimalSafe(coupon.amount_limit)
                    ) == -1
            ) {
                val symbol2 =
                    AliasManager.getAliasSymbol(bean.coin_type)
                ToastUtils.show(
                    getString(
                        R.string.use_coupon_limit,
                        coupon.amount_limit,
                        symbol2
                    )
                )
                return
            }
        }
        presenter.moveIntoAssetproduct(map)
    }


    private fun initTimeQueue() {
        val time = System.currentTimeMillis()
        mPBankBuyModel?.tv_time_buy = time
        // Income starts one day (86,400,000 ms) after purchase. Unlock is lock_period + 1 days
        // later, so a lock_period of 7 gives purchase time + 8 days.
        mPBankBuyModel?.tv_time_calculated_income = time + 86400000L
        mPBankBuyModel?.tv_time_unlocked = time + 86400000L * (bean.lock_period.toLong() + 1)
    }

    private fun initTimeQueueZero() {
        // Rule-based products take their dates from the bean, not from the current time.
        // Calculated income starts one day after end_time_public.
        mPBankBuyModel?.tv_time_buy = DateUtils.getMillisecond(bean.start_time_core)
        mPBankBuyModel?.tv_time_calculated_income =
            DateUtils.getMillisecond(bean.end_time_public) + 86400000L
        mPBankBuyModel?.tv_time_unlocked = DateUtils.getMillisecond(bean.time_unlock)
    }

    /**
     * 0 等待开售
     * 1 核心开售
     * 2 锁定开售
     * 3 公开开售
     * 4 已结束
     * 5 计息中
     */
    private fun getBuyType(): Pair<Int, Long> {
        // getBuyType checks its rules in a fixed order and the first match wins. A closed trigger
        // beats everything, and public mode only looks at start_time. Past time_unlock always
        // means ended. After that the core, lock and public windows are tried in turn. The second
        // value is the end of the current window or the start of the next one, in epoch
        // milliseconds, and 0 when no countdown applies.
        val currentTime = System.currentTimeMillis()
        if (bean.trigger == TRIGGER_CLOSE) {
            return Pair(BUY_TYPE_END, 0L)
        } else if (bean.mode == MODE_PUBLIC) { //即投即购
            return if (currentTime < DateUtils.getMillisecond(bean.start_time)) {
                Pair(BUY_TYPE_WAITING, DateUtils.getMillisecond(bean.start_time))
            } else {
                Pair(BUY_TYPE_PUBLIC, 0L)
            }
        } else if (bean.time_unlock != null && currentTime >= DateUtils.getMillisecond(bean.time_unlock)) {
            return Pair(BUY_TYPE_END, 0L)
        } else if (bean.active_status == BUY_TYPE_PUBLIC_FIXATION) {
            return Pair(BUY_TYPE_NO_LIMIT, 0L)
        } else if (bean.buy_rule == null || bean.buy_rule == "[]") {
            return Pair(BUY_TYPE_END, 0L)
        } else if (bean.start_time_core != null && bean.end_time_core != null && currentTime >= DateUtils.getMillisecond(
                bean.start_time_core
            ) && currentTime <= DateUtils.getMillisecond(bean.end_time_core)
        ) {
            return Pair(BUY_TYPE_CORE, DateUtils.getMillisecond(bean.end_time_core))
        } else if (bean.start_time_core != null && bean.end_time_core != null && currentTime < DateUtils.getMillisecond(
                bean.start_time_core
            )
        ) {
            return Pair(BUY_TYPE_WAITING, DateUtils.getMillisecond(bean.start_time_core))
        } else if (bean.start_time_lock != null && bean.end_time_lock != null && currentTime >= DateUtils.getMillisecond(
                bean.start_time_lock
            ) && currentTime <= DateUtils.getMillisecond(bean.end_time_lock)
        ) {
            return Pair(BUY_TYPE_LOCK, DateUtils.getMillisecond(bean.end_time_lock))
        } else if (bean.start_time_lock != null && bean.end_time_lock != null && currentTime < DateUtils.getMillisecond(
                bean.start_time_lock
            )
        ) {
            return Pair(BUY_TYPE_WAITING, DateUtils.getMillisecond(bean.start_time_lock))
        } else if (bean.start_time_public != null && bean.end_time_public != null && currentTime >= DateUtils.getMillisecond(
                bean.start_time_public
            ) && currentTime <= DateUtils.getMillisecond(bean.end_time_public)
        ) {
            return Pair(BUY_TYPE_PUBLIC, DateUtils.getMillisecond(bean.end_time_public))
        } else if (bean.start_time_public != null && bean.end_time_public != null && currentTime < DateUtils.getMillisecond(
                bean.start_time_public
            )
        ) {
            return Pair(BUY_TYPE_WAITING, DateUtils.getMillisecond(bean.start_time_public))
        }
        // Reached when every window present has already ended, or no window pair has both bounds
        // set.
        return Pair(BUY_TYPE_END, 0L)
    }

    private fun initBuyTypeView() {
        val initVisibility = fun(visibility: Int) {
            cl_progress.visibility = visibility
        }

        val isLogin = AccountManager.getInstance().isLogin()
        val pair = getBuyType()
        when (pair.first) {
            BUY_TYPE_WAITING -> {//等待开售
                initVisibility(View.GONE)
                btn_ok.isEnabled = false
                setEditView(View.GONE)
                btn_ok.text = "${getString(R.string.lab_purchase_time)}: ${
                    DateUtils.formatLong(
                        pair.second,
                        "yyyy.MM.dd HH:mm"
                    )
                }"
                initCountdownTime(pair.second)
            }

            BUY_TYPE_CORE -> {//核心开售
                // isSoldAll also disables the button and hides the input when nothing is left, so
                // the progress block shows only while stock remains.
                initVisibility(if (!isSoldAll()) View.VISIBLE else View.GONE)
                if (isLogin) {
                    mPBankBuyModel?.setMinAmount(bean.min_amount.limitFmtNoZero(8))
                    loadUserAmount()
                }
                tv_progress_state.text = getString(R.string.bmf_private_bank_buying_core)
                initCountdownTime(pair.second)
            }

            BUY_TYPE_LOCK -> {//锁定开售
                initVisibility(if (!isSoldAll()) View.VISIBLE else View.GONE)
                if (isLogin) {
                    mPBankBuyModel?.setMinAmount(bean.min_amount.limitFmtNoZero(8))
                    loadUserAmount()
                } else {
                    // When logged out in the lock phase the button invites login. The click
                    // handler routes to login, because isLogin is checked first.
                    btn_ok.text = getString(R.string.bmf_login_now)
                }
                tv_progress_state.text = getString(R.string.bmf_private_bank_buying_lock)
                initCountdownTime(pair.second)
            }

            BUY_TYPE_PUBLIC -> {//公开开售
                initVisibility(if (!isSoldAll()) View.VISIBLE else View.GONE)
                if (isLogin) {
                    mPBankBuyModel?.setMinAmount(bean.min_amount.limitFmtNoZero(8))
                }
                tv_progress_state.text = getString(R.string.bmf_private_bank_buying_publish)
                initCountdownTime(pair.second)
            }

            BUY_TYPE_END -> {//已结束
                initVisibility(View.GONE)
                btn_ok.isEnabled = false
                setEditView(View.GONE)
                btn_ok.text = getString(R.string.ended)
            }

            BUY_TYPE_NO_LIMIT -> {//计息中
                initVisibility(View.GONE)
                btn_ok.isEnabled = false
                setEditView(View.GONE)
                btn_ok.text = getString(R.string.bmf_cbb_status_interest_accruing)
            }
        }
    }

    /**
     * 倒计时，结束后重建页面
     */
    private fun initCountdownTime(time: Long) {
        // A countdown is shown only when more than one second is left. When it reaches zero the
        // activity is recreated so that getBuyType runs again against the new time.
        val remaining = time - System.currentTimeMillis()
        if (remaining > 1000L) {
            landingTimeWidget.visibility = View.VISIBLE
            landingTimeWidget.init(remaining) { left ->
                if (left <= 0L) {
                    recreate()
                }
            }
        } else {
            landingTimeWidget.visibility = View.GONE
        }
    }


    /**
     * 设置进度条数额数据
     */
    private fun setProgressAmount() {

        // 售卖总额
        val totalAmount =
            BigDecimalUtils.addBigDecimalSafe(bean.sold_amount, bean.left_amount)
        // 已售金额：售卖总额 = 进度
        val amountProcess =
            BigDecimalUtils.divBigDecimalSafe(bean.sold_amount, totalAmount.toPlainString())
        val progress = amountProcess.multiply(BigDecimal(100))

        // toInt truncates, so a progress of 99.9 shows as 99.
        progress_amount.progress = progress.toInt()
        tv_progress_txt.text = fmtPercentage(bean.sold_amount.toDouble(), bean.sold_amount.toDouble() + bean.left_amount.toDouble())
        tv_amount_completed.text = String.format(
            amountFormat,
            bean.sold_amount.limitFmtNoZero(8),
            bean.getCoinShow(),
            fmtPercentage(bean.sold_amount.toDouble(), bean.sold_amount.toDouble() + bean.left_amount.toDouble())
        )

        // setScale(8) without a rounding mode throws if the sum has more than 8 decimals.
        tv_amount_all.text = getString(R.string.string_format_two, totalAmount.setScale(8).stripTrailingZeros().toPlainString(), bean.getCoinShow())
        tv_amount_all_remaining.text = getString(R.string.string_format_two, totalAmount.subtract(BigDecimalUtils.getBigDecimalSafe(bean.sold_amount)).setScale(8).stripTrailingZeros().toPlainString(), bean.getCoinShow())

        var marginLeft = 0

        // measuredWidth is 0 before the first layout pass, which puts the label at the left edge.
        val progressWidth = progress_amount.measuredWidth // 进度条宽度
        val progressTxtWidth = tv_progress_txt.measuredWidth // 进度百分文字宽度
        // left is the pixel position of the progress end. For example, a ratio of 0.5 on a 600 px
        // bar gives 300.
        val left = amountProcess.toDouble() * progressWidth.toDouble()
        view_padding.visibility = View.GONE

        // The label is pinned left when centring it would cross the start, and the right-side
        // spacer is shown when it would overflow the end. Otherwise it is centred on the progress
        // end: 300 - 80/2 = 260 px of padding for an 80 px label.
        if (left <= progressTxtWidth / 2.0) {
            marginLeft = 0
        } else if (progressWidth - left <= progressTxtWidth) {
            view_padding.visibility = View.VISIBLE
        } else {
            marginLeft = (left - progressTxtWidth / 2.0).toInt()
        }

        ll_progress_txt.setPadding(marginLeft,0,0,0)
    }

    /**
     * 设置售卖信息数据
     */
    private fun initProductBaseInfo() {
        setProgressAmount()

        tv_item_day.text = bean.lock_period + getString(R.string.cbb_details_day)
        val earningMonthShow = bean.getEarning_month_show()
        // A bare number such as "5.2" becomes "5.2%". Text that already has "%", or is not
        // numeric, is shown as is.
        val showRate = if (earningMonthShow.toDoubleOrNull() != null && !earningMonthShow.contains("%")) earningMonthShow + "%" else earningMonthShow
        funds_item_balance.text = showRate

        if (TextUtils.isEmpty(bean.getExtraRate())) {
            tv_item_rate_add.visibility = View.GONE
        } else {
            tv_item_rate_add.visibility = View.VISIBLE
            tv_item_rate_add.text = bean.getExtraRate()
        }

        val coinType = bean.coin_type
        val productName = getProduceName()
        val alias = AliasManager.getAliasSymbol(coinType)
        val iconUrl = UrlUtils.getSymbolIconUrl(coinType)
        Glide.with(mContext).load(iconUrl).placeholder(R.drawable.vector_token_placeholder).into(funds_item_icon)
        funds_item_symbol.text = alias
        item_tv_title.text = productName
    }

    private fun initProductInfo() {
        infoList.clear()
        infoList.add(Pair(getString(R.string.product_detail_item_title_1), parseJson4Language(bean.strategy)))
        infoList.add(Pair(getString(R.string.product_detail_item_title_3), getString(R.string.string_format_two, bean.min_amount.limitFmtNoZero(8), bean.getCoinShow())))
        // A zero per-person maximum is shown as no limit.
        infoList.add(Pair(getString(R.string.product_detail_item_title_h), if (BigDecimalUtils.getBigDecimalSafe(bean.max_person_amount).compareTo(BigDecimal.ZERO) == 0) getString(R.string.lab_no_limit) else getString(R.string.string_format_two, bean.max_person_amount.limitFmtNoZero(8), bean.getCoinShow())))
        infoList.add(Pair(getString(R.string.product_detail_item_title_5), getString(R.string.string_format_two, bean.max_total.limitFmtNoZero(8), bean.getCoinShow())))
        infoList.add(Pair(getString(R.string.product_detail_item_title_10), getString(R.string.string_format_time_day, bean.earning_compute_period)))
        infoList.add(Pair(getString(R.string.product_detail_item_title_11), getString(R.string.string_format_time_hour, bean.hesitation_period)))
        infoList.add(Pair(getString(R.string.product_detail_item_title_15), bean.manage_fee))
        infoList.add(Pair(getString(R.string.product_detail_item_title_16), parseJson4Language(bean.redeem_early)))
        mProductDetailView.setData(infoList)
    }

    /**
     * 设置产品类型 数据
     */
    private fun initProductType() {
        mProductDetailView.setDesc(parseJson4Language(bean.product_introduction))
        var activityDesc = bean.activity_desc
        // activity_desc that parses as a web URL bean is dropped, so only plain text adds the
        // activity tab.
        if (WebUrlBeanParseUtils.parseWebUrlCommBean(activityDesc) != null) {
            activityDesc = ""
        }
        if (!TextUtils.isEmpty(activityDesc)) {
            mProductActiveView.setDesc(activityDesc)
            // The activity page is appended once. Refreshes on later onStart calls must not add it
            // twice.
            if (!mPageList.contains(mProductActiveView)) {
                mPageList.add(mProductActiveView)
                viewpager_main.adapter?.notifyDataSetChanged()
            }
        }

        var tagsList = mutableListOf<PBankProductTagItemHolder.Tag>()

        if (bean.getIsNewUserLimit()) {
            //新人产品
            tagsList.add(
                PBankProductTagItemHolder.Tag(
                    getString(R.string.tag_new_user),
                    R.drawable.shape_bg_secondary_2)
            )
        }

        //是否有券
        val couponList = bean.couponList
        // The largest discount_limit is computed but not used. Only one coupon tag is added,
        // whatever the coupon count.
        if ((bean.product_tag.isNotEmpty() && bean.product_tag != "[]") || (couponList != null && couponList.isNotEmpty())) {
            if (couponList != null && couponList.isNotEmpty()) {
                var discount_limit = BigDecimal.ZERO
                for (info in couponList) {
                    val limitDecimal = BigDecimalUtils.getBigDecimalSafe(info.discount_limit)
                    if (limitDecimal.compareTo(discount_limit) > 0) {
                        discount_limit = limitDecimal
                    }
                }

                tagsList.add(
                    PBankProductTagItemHolder.Tag(
                        getString(R.string.bac_wealth_coupon),
                        R.drawable.shape_bg_secondary_2)
                )
            }
        }

        if (tagsList.isNotEmpty()) {
            tag_rv_product_tags.visibility = View.VISIBLE
            tag_rv_product_tags.initData(tagsList)
        } else {
            tag_rv_product_tags.visibility = View.GONE
        }
    }

    private var infoList: ArrayList<Pair<String, String>> = ArrayList()

    val mProductDetailView: ProductDetailView by lazy {
        val view =
            ProductDetailView(mContext)
        view.name = getString(R.string.lab_product_details)
        view
    }

    val mProductInstructionView: ProductEntrustInstructionsView by lazy {
        val view = ProductEntrustInstructionsView(
            mContext
        )
        view.setName(getString(R.string.delegate_instruction))
        view.requestData(2)
        view
    }

    val mProductActiveView: ProductActiveView by lazy {
        val view = ProductActiveView(mContext)
        view.setName(getString(R.string.lab_activity_info))
        view
    }

    private val mPageList: ArrayList<View> = ArrayList()

    override fun loadDetailInfoSuccess(bean: SydaVanProductDetailBean) {
        this.bean = bean
        // The bean is handed to the buy model before any view setup reads it. bean is lateinit, so
        // anything that reads it before the first successful load throws.
        mPBankBuyModel?.setProductDetailBean(bean)
        initBuyTypeView()
        initProductInfo()
        initProductType()
        //初始化其他数据
        if (this.bean.mode == MODE_WITH_RULE) {
            initTimeQueueZero()
        } else {
            initTimeQueue()
        }
        initProductBaseInfo()
    }

    override fun loadUserAmountSuccess(bean: SydaVanUserAmount) {
        // Only period 2 is treated as the lock amount. Other periods leave lockBixAmount
        // unchanged.
        if (bean.period == 2) {
            lockBixAmount = bean.balance.limitFmtDouble(8)
            mPBankBuyModel?.setLockAmount(bean.amount, bean.balance)
        }
    }

    override fun lockBixSuccess() {
        val title = getString(R.string.private_bank_lock_success)
        // This is integer division, so any remainder of lockBixCount is dropped.
        val caption =
            getString(R.string.private_bank_lock_success_msg, (lockBixCount / 500).toString())
        mSucDialog = OperateSucDialog(mContext, title, caption)
        mSucDialog.timingShow()
        loadProductDetailData()
        loadUserAmount()
    }

    override fun moveIntoAssetproductSuccess() {
        // 转入理财产品成功，神策埋点
        tackPurchase(true)
        // applySuc true means the concise flow owns the result, so the page closes. Otherwise the
        // detail is reloaded and the input cleared.
        if (!mConciseDetailModel.applySuc()) {
            ToastUtils.showShort(getString(R.string.private_bank_send_success))
            loadProductDetailData()
            edit_num.setText("")
        } else {
            finish()
        }
    }

    override fun dismissLoading() {
        mLDialog?.dismiss()
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle<T>()
    }

    override fun onFail(error: BaseModelBean.Error) {
        // Error 13824 opens the risk warning page. Loading is dismissed for every error.
        if (error.code == ERROR_CODE_13824) {
            RiskWarningActivity.start(this)
        }
        dismissLoading()
    }

    /**
     * 额度相关布局
     */
    fun setEditView(visibility: Int) {
        //额度相关布局
        layout_product_time_detail.visibility = visibility
        ll_agreement.visibility = visibility
    }

    override fun getTrackPage(): ShenCeUtils.TrackPage? {
        return ShenCeUtils.TrackPage.REGULAR_FINANCIAL_PAGE
    }

    /**
     * 神策事件追踪 用户发起购买
     */
    override fun tackPurchase(isSuccess: Boolean) {
        val amount = mPBankBuyModel!!.mAmount
        val params: MutableMap<String?, Any?> = LinkedHashMap()
        params["product_id"] = productId
        params["money"] = amount
        params["coin_symbol"] = bean.coin_type
        params["is_success"] = if (isSuccess) 1 else 0
        ShenCeUtils.trackBtnClick(mTrackPage, ShenCeUtils.TrackBtn.PURCHASE, params)
    }

    override fun onResume() {
        super.onResume()
        // 神策事件追踪 进入页面
        val params: MutableMap<String?, Any?> = HashMap()
        params["product_id"] = productId
        ShenCeUtils.trackPageShow(mTrackPage, params)
    }

    override fun onPause() {
        super.onPause()
        // 神策事件追踪 退出页面
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onStart() {
        super.onStart()
        // Detail data is reloaded on each onStart, including when returning from other screens.
        // All init methods must tolerate repeated calls.
        loadProductDetailData()
    }

    /**
     * 获取额度
     */
    private fun loadUserAmount() {
        val params: MutableMap<String, Any> = HashMap()
        params["product_id"] = productId
        presenter.loadUserAmount(params)
    }

    /**
     * 加载产品详情数据
     */
    private fun loadProductDetailData() {
        mLDialog?.show()
        // This also triggers an asset refresh, which later arrives through callback() and updates
        // the lock pop.
        WalletAssetsManager.getInstance().updateDelay()
        val params: MutableMap<String, Any> = HashMap()
        params["product_id"] = productId
        presenter.loadDetailInfo(params)
    }

    /**
     * 返回当前页面中产品的名称。
     *
     * @return product name in the current language of the system.
     */
    private fun getProduceName(): String {
        var productName = "-"
        val currentLang = LanguageUtils.getLangForJson()
        val type = PBankProductDetailActivityGetProduceNameTypeClosure().type
        try {
            val gson = GsonUtils.getGson()
            val ret: List<LanguageInfo> = gson.fromJson(bean.product_name, type)
            // Fallback order is current language, then "en", then "zh", then "-". Malformed JSON
            // also leaves "-", because exceptions are swallowed.
            productName = ret.firstOrNull() { it.lang == currentLang }?.name
                ?: ret.firstOrNull { it.lang == "en" }?.name
                        ?: ret.firstOrNull { it.lang == "zh" }?.name
                        ?: productName
        } catch (e: Exception) {
        }

        return productName
    }


    /**
     * @param data [{"lang":"zh","text":"...."},....]
     * @return text in the current language of the system.
     */
    private fun parseJson4Language(data: String): String {
        val defaultName = "-"
        val langFlag = LanguageUtils.getLangForJson()
        var text = defaultName
        val type: Type = PBankProductDetailActivityParseJson4LanguageTypeClosure().type
        try {
            val gson =
                GsonUtils.getGson()
            val ret = gson.fromJson<List<LanguageInfo>>(data, type)
            MyLog.info("parseJson4Language", data)
            // Same fallback order as getProduceName, but this reads text instead of name.
            text = ret.firstOrNull() { it.lang == langFlag }?.text
                ?: ret.firstOrNull { it.lang == "en" }?.text
                        ?: ret.firstOrNull { it.lang == "zh" }?.text
                        ?: defaultName
        } catch (e: Exception) {
        }

        return text
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy to pair with addObserve in initData.
        // Otherwise the manager would keep this activity.
        WalletAssetsManager.getInstance().removeObserve(this)
        super.onDestroy()
        SubUtil.unbind(this)
    }

    override fun callback(data: List<FundsCoinListBeanV2.ResultBean>?) {
        if (data != null) mPBankBuyModel?.setAssetsList(data)
        // An empty or null asset list leaves the pop showing the default placeholder as the usable
        // BIX.
        initLockPop(data?.firstOrNull { it.symbol == "BIX" }?.balance ?: getString(R.string.default_show_text))
    }

    private fun initLockPop(usable: String) {
        // The pop is built once. Later calls only refresh its displayed usable balance.
        if (lockPop == null) {
            lockPop = PBankLockPop(this)
            lockPop?.setListener { count ->
                showLockConfirmDialog()
                // This goes through toInt, so the count must be an integer string or it throws.
                lockBixCount = count.toInt()
                lockConfirmDialog?.setContent(count + "BIX")
                // The bundle carries amount and product_id, and is passed unchanged as the lockBix
                // request parameters.
                lockConfirmDialog?.bundle?.put("amount", count)
                lockConfirmDialog?.bundle?.put("product_id", productId)
                lockPop?.dismmis()
            }
        }
        lockPop?.setData(0, getString(R.string.bix_lock), "BIX", usable, getString(R.string.incentive_lock))
    }

    private var lockConfirmDialog: TwoBtnDialog? = null

    private fun showLockConfirmDialog() {
        // The dialog and its callback are created once and reused. ok() reads the bundle at click
        // time, so it sees the latest values.
        if (lockConfirmDialog == null) {
            lockConfirmDialog = TwoBtnDialog(mContext)
            lockConfirmDialog?.setTitle(getString(R.string.incentive_lock))
            lockConfirmDialog?.setCallBack(object : BaseDialogUtils.CallBack {
                override fun ok() {
                    mLDialog?.show()
                    UmengUtils.OnEvent("ymtj_ggjy_scan_2342334")
                    presenter.lockBix(Objects.requireNonNull(lockConfirmDialog?.getBundle(), "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any>"))
                }

                override fun cancel() {

                }

            })
        }
        lockConfirmDialog?.show()
    }

    companion object {
        private var ERROR_CODE_13824 = "13824"
        /**
         * Required extra. Without it productId is "" and every request is sent with an empty id.
         */
        private const val INTENT_PRODUCT_ID = "intent_product_id" //详情加载必传参数，理财产品ID
        private const val TAG_1 = "1"
        private const val TAG_2 = "2"
        private const val TAG_3 = "3"

        //买币规则类型
        private const val BUY_RULE_CORE = "1" //核心
        private const val BUY_RULE_LOCK = "2" //锁定
        private const val BUY_RULE_PUBLIC = "3" //公开

        //用户购买状态枚举字段
        const val BUY_TYPE_WAITING = 0 //等待开售
        const val BUY_TYPE_CORE = 1 //核心开售
        const val BUY_TYPE_LOCK = 2 //锁定开售
        const val BUY_TYPE_PUBLIC = 3 //公开开售
        const val BUY_TYPE_END = 4 //已结束
        /**
         * BUY_TYPE_NO_LIMIT is the interest-accruing state, and is returned when active_status
         * equals BUY_TYPE_PUBLIC_FIXATION (6).
         */
        const val BUY_TYPE_NO_LIMIT = 5
        const val BUY_TYPE_PUBLIC_FIXATION = 6
        const val TRIGGER_OPEN = 0
        const val TRIGGER_CLOSE = 1
        const val MODE_WITH_RULE = 0
        const val MODE_PUBLIC = 1

        /**
         * 创建进入不同理财详情页面的入口
         *
         * @param productId
         */
        fun start(context: Context, productId: String) {
            val intent = Intent(context, PBankProductDetailActivity::class.java)
            intent.putExtra(INTENT_PRODUCT_ID, productId)
            context.startActivity(intent)
        }

    }
}
