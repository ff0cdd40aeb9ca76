package com.quavovex.module.fund.internal_transfer

import com.frank.www.base_library.base_interface.BaseCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.AssetSearchActivity
import com.quavovex.module.fund.bean.TransferInfoBean
import com.quavovex.module.fund.bean.TransferOutLimit
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.withdraw.SelectAccountDialog
import com.quavovex.module.fund.withdraw.WithdrawAccountModel
import com.quavovex.module.fund.withdraw.WithdrawActivityV2
import com.quavovex.module.fund.withdrawgo.WithdrawGoActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.account_transfer
import com.quavovex.www.quavovex_library.network.net.getWithdrawInfo
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.bumptech.glide.Glide
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_fragment_internal_transfer.*

class InternalTransferFragment : LazyFragment(), View.OnClickListener, NetCallbackSimple<Any> {

    lateinit var coin_name: String

    internal var limit: TransferOutLimit.ResultBeanX.ResultBean? = null

    private var mTransferInfo: TransferInfoBean.ResultBeanX.ResultBean? = null

    private val layoutId: Int = R.layout.bmf_fragment_internal_transfer

    private val mWithdrawAccountModel: WithdrawAccountModel by lazy {
        WithdrawAccountModel(requireContext())
    }

    val requestWithdrawInfo: BaseRequestModel<*, *> by lazy {
        getWithdrawInfo.build(activity, TransferInfoBean.ResultBeanX.ResultBean::class.java)
    }

    val accountTransfer: BaseRequestModel<*, *> by lazy {
        account_transfer.build(activity, InternalTransferFragmentAccountTransferClosure2x1().type)
    }

    private val mSelectAccountDialog: SelectAccountDialog by lazy {
        SelectAccountDialog(requireContext())
    }

    val mParams: MutableMap<String, Any> = mutableMapOf()

    internal val transPop24HQuotaTv: TextView by lazy {
        popupWindowUtils.getWindowView().findViewById<TextView>(R.id.trans_pop_24h_quota_tv)
    }

    internal val transPop24hUsedQuotaTv: TextView by lazy {
        popupWindowUtils.getWindowView().findViewById<TextView>(R.id.trans_pop_24h_used_quota_tv)
    }

    internal val transPopMinTv: TextView by lazy {
        popupWindowUtils.getWindowView().findViewById<TextView>(R.id.trans_pop_min_tv)
    }

    internal val popupWindowUtils: PopupWindowUtils by lazy {
        PopupWindowUtils(activity).apply {
            initPopupWindow(
                    R.layout.popup_transferout,
                    resources.getDimensionPixelSize(R.dimen.tans_popup_width),
                    resources.getDimensionPixelSize(R.dimen.trans_popup_height))
                    .setOutSideTouch(true)
            setScreenBackground()
        }
    }

    var mDigit: Int = 8

    private val progressDialog by lazy {
        ProgressDialog(activity)
    }

    // When the transfer info has not loaded yet, the field is filled with "0" instead of a balance
    // that may not be ready.
    private fun fillAll() {
        if (mTransferInfo == null) {
            withdraw_amount.setText("0")
        } else {
            withdraw_amount.setText(getBalance())
        }
    }

    private fun getBalance(): String {
        return mWithdrawAccountModel.mBalance
    }

    private fun textChange() {
        val button = withdraw_btn
        val text = withdraw_address_add_tv.text
        // The button needs both a recipient and an amount. The remark does not count, although its
        // watcher also triggers this check.
        button.isEnabled = !TextUtils.isEmpty(text?.trim()) && !TextUtils.isEmpty(withdraw_amount.text)
    }

    private fun withdraw() {
        // mParams is cleared here so values from an earlier attempt, including the password and
        // verification code, are not sent again.
        mParams.clear()

        val userId = withdraw_address_add_tv.text.toString().trim()
        val comment = withdraw_remark_tv.text!!.toString()
        val amount = withdraw_amount.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(amount)) {
            toastShort(getString(R.string.withdraw_hint_1))
            return
        }
        if (mTransferInfo != null) {
            // This throws NumberFormatException on input that is not a number, such as a lone ".",
            // because the field's text is parsed directly.
            val inputMount = amount.toDouble()
            if (inputMount < mTransferInfo!!.withdraw_min) {
                toastShort(getString(R.string.withdraw_min_hint))
                return
            }

            // The limit is the balance string from the account model, not
            // mTransferInfo.withdraw_balance. That string must parse as a double, or this line
            // throws.
            if (inputMount > getBalance().toDouble()) {
                toastShort(getString(R.string.withdraw_banlance))
                return
            }

            mParams["coin_symbol"] = coin_name
            mParams["address_from"] = mWithdrawAccountModel.mCurrentAccount
            mParams["transfer_info_list"] = listOf(mapOf(
                    "user_id" to userId,
                    "amount" to amount,
                    "comment" to comment
            ))

            val intent = Intent(context, WithdrawGoActivity::class.java).also {
                it.putExtra("intent_type", 1)
            }

            startActivityForResult(intent, 0)
        } else {
            toastShort(getString(R.string.withdraw_banlance))
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return this.bindToLifecycle<Any>()
    }

