package com.quavovex.www.module_quavovex_account.ui.sendred

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.packetLimit
import com.quavovex.www.quavovex_library.network.net.sendRed
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.formPhone
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.quavovex.www.quavovex_library.widget.DigitEditText
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.GenerateRedBean
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.PacketLimitBean
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

class SendRedActivity : RxBaseActivity(), View.OnClickListener, NetCallbackSimple<Any> {
    private var invalidAmount: Boolean = false
    private var invalidNum: Boolean = false
    var mCoinBean: FundsCoinListBeanV2.ResultBean? = null
    private lateinit var mRedLimitManager: RedLimitManager
    val params = mutableMapOf<String, Any>()
    val mAssetsManager: BaseManager<*> by lazy(SendRedActivityMAssetsManagerClosure2)
    val mNoteLen = 36
    var mUserName = ""
        set(value) {
            // An empty nickname falls back to the bound email, or else the formatted phone number.
            field = if (TextUtils.isEmpty(value)) {
                if (account.isBindEmail) account.email else formPhone(account.phone)
            } else {
                value
            }
        }
    var mIsNor: Boolean = true
        set(value) {
            field = value
            if (value) {
                findViewById<ImageView>(R.id.img_icon_lucky).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.img_icon_lucky).visibility = View.VISIBLE
            }
        }
    var coinAmount: String = ""
        set(value) {
            field = value
            updateAmount()
        }

    /**
     * 币对cny的价格
     */
    private var unitPrice: BigDecimal = BigDecimal.ZERO

    /**
     * 币对USD的价格
     */
    private var unitUSDPrice: BigDecimal = BigDecimal.ZERO

    private val rSsetsAll: BaseRequestModel<*, *> by lazy {
        sendRed.build(
            mContext,
            GenerateRedBean::class.java
        )
    }
    private val mPacketLimit: BaseRequestModel<*, *> by lazy {
        packetLimit.build(
            mContext,
            PacketLimitBean::class.java
        )
    }
    val capitalPasswordDialog: CapitalPasswordDialog by lazy {
        val dialog = CapitalPasswordDialog(mContext)
        dialog.showNoConfirm(false)
        // Confirm adds the password into the params built by buildPramas and sends the request, so
        // this dialog must only be shown after those params have been filled.
        dialog.setConfirmClickListener { pwd ->
            params["trade_pwd"] = pwd
            request()
        }
        dialog.setTip(getString(R.string.tip_pwd_for_security))
        return@lazy dialog
    }
    val sharePop: RedSharePop by lazy { RedSharePop(this) }
    internal val mProgressDialog: ProgressDialog by lazy { ProgressDialog(mContext) }
    private val assetsCallback =
        BaseCallback<List<FundsCoinListBeanV2.ResultBean>> { datas ->
            if (CollectionUtils.isEmpty(datas)) {
                return@BaseCallback
            }
            val coin = mCoinBean
            if (coin != null) {
                // On every asset update the selected coin's balance is refreshed from the matching
                // symbol before any auto-selection runs.
                val currentCoin = datas.firstOrNull { it.symbol == coin.symbol }
                if (null != currentCoin) {
                    updateBalance(currentCoin.balance)
                }
            }

            //余额够的币就选中
            for (data in datas) {
                //人民币估值为空或低于红包下限时停止查找
                if (TextUtils.isEmpty(data.cnyValue)) {
                    break
                }
                // The list is walked in order and the search stops at the first coin that is below
                // the floor or has no CNY value. This assumes the list is sorted by CNY value,
                // highest first.
                if (data.cnyValue.toFloat() < mRedLimitManager.getmData().red_packet_currency_floor) {
                    break
                }
                // The first coin whose balance value reaches the floor is selected, and the
                // callback then returns, so the fallback below is skipped.
                if (canSendRed(data)) {
                    selectedCoin(data)
                    return@BaseCallback
                }
            }

            //余额不够就默认选择第一个
            if (mCoinBean == null) {
                selectedCoin(datas[0])
            }
        }

    /**
     * 币数量最小值
     */
    var mMinCoin = BigDecimal.ZERO

    /**
     * 币数量最大值
     */
    var mMaxCoin = BigDecimal.ZERO

    /**
     * 每个红包最小值
     */
    var mMinCoinSingle = BigDecimal.ZERO

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return bindToLifecycle()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_red
    }

    override fun initData() {
        mUserName = account.nick_name
        mRedLimitManager = RedLimitManager(mContext)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                if (R.id.radio_btn_left == checkedId) {
                    mIsNor = true
                } else if (R.id.radio_btn_right == checkedId) {
                    mIsNor = false
                }
            }
        findViewById<DigitEditText>(R.id.et_coin_num).setmDigit(8)
        findViewById<DigitEditText>(R.id.et_coin_num).setTextWatcher(object :
            DigitEditText.DigitTextWatcher {
            override fun digitOnTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun digitBeforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun digitAfterTextChanged(s: Editable?) {
                // A lone "." becomes "0.", so the value can be parsed as a number. setText fires
                // this watcher again with "0.".
                if ("." == s.toString()) {
                    findViewById<DigitEditText>(R.id.et_coin_num).setText("0.")
                    return
                }
                // This setter also redraws the total-amount label through updateAmount.
                coinAmount = s.toString()
                val value = calValuePrice(s.toString())
                if (TextUtils.isEmpty(value)) {
                    findViewById<TextView>(R.id.tv_price_value).text = ""
                } else {
                    findViewById<TextView>(R.id.tv_price_value).text =
                        String.format("≈ %s%s", CurrencyUtils.getSymbol(), value)
                }
                // Range validation runs before updateBtStatus, but the button state depends only
                // on whether the fields are empty; invalid ranges are enforced at send time
                // through invalidAmount.
                checkCoinErr(s.toString())
                updateBtStatus()
            }
        })
        findViewById<DigitEditText>(R.id.et_red_num)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    checkNumErr(s.toString())
                    updateBtStatus()
                }
            })
        findViewById<EditText>(R.id.et_red_note).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<EditText>(R.id.et_red_note).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                } else {
                    findViewById<EditText>(R.id.et_red_note).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<ImageView>(R.id.tv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_coin_name).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_ic_coin).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_send).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_history).setOnClickListener(this)

        val data = mRedLimitManager.getmData()
        updateLimit(data)
        //默认不显示键盘
        val coinNameTv = findViewById<TextView>(R.id.tv_coin_name)
        // The coin name label takes focus so that no edit text gets it at start, which keeps the
        // keyboard hidden.
        coinNameTv.isFocusable = true
        coinNameTv.isFocusableInTouchMode = true
        coinNameTv.requestFocus()

        val edNotetv = findViewById<EditText>(R.id.et_red_note)
        // The note length is limited by ChineseLengthFilter to mNoteLen.
        edNotetv.filters = arrayOf<InputFilter>(
            ChineseLengthFilter(mNoteLen))

        (mAssetsManager as BaseManager<List<FundsCoinListBeanV2.ResultBean>>).addObserve(this, bindLifecycle(), assetsCallback)
        // The packet limits are fetched only when RedLimitManager reports them as stale; otherwise
        // its cached data is used. The hint is drawn at line 275 from that data and redrawn in
        // onSuc.
        if (mRedLimitManager.needUpdate()) {
            mPacketLimit.request(params, this)
        }
        updateBtStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            val bean = data?.getParcelableExtra<FundsCoinListBeanV2.ResultBean>(
                "intent_code"
            )
            if (null != bean) {
                selectedCoin(bean)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> finish()
            R.id.tv_coin_name,
            R.id.iv_ic_coin -> goSelectCoin()
            R.id.bt_send -> buildPramas()
            R.id.img_history -> RedRecordActivity.start(mContext)
        }
    }

    override fun onDestroy() {
        removeCallback()
        super.onDestroy()
    }

    override fun onFail(err: ResponseError?): Boolean {
        // Returning false leaves further error handling to the caller of this callback.
        mProgressDialog.dismiss()
        return false
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
        mProgressDialog.dismiss()
        // The response type is chosen by command name. The result is cast to the matching bean, so
        // a mismatched payload throws ClassCastException.
        when (r.cmdX) {
            "active64/add" -> {
                sharePop.show(r.result as GenerateRedBean)
            }
            "active64/packetLimit" -> {
                // The fresh limits are stored in the manager and the packet-count hint is redrawn;
                // the coin bounds stay unchanged until a coin is selected again.
                mRedLimitManager.setmData(r.result as PacketLimitBean)
                updateLimit(mRedLimitManager.getmData())
            }
        }
    }

    private fun buildPramas() {
        // Stale values from an earlier attempt are dropped. trade_pwd is added later by the
        // password dialog's confirm callback.
        params.clear()
        if (mCoinBean == null || TextUtils.isEmpty(mCoinBean?.symbol)) {
            showToast(getString(R.string.toast_please_choise_coin))
            return
        }
        val coin = findViewById<DigitEditText>(R.id.et_coin_num).text.toString()
        if (TextUtils.isEmpty(coin) || coin.toFloat() == 0f) {
            showToast(getString(R.string.toast_please_put_coin))
            return
        }

        // A missing balance counts as 0, so any positive amount is rejected.
        val balance = mCoinBean?.balance?.toFloat() ?: 0f
        if (coin.toFloat() > balance) {
            showToast(getString(R.string.not_avaible))
            return
        }

        val num = findViewById<DigitEditText>(R.id.et_red_num).text.toString()
        if (TextUtils.isEmpty(num) || num.toFloat() == 0f) {
            showToast(getString(R.string.toast_please_put_red_num))
            return
        }
        //数量不合规
        if (invalidAmount) {
            return
        }
        //红包数量不合规
        if (invalidNum) {
            return
        }
        val single = checkSingle(coin, num)
        if (!TextUtils.isEmpty(single)) {
            showToast(single)
            return
        }

        params["coin_symbol"] = mCoinBean!!.symbol
        params["amount"] = coin
        params["number"] = num
        var note = findViewById<EditText>(R.id.et_red_note).text.toString()
        if (TextUtils.isEmpty(note)) {
            // An empty note falls back to the field's hint text, so desc is never empty unless the
            // hint is empty.
            note = findViewById<EditText>(R.id.et_red_note).hint.toString()
        }
        params["desc"] = note
        params["nickname"] = mUserName
        params["equalshare"] = if (mIsNor) 1 else 0 //1 普通红包，0 拼手气
        params["noob"] = if (findViewById<CheckBox>(R.id.cb_is_new).isChecked) 1 else 0
        // The request is not sent here. The dialog's confirm callback stores trade_pwd and then
        // calls request().
        capitalPasswordDialog.showDialog()
    }

    private fun calUnitPrice(data: FundsCoinListBeanV2.ResultBean): BigDecimal {
        // cnyValue divided by totalBalance gives the CNY price of one coin, truncated to 8
        // decimals. Unparsable strings or a zero total make the division throw, and the result
        // falls back to zero.
        return kotlin.runCatching {
            BigDecimal(data.cnyValue).divide(
                BigDecimal(data.totalBalance),
                8,
                BigDecimal.ROUND_DOWN
            )
        }.getOrElse {
            BigDecimal.ZERO
        }
    }

    private fun calUnitUSDPrice(data: FundsCoinListBeanV2.ResultBean): BigDecimal {
        // The same as calUnitPrice, but using the USD value.
        return kotlin.runCatching {
            BigDecimal(data.usdValue).divide(
                BigDecimal(data.totalBalance),
                8,
                BigDecimal.ROUND_DOWN
            )
        }.getOrElse {
            BigDecimal.ZERO
        }
    }

    /**
     * 计算币的usd 和 人民币价格
     */
    private fun calValuePrice(coinNum: String): String {
        if (!NumberUtils.isNumber(coinNum)) return ""
        val mBigDecimal = BigDecimal(coinNum)
        return CurrencyUtils.getRoteMonty(
            unitPrice
                .multiply(mBigDecimal)
                .setScale(8, BigDecimal.ROUND_DOWN)
                .toPlainString(),
            unitUSDPrice
                .multiply(mBigDecimal)
                .setScale(8, BigDecimal.ROUND_DOWN)
                .toPlainString(), 4
        )
    }

    private fun canSendRed(data: FundsCoinListBeanV2.ResultBean): Boolean {
        val balanceValue = SendRedUtils.getBalanceValue(data)
        return balanceValue >= mRedLimitManager.getmData().red_packet_currency_floor
    }

    /**
     * 校验输入数量是否满足规则
     */
    private fun checkCoinErr(num: String) {
        if (TextUtils.isEmpty(num) || null == mCoinBean) {
            invalidAmount = false
            findViewById<TextView>(R.id.tv_lab_redcoin).apply {
                updateErr(this, this@SendRedActivity.findViewById(R.id.tv_err_coin), "")
            }
            return
        } else {
            // The flag is set before the range checks, so every early return below leaves the
            // amount marked invalid. It is cleared only when the value passes both bounds.
            invalidAmount = true
            //判断是最大值还是最小值
            //最大值
            if (num.toDouble() > mMaxCoin.toDouble()) {
                findViewById<TextView>(R.id.tv_lab_redcoin).apply {
                    val coinErr = this@SendRedActivity.findViewById<TextView>(R.id.tv_err_coin)
                    // When no maximum has been computed yet (zero bound), the error text is
                    // cleared, but invalidAmount stays true, so sending is still blocked.
                    if (mMaxCoin <= BigDecimal.ZERO) {
                        updateErr(this, coinErr, "")
                        return
                    }
                    val format = String.format(getString(R.string.err_max_red_amount), mMaxCoin.toPlainString())
                    updateErr(this, coinErr, format)
                }
                return
            }
            //币数量最小值校验
            if (num.toDouble() < mMinCoin.toDouble()) {
                findViewById<TextView>(R.id.tv_lab_redcoin).apply {
                    val coinErr = this@SendRedActivity.findViewById<TextView>(R.id.tv_err_coin)
                    val format = String.format(getString(R.string.err_min_red_amount), mMinCoin.toPlainString())
                    updateErr(this, coinErr, format)
                }
                return
            }

            findViewById<TextView>(R.id.tv_lab_redcoin).apply {
                updateErr(this, this@SendRedActivity.findViewById(R.id.tv_err_coin), "")
            }
            invalidAmount = false
        }
    }

    /**
     * 校验红包数量是否满足规则
     */
    private fun checkNumErr(num: String) {
        if (TextUtils.isEmpty(num) || null == mCoinBean) {
            invalidNum = false
            findViewById<TextView>(R.id.tv_lab_rednum).apply {
                updateErr(this, this@SendRedActivity.findViewById(R.id.tv_err_num), "")
            }
            return
        } else {
            // Same pattern as checkCoinErr: the count stays invalid unless it lies within the
            // floor and ceiling from the limit data.
            invalidNum = true
            //判断是最大值还是最小值
            val data = mRedLimitManager.getmData()
            //红包数量最大值
            if (num.toDouble() > data.red_packet_number_ceil) {
                findViewById<TextView>(R.id.tv_lab_rednum).apply {
                    val numErr = this@SendRedActivity.findViewById<TextView>(R.id.tv_err_num)
                    val format = String.format(
                        getString(R.string.err_max_red_),
                        data.red_packet_number_ceil.toString()
                    )
                    updateErr(this, numErr, format)
                }
                return
            } else if (num.toDouble() < data.red_packet_number_floor) {
                findViewById<TextView>(R.id.tv_lab_rednum).apply {
                    val numErr = this@SendRedActivity.findViewById<TextView>(R.id.tv_err_num)
                    val format = String.format(
                        getString(R.string.err_min_red_),
                        data.red_packet_number_floor.toString()
                    )
                    updateErr(this, numErr, format)
                }
                return
            }

            findViewById<TextView>(R.id.tv_lab_rednum).apply {
                val numErr = this@SendRedActivity.findViewById<TextView>(R.id.tv_err_num)
                updateErr(this, numErr, "")
            }
            invalidNum = false
        }
    }

    /**
     * 单个数量是否小于最小值
     */
    private fun checkSingle(amount: String, num: String): String {
        //红包单个金额必须大于每个红包最小金额多少的规则
        val per = amount.toFloat() * unitPrice.toFloat() / num.toFloat()
        // Equality also fails, so each packet must be worth strictly more than the per-packet
        // minimum.
        if (per <= mRedLimitManager.getmData().red_packet_per_min_cny) {
            return String.format(
                getString(R.string.err_min_single_red_amount),
                getMinCoinSingle().toPlainString()
            )
        } else {
            return ""
        }
    }

    /**
     * 红包类型一个币对应的最大值
     */
    private fun getMaxCoin(): BigDecimal {
        // Upper bound in coins is the CNY ceiling divided by the CNY unit price, rounded down so
        // the bound never exceeds the ceiling; for example a ceiling of 1000 at a unit price of 3
        // gives 333.33333333. Callers must ensure unitPrice is nonzero, or divide throws
        // ArithmeticException.
        return BigDecimal(mRedLimitManager.getmData().red_packet_currency_ceil)
            .divide(unitPrice, 8, BigDecimal.ROUND_DOWN)
    }

    /**
     * 红包一个币对应的最小值
     */
    private fun getMinCoin(): BigDecimal {
        // Lower bound in coins is the CNY floor divided by the unit price, rounded up so the bound
        // never falls below the floor; for example a floor of 10 at a unit price of 3 gives
        // 3.33333334.
        return BigDecimal(mRedLimitManager.getmData().red_packet_currency_floor)
            .divide(unitPrice, 8, BigDecimal.ROUND_UP)
    }

    /**
     * 每份红包最小价值
     */
    private fun getMinCoinSingle(): BigDecimal {
        // Minimum coins per packet, rounded up for the same reason as the lower bound; only used
        // to word the error message, while the check itself compares CNY values in checkSingle.
        return BigDecimal(mRedLimitManager.getmData().red_packet_per_min_cny)
            .divide(unitPrice, 8, BigDecimal.ROUND_UP)
    }

    private fun goSelectCoin() {
        RedSelectActivity.startForResult(this, mRedLimitManager.getmData().red_packet_currency_floor)
    }

    private fun request() {
        mProgressDialog.show()
        rSsetsAll.request(params, this)
    }

    private fun selectedCoin(bean: FundsCoinListBeanV2.ResultBean) {
        mCoinBean = bean
        val coinSymbol = AliasManager.getAliasSymbol(bean.symbol)
        findViewById<TextView>(R.id.tv_coin_name).text = coinSymbol
        val requestBuilder: RequestBuilder<Drawable> =
            Glide.with(mContext)
                .load(
                    String.format(
                        "https://img.cdn.example/%s",
                        bean.icon_url
                    )
                )
                .placeholder(mContext.resources.getDrawable(R.drawable.vector_token_placeholder))
        requestBuilder
            .into(findViewById<ImageView>(R.id.iv_ic_coin))
        findViewById<TextView>(R.id.tv_coin_unit).text = coinSymbol
        findViewById<TextView>(R.id.tv_sum_unit).text = coinSymbol
        findViewById<TextView>(R.id.tv_balance).text =
            NumberFormatUtils.formatLeast2dot(bean.balance) + " " + coinSymbol
        // Clearing the amount sets off the amount watcher again, which resets the total and the
        // validation for the new coin.
        findViewById<DigitEditText>(R.id.et_coin_num).setText("")
        //总数为0时无法计算单价
        if (bean.totalBalance.toDouble() == 0.0) {

        } else {
            unitPrice = calUnitPrice(bean)
            unitUSDPrice = calUnitUSDPrice(bean)
            // Stop here when the price computed to zero (no CNY value, or rounded down to
            // nothing), because getMinCoin and getMaxCoin divide by unitPrice. The bounds then
            // keep their earlier values.
            if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                //等于0 时不做任何操作 防止除0错误
                return
            }
            mMinCoin = getMinCoin()
            mMaxCoin = getMaxCoin()
        }
    }

    private fun showToast(txt: String) {
        ToastUtils.showShort(txt)
    }

    private fun removeCallback() {
        mAssetsManager.removeObserve { assetsCallback }
    }

    private fun updateAmount() {
        val value = if (TextUtils.isEmpty(coinAmount)) "0.00"
        else NumberFormatUtils.formatLeast2dot(coinAmount)
        findViewById<TextView>(R.id.tv_sum_coin).text = AliasManager.getAliasSymbol(value)
    }

    private fun updateBalance(bal: String) {
        mCoinBean?.balance = bal
        val coinSymbol = AliasManager.getAliasSymbol(mCoinBean?.symbol)
        findViewById<TextView>(R.id.tv_balance).text = mCoinBean?.balance + " " + coinSymbol
    }

    private fun updateBtStatus() {
        if (TextUtils.isEmpty(findViewById<DigitEditText>(R.id.et_red_num).text)
            || TextUtils.isEmpty(findViewById<DigitEditText>(R.id.et_coin_num).text)
        ) {
            findViewById<TextView>(R.id.bt_send).isEnabled = false
            findViewById<TextView>(R.id.bt_send).alpha = 0.4f
        } else {
            findViewById<TextView>(R.id.bt_send).isEnabled = true
            findViewById<TextView>(R.id.bt_send).alpha = 1f
        }
    }

    private fun updateErr(lab: TextView, err: TextView, errText: String) {
        //有错误就变色
        if (TextUtils.isEmpty(errText)) {
            lab.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.tc_primary
                )
            )
        } else {
            lab.setTextColor(KResManager.tcFallColor)
        }
        err.text = errText
    }

    private fun updateLimit(mLimit: PacketLimitBean) {
        findViewById<DigitEditText>(R.id.et_red_num).hint =
            mLimit.red_packet_number_floor.toString() +
                    " ~ " +
                    mLimit.red_packet_number_ceil.toString()
    }

    companion object {
        fun start(context: Context) {
            // Users who are not logged in are sent to login instead, and this screen does not open
            // afterwards.
            if (AccountManager.getInstance().isLogin) {
                val intent =
                    Intent(context, SendRedActivity::class.java)
                context.startActivity(intent)
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
