package com.quavovex.module.trade.bot.create.arbitrage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotBaseActivity
import com.quavovex.module.trade.bot.widget.BotArbitrageCompletePop
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.quavovex_library.widget.LastInputEditText
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.RSAUtils
import com.google.android.material.textfield.TextInputLayout

import okhttp3.RequestBody

class BotArbitrageCreateActivity : BotBaseActivity() {
    private val nav_menu_text: TextView by lazy { v<TextView>(R.id.nav_menu_text) }

    var exchangeList = arrayListOf<String>()

    var selectExchange = ""

    /**
     * Any edit in the four input fields re-evaluates whether the create button can be pressed.
     */
    private var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            refreshButton()
        }
    }

    private fun checkApi(mRequestBody: RequestBody) {
        val observable = NetworkUtils.getRequestService("33037").arbitrageCheckApi(mRequestBody)
        observable.handleHttp().subHttp(this, { json ->
            createRobot(mRequestBody)
        }, key = "checkApi", loading = true, fail = { ErrorUtils.onFailure(it) })
    }

    private fun create() {
        // Keys are trimmed before encryption, so stray spaces typed around a pasted key do not
        // reach the server. An empty field is still encrypted, as the button state is the only
        // guard against it.
        val apiKey = RSAUtils.encryptByPublicKey(findViewById<LastInputEditText>(R.id.api_key).text?.trim().toString())
        val secretKey = RSAUtils.encryptByPublicKey(findViewById<LastInputEditText>(R.id.secret_key).text?.trim().toString())
        val passphrase = RSAUtils.encryptByPublicKey(findViewById<LastInputEditText>(R.id.et_passphrase).text?.trim().toString())
        val profitRate = findViewById<LastInputEditText>(R.id.premium_rate).text.toString()

        // Only premium rates within [0.0001, 0.01] are accepted
        val r = profitRate.limitFmtDouble()
        // The raw text is sent as profit_rate while the parsed value is only used for this range
        // check, so the server receives the string exactly as typed once it passes.
        if(r < 0.0001 || r > 0.01) {
            ToastUtils.show(getString(R.string.btr_bot_toast_rank_error))
            return
        }

        val mParams = hashMapOf<String, Any>()
        mParams["target_exchange"] = selectExchange
        mParams["apikey"] = apiKey
        mParams["apisecret"] = secretKey
        mParams["profit_rate"] = profitRate
        if(selectExchange.equals("okex", ignoreCase = true)) {
            // The passphrase is sent only for okex; for other exchanges it is encrypted but left
            // out of the request.
            mParams["passphrase"] = passphrase
        }
        val mRequestBody = RequestParms.build_V2(mParams)
        // The API check must pass before the bot is created: checkApi calls createRobot only from
        // its success callback, so a rejected key never reaches the create call, and the same
        // request body is reused for both.
        checkApi(mRequestBody)
    }

    private fun createRobot(mRequestBody: RequestBody) {
        val observable = NetworkUtils.getRequestService("33037").arbitrageCreate(mRequestBody)
        observable.handleHttp().subHttp(this, { json ->
            if(json.result.size == 0) {
                showCompletePop(null)
            } else {
                @Suppress("UNCHECKED_CAST")
                showCompletePop(json.result as HashMap<String, ArrayList<Any>>)
            }
        }, key = "create", loading = true, fail = { ErrorUtils.onFailure(it) })
    }

    val nav_title: TextView by lazy { v<TextView>(R.id.nav_title) }

    val nav_back: View by lazy { v<View>(R.id.nav_back) }

    val nav_bar_layt: View by lazy { v<View>(R.id.nav_bar_layt) }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_create_arbitrage
    }

    override fun initData() {
        loadExchange()
    }

    private fun loadExchange() {
        val observable = NetworkUtils.getRequestService("33037").arbitrageExchanges()
        observable.handleHttp().subHttp(this, { json ->
            val list = arrayListOf<String>()
            json.result.forEach {
                list.add(it.name)
            }
            if(list.isNotEmpty()) {
                exchangeList.clear()
                exchangeList.addAll(list)
                // Only the first load picks a default exchange; a later reload keeps the user's
                // current choice even if the list changed. An empty response leaves the previous
                // list untouched.
                if(selectExchange.length == 0) {
                    selectExchange = exchangeList[0]
                    setTargetExchangeName()
                }
            }
        }, loading = true, fail = { ErrorUtils.onFailure(it) })
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
        nav_title.text = getString(R.string.btr_bot_arbitrage_title)
        nav_title.setTextColor(ContextCompat.getColor(this, R.color.tc_primary))
        nav_bar_layt.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_primary))
        nav_menu_text.text = getString(R.string.auto_mining_trade_menu_text)
        nav_menu_text.setTextColor(ContextCompat.getColor(this, R.color.theme))
        nav_menu_text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pop_gruid_theme, 0, 0, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        nav_back.setOnClickListener {
            finish()
        }

        findViewById<EnableAlphaButton>(R.id.tv_create).setOnClickListener {
            create()
        }

        findViewById<TextView>(R.id.tv_target_ex).setOnClickListener {
            showExchangePop()
        }

        nav_menu_text.setOnClickListener {
            val url = QuavovexUrl.getZendeskUrl("/articles/4773217294489")
            QuavovexRouter.getQuavovexAccount().startWebActivity(this@BotArbitrageCreateActivity, url)
        }

        findViewById<LastInputEditText>(R.id.api_key).addTextChangedListener(mTextWatcher)
        findViewById<LastInputEditText>(R.id.secret_key).addTextChangedListener(mTextWatcher)
        findViewById<LastInputEditText>(R.id.premium_rate).addTextChangedListener(mTextWatcher)
        findViewById<LastInputEditText>(R.id.et_passphrase).addTextChangedListener(mTextWatcher)
    }

    /**
     * Enables the create button and switches its label once every required field has text. Only
     * emptiness is checked here; the premium rate range is checked when the button is pressed.
     */
    fun refreshButton() {
        if(findViewById<LastInputEditText>(R.id.api_key).text.toString().isNotEmpty()
                && findViewById<LastInputEditText>(R.id.secret_key).text.toString().isNotEmpty()
                && findViewById<LastInputEditText>(R.id.premium_rate).text.toString().isNotEmpty()
                && (findViewById<TextInputLayout>(R.id.ll_passphrase).visibility == View.GONE
                        || findViewById<LastInputEditText>(R.id.et_passphrase).text.toString().isNotEmpty())) {
            findViewById<EnableAlphaButton>(R.id.tv_create).isEnabled = true
            findViewById<EnableAlphaButton>(R.id.tv_create).text = getString(R.string.btr_bot_create)
        } else {
            findViewById<EnableAlphaButton>(R.id.tv_create).isEnabled = false
            findViewById<EnableAlphaButton>(R.id.tv_create).text = getString(R.string.btr_bot_create_after_complete)
        }
    }

    /**
     * Shows the chosen exchange and toggles the passphrase row, its divider and the tip together,
     * so the three always share one visibility.
     */
    private fun setTargetExchangeName() {
        findViewById<TextView>(R.id.tv_target_ex).text = selectExchange
        if(selectExchange.equals("okex", ignoreCase = true)) {
            findViewById<View>(R.id.line_passphrase).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id.ll_passphrase).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_tip_surport_v3).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.line_passphrase).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.ll_passphrase).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_tip_surport_v3).visibility = View.GONE
        }
    }

    private fun showExchangePop() {
        // Nothing opens until the exchange list has loaded with at least one entry.
        if(exchangeList.isEmpty()) {
            return
        }
        BottomSelectPop(this, exchangeList, selectExchange) {
            selectExchange = it
            setTargetExchangeName()
        }.showAtBottom(window.decorView)
    }

    /**
     * Dismissing the popup finishes the activity, so the screen closes after a bot is created.
     */
    fun showCompletePop(coinPair: HashMap<String, ArrayList<Any>>?) {
        val picker = BotArbitrageCompletePop(this, coinPair)
        picker.showAtBottom(window.decorView)
        picker.onDismissListener = {
            finish()
        }
    }

    companion object {
        /**
         * Opens the screen only when the login check passes; otherwise nothing is started here.
         */
        fun start(context: Context) {
            if (UsesPermissionUtils.checkLogin(context)) {
                val intent = Intent(context, BotArbitrageCreateActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