    fun chooseFriends() {
        val text = withdraw_address_add_tv.text.toString().trim()
        TransferAccountsActivity.start(this, text)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.INTERNAL_TRANSFER_SMS_VERIFICATION_RT
        FuncTrackUtil.trackFunc(FuncTrackUtil.EventName.INTERNAL_TRANSFER_SMS_VERIFICATION_RT, null, 1, null, 0L, null)
        mWithdrawAccountModel.balanceListener = BaseCallback {
            trans_available_tv.setText(DataUtils.formatThousandDown(getBalance(), mDigit))
        }
        withdraw_all_tv.setOnClickListener(this)
        withdraw_btn.setOnClickListener(this)
        img_chose_friends.setOnClickListener(this)
        tv_select_account.setOnClickListener(this)

        // one watcher shared by the address and remark inputs
        val txtL = CommTextWatcher().apply { afterTextChanged = { textChange() } }
        withdraw_address_add_tv.addTextChangedListener(txtL)
        withdraw_remark_tv.addTextChangedListener(txtL)
        withdraw_amount.addTextChangedListener(CommTextWatcher().apply { afterTextChanged = { textChange() } })

        ll_coin_name.setOnClickListener {
            AssetSearchActivity.start(requireActivity(), 1331, ShenCeUtils.TrackPage.WITHDRAWAL_PAGE)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        updateViewWithSymbol()
    }

    // Request code 10 carries the chosen recipient back from the friend picker. Any other
    // successful result is read as the verification step started by withdraw().
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 10) {
            val result = data!!.getStringExtra("intent_code")
            withdraw_address_add_tv.setText(result)

        } else if (null != data) {
            val type = data.getIntExtra("intent_type", -1)
            val verifyCode = data.getStringExtra("intent_code") ?: ""
            val pwd = data.getStringExtra("intent__pwd") ?: ""

            // Only verify types 0 and 1 are accepted; any other value, including the -1 default
            // for a missing extra, drops the result without sending a transfer.
            val verifyType = when (type) {
                0 -> 0
                1 -> 1
                else -> return
            }

            // These fields are added to the coin, source account and transfer list that withdraw()
            // already put in mParams, so both steps must run in that order for one complete
            // request.
            mParams["password"] = pwd
            mParams["verify_type"] = verifyType
            mParams["verify_code"] = verifyCode

            progressDialog.show()
            accountTransfer.request(mParams, this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.withdraw_all_tv -> {
                fillAll()
            }
            R.id.withdraw_btn -> {
                withdraw()
            }
            R.id.img_chose_friends -> {
                chooseFriends()
            }
            R.id.tv_select_account -> {
                mSelectAccountDialog.show(mWithdrawAccountModel)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    override fun onDestroyView() {
        // Removing the observer stops balance updates from reaching views that no longer exist
        // once the view is destroyed.
        mWithdrawAccountModel.removeObserver()
        super.onDestroyView()
    }

    // Returning false means the failure is not handled here, so the caller may still show its own
    // error.
    override fun onFail(err: ResponseError?): Boolean {
        progressDialog.dismiss()
        return false
    }

    fun showPop() {
        // The fields inside run belong to the limit bean: limit here is the bean's own field, not
        // this fragment's property. Nothing happens until a limit response has arrived.
        limit?.run {
            transPop24HQuotaTv.text = "$limit BTC"
            transPop24hUsedQuotaTv.text = "$used BTC"

            mTransferInfo?.let {
                transPopMinTv.text = String.format(resources.getString(R.string.popup_trans_min_quto), it.withdraw_min.toString() + "", coin_name)
            }

            // Only the screen dims here, to 0.6 alpha, and only when the popup is not already
            // showing.
            if (!popupWindowUtils.getPopupWindow().isShowing) {
                ScreenUtils.setScreenAlpha(requireActivity(), 0.6f)
            }
        }
    }

    fun updateViewWithSymbol() {
        // When the host is not a WithdrawActivityV2, or it has no coin, nothing loads and
        // coin_name stays uninitialised. Any later read of coin_name then throws
        // UninitializedPropertyAccessException.
        coin_name = (activity as? WithdrawActivityV2)?.coin_name ?: return
        mWithdrawAccountModel.setCoin(coin_name)
        val map = hashMapOf<String, Any>()
        map["coin_symbol"] = coin_name
        progressDialog.show()
        requestWithdrawInfo.request(map, this)
        Glide.with(requireContext())
                .load(UrlUtils.getSymbolIconUrl(coin_name)).placeholder(R.drawable.vector_token_placeholder)
                .into(withdraw_coin_logo)
        val showSymbol = AliasManager.getAliasSymbol(coin_name)
        withdraw_title.text = showSymbol
        withdraw_coin_symbol_tv.text = showSymbol
    }

    fun onSuc(bean: TransferInfoBean.ResultBeanX.ResultBean) {
        mTransferInfo = bean
        // The coin's decimal count replaces the default of 8. It controls both the
        // available-balance text and the minimum shown in the amount hint.
        mDigit = bean.original_decimals
        // Updating the balance fires the listener set in initView, which redraws
        // trans_available_tv using the new mDigit.
        mWithdrawAccountModel.updateBalance(mTransferInfo!!.withdraw_balance)
        val hint = getString(R.string.min_50_usd, "${DataUtils.getDoubleString(bean.withdraw_min.toString(), mDigit)}", "")
        withdraw_amount.hint = hint
    }

    fun onSuc(bean: TransferOutLimit.ResultBeanX.ResultBean) {
        limit = bean
        showPop()
    }

    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
        // Every success, including the metadata lookups, closes the progress dialog and schedules
        // a delayed wallet refresh. Results are routed by command string, and any command not
        // listed is treated as a completed transfer.
        progressDialog.dismiss()
        WalletAssetsManager.getInstance().updateDelay()
        when (r.cmdX) {
            "transfer/transferOutInfo" -> {
                onSuc(r.result as TransferInfoBean.ResultBeanX.ResultBean)
            }
            "transfer/transferOutLimit" -> {
                onSuc(r.result as TransferOutLimit.ResultBeanX.ResultBean)
            }
            else -> {
                withdraw_amount.setText("")
                ToastUtils.showShort(R.string.operate_suc)
            }
        }
    }
}
