package com.quavovex.www.module_shortcut_buy.ui.fenvania.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.model.PaymentAlipayInfo
import com.quavovex.www.quavovex_library.model.PaymentBankInfo
import com.quavovex.www.quavovex_library.model.QuickOrderKycInfo
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicConstract
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicPresenter
import com.quavovex.www.quavovex_library.utils.PressImageUtil
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog
import com.quavovex.www.quavovex_library.widget.EditInputItem
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.ui.pop.PayInfoEditOrDelPop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FileUtils
import com.frank.www.base_library.utils.GsonUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.io.File
import kotlinx.android.synthetic.main.scb_activity_add_payment.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class AddPaymentActivity : RxBaseActivity(), AddPaymentContract.View, UpLoadPicConstract.View, TakePhoto.TakeResultListener, InvokeListener {
    private var loadingDialog: ProgressDialog? = null
    private lateinit var mPresenter: AddPaymentPresent
    private lateinit var upLoadPicPresenter: UpLoadPicPresenter
    private var paymentFlag = 0
    private var passwordDialog: CapitalPasswordDialog? = null

    var qrCodeUrl = ""
    var qrCodeUrlHost = ""

    /**
     * Starts true, so the button can be enabled before any picture is picked.
     */
    private var upLoadSuccess = true

    override fun getLayoutId(): Int {
        return R.layout.scb_activity_add_payment
    }

    override fun initData() {
        // Flag 1 is Alipay, 2 WeChat and 4 bank; any other value leaves the layout as inflated.
        paymentFlag = intent.getIntExtra(PAYMENT_FLAG, 1)

        // Created here, before any result or permission callback can arrive, so later
        // getTakePhoto() calls reuse one instance.
        getTakePhoto()
        loadingDialog = ProgressDialog(this)
        mPresenter = AddPaymentPresent(this)
        upLoadPicPresenter = UpLoadPicPresenter(this)

        mPresenter.getKycInfo(HashMap())
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (paymentFlag == 1) {
            tv_title.text = getString(R.string.scb_alipay)
            input_alipay_account.setTitle(getString(R.string.scb_add_payment_alipay_account))
            input_alipay_account.setHint(getString(R.string.scb_add_payment_alipay_account_hint))
            lyt_bank.visibility = View.GONE
            tv_bank_hint.visibility = View.GONE
            lyt_alipay.visibility = View.VISIBLE
            iv_icon.setImageResource(R.drawable.vector_alipay_icon)
        } else if (paymentFlag == 2) {
            tv_title.text = getString(R.string.scb_wechat)
            input_alipay_account.setTitle(getString(R.string.scb_add_payment_wechat_account))
            input_alipay_account.setHint(getString(R.string.scb_add_payment_wechat_account_hint))
            lyt_bank.visibility = View.GONE
            tv_bank_hint.visibility = View.GONE
            lyt_alipay.visibility = View.VISIBLE
            iv_icon.setImageResource(R.drawable.vector_wechart_icon)
        } else if (paymentFlag == 4) {
            tv_title.text = getString(R.string.scb_bank)
            lyt_bank.visibility = View.VISIBLE
            lyt_alipay.visibility = View.GONE
            tv_bank_hint.visibility = View.VISIBLE
            iv_icon.setImageResource(R.drawable.vector_bank_icon)
        }

        input_name.appCompatEditText.addTextChangedListener(mTextWatcher)
        input_bank_num.appCompatEditText.addTextChangedListener(mTextWatcher)
        input_bank_name.appCompatEditText.addTextChangedListener(mTextWatcher)
        input_alipay_account.appCompatEditText.addTextChangedListener(mTextWatcher)

        iv_qrcode.setOnClickListener {
            selectPicture()
        }

        btn_ok.setOnClickListener {
            savePayInfo()
        }

        iv_off.setOnClickListener {
            finish()
        }

        iv_menu_more.setOnClickListener {
            editOrDelPop()
        }

        mPresenter.payInfo(paymentFlag, intent.getStringExtra(KEY_INFO) ?: "")
        // The menu shows when the extra is absent or non-empty, so start() with the default ""
        // hides it; only an intent that carries real payment info offers edit and delete.
        iv_menu_more.visibility = if (intent.getStringExtra(KEY_INFO) == null || intent.getStringExtra(KEY_INFO)?.length != 0) View.VISIBLE else View.GONE
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun showRequestStatus() {
        loadingDialog?.show()
    }

    override fun closeRequestStatus() {
        loadingDialog?.dismiss()
    }

    override fun getKycInfoSuccess(bean: QuickOrderKycInfo) {
        if ((bean.result?.realName ?: "").isNotEmpty()) {
            input_name.text = bean.result?.realName
            input_name.setInputEnable(false)
        }
    }

    override fun setAlipayAndWechat(name: String, account: String, url: String) {
        input_name.text = name
        input_alipay_account.text = account
        Glide.with(mContext).load(url).placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(iv_qrcode)
    }

    override fun setBank(name: String, account: String, bank: String, branch: String) {
        input_name.text = name
        input_bank_num.text = account
        input_bank_name.text = bank
        input_bank_branch_name.text = branch
        // A blank branch is hidden in view mode; editable(true) shows it again so it can be filled
        // in.
        if (branch.isEmpty()) {
            input_bank_branch_name.visibility = View.GONE
        }

    }

    override fun saveUserPayInfoSuccess() {
        closeRequestStatus()
        showOperateDialog()
        passwordDialog?.dismissDialog()
    }

    override fun delSuc() {
        showOperateDialog()
    }

    override fun requestFailed(error: BaseModelBean.Error?) {
        closeRequestStatus()

        // Code "2098" is the server asking for the trade password; the dialog resends the same
        // fields with the password added, and a later failure while it is showing is written into
        // the dialog instead of a toast.
        if (error?.code == "2098"){
            passwordDialog = CapitalPasswordDialog(this)
            passwordDialog?.setConfirmClickListener {
                mPresenter.saveUserPayInfo(buildPayInfoParams(it))
            }
            passwordDialog?.showDialog()
        }else{
            val toastMsg = QuavovexBaseApplication.getInstance().getErrMsg(error)
            // While the password dialog is open, errors go into its tip so the user can retry in
            // place rather than losing the dialog behind a toast.
            if (passwordDialog != null && passwordDialog!!.isShow) {
                passwordDialog?.setTip(toastMsg, KResManager.errorColor)
            } else {
                toastShort(toastMsg)
            }
        }

    }

    private fun editOrDelPop() {
        val editOrDelPop = PayInfoEditOrDelPop(this)
        editOrDelPop.editListener = {
            editable(true)
        }
        editOrDelPop.delListener = {
            mPresenter.delPayInfo(intent.getLongExtra(KEY_ID, -1))
        }
        editOrDelPop.showDown(iv_menu_more)
    }

    override fun editable(isEditable: Boolean) {
        input_name.setEditable(isEditable)
        input_alipay_account.setEditable(isEditable)
        input_bank_num.setEditable(isEditable)
        input_bank_name.setEditable(isEditable)
        input_bank_branch_name.setEditable(isEditable)
        if (isEditable) {
            input_bank_branch_name.visibility = View.VISIBLE
        }
        iv_qrcode.isEnabled = isEditable

        // INVISIBLE rather than GONE keeps the layout from shifting when edit mode toggles.
        btn_ok.visibility = if (isEditable) View.VISIBLE else View.INVISIBLE
    }

    private var desPath: String? = null

    private var alipay_image = ""

    /**
     * onlyForHost asks the presenter for a key just to learn the host, which arrives through
     * getQrCodeHose rather than starting an upload.
     */
    private fun getKey(onlyForHost: Boolean = false) {
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = 1
        mPresenter.getUploadKey(map, onlyForHost)
    }

    override fun getUploadKeySuccess(bean: OSSKeyBean) {
        // The object key is md5 of (md5 of the user id plus the current millis), cut to 15
        // characters, so repeated uploads by one user get different names.
        val objectKey = Md5Utils.md5(Md5Utils.md5("${account.user_id}") + System.currentTimeMillis())
        // alipay_image is set before the upload finishes and is sent by buildPayInfoParams even if
        // the upload never succeeds.
        alipay_image = "${bean.result.startsWith}${objectKey.substring(0, 15)}.jpg"
        bean.result.objectKey = alipay_image
        bean.result.filePath = desPath
        upLoadPicPresenter.upLoad(bean, true)
    }

    override fun getQrCodeHose(bean: OSSKeyBean) {
        qrCodeUrlHost = bean.result.host
        // The QR image is the host joined to the stored relative path with a slash.
        Glide.with(mContext).load("$qrCodeUrlHost/$qrCodeUrl").placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(iv_qrcode)
    }

    private val mTextWatcher = object : android.text.TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            refreshButton()
        }

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * Called on every text change and after an upload, so the button always matches the current
     * fields.
     */
    private fun refreshButton() {
        // A field only counts as missing while its section is shown
        val check = { layout: View, item: EditInputItem ->
            layout.visibility != View.VISIBLE || item.text.isNotEmpty()
        }
        var flag = true
        flag = flag && input_name.text.isNotEmpty()
        flag = flag && check(lyt_bank, input_bank_num)
        flag = flag && check(lyt_bank, input_bank_name)
        flag = flag && check(lyt_alipay, input_alipay_account)
        // Bank accounts have no QR code, so the upload state only gates the button for flags 1 and
        // 2.
        flag = flag && (paymentFlag == 4 || upLoadSuccess)

        btn_ok.isEnabled = flag
    }

    private fun selectPicture() {
        takePhoto?.onPickFromGallery()
    }

    private fun pushPhoto(result: TResult) {
        showRequestStatus()
        // Compress to at most 2 MB without pixel scaling, keeping the raw file.
        val config: CompressConfig = CompressConfig.Builder()
            .setMaxSize(2 * 1024 * 1024)
            .enableReserveRaw(true)
            .enablePixelCompress(false)
            .create()
        val util = PressImageUtil(mContext, config)
        // Every pick writes to the same file, so a new picture replaces the last one.
        desPath = FileUtils.getExternalFilesDir().path + File.separator + KEEP_FILE_NAME
        util.compress(result.image.originalPath, desPath, object : PressImageUtil.CompressListener {
            override fun onCompressSuccess(imgPath: String?) {
                if (null != imgPath && "" != imgPath) {
                    // Memory and disk caches are skipped because the path never changes; a cached
                    // copy would show the previous picture.
                    Glide.with(mContext).load(desPath).skipMemoryCache(true).diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    ).into(iv_qrcode)
                    // The upload key is requested only after compression produced a file, since
                    // the upload reads desPath.
                    getKey()
                }

            }

            override fun onCompressFailed(imgPath: String, msg: String) {}
        })
    }

    override fun UpLoadPivSuc(msg: String) {
        // Posted to the main thread because the upload callback may arrive on another thread and
        // touches views.
        Handler().post {
            closeRequestStatus()
            refreshButton()
            ToastUtils.showShort(getString(R.string.scb_push_suc))
        }

    }

    override fun UpLoadPicFailed(
        map: MutableMap<String, Any>?,
        cmd: String?,
        e: Exception?,
        msg: String?,
        vararg others: String
    ) {
    }

    override fun takeSuccess(result: TResult) {
        pushPhoto(result)
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    override fun takeCancel() {
    }

    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * 以下代码为：获取拍照、从相册获取图片
     */
    private var takePhoto: TakePhoto? = null

    /**
     * TakePhoto keeps its pending pick state in the bundle so the result can be handled after the
     * activity is recreated.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun showOperateDialog() {
        OperateSucDialog(mContext)
            .setDismissListener {
                finish()
            }
            .timingShow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto must see the gallery result first; it reports back through takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Resumes the pending pick stored by invoke() once the user answers the permission
        // request.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam,
            this
        )
    }

    private var invokeParam: InvokeParam? = null
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // Only a WAIT result needs remembering, because the call proceeds after the permission
        // answer.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * 保持支付信息
     */
    private fun savePayInfo() {
        showRequestStatus()
        val map = buildPayInfoParams(null)

        mPresenter.saveUserPayInfo(map)
    }

    /**
     * 保存支付参数
     */
    private fun buildPayInfoParams(tradePwd: String?): HashMap<String, Any> {
        // Bank fields build PaymentBankInfo; both Alipay and WeChat share PaymentAlipayInfo and
        // the same input.
        val payStr = if (paymentFlag == 4) {
            val payment = PaymentBankInfo()
            payment.real_name = input_name.text
            payment.account = input_bank_num.text
            payment.name = input_bank_name.text
            payment.branch_name = input_bank_branch_name.text
            GsonUtils.getGson().toJson(payment)
        } else {
            val payment = PaymentAlipayInfo()
            payment.real_name = input_name.text
            payment.account = input_alipay_account.text
            payment.alipay_image = alipay_image
            GsonUtils.getGson().toJson(payment)
        }

        val map = HashMap<String, Any>()
        map["paymentFlag"] = paymentFlag
        map["paymentType"] = payStr
        // The password is added only on the retry from the password dialog; the first save sends
        // none.
        if (!tradePwd.isNullOrEmpty()) map["tradePwd"] = tradePwd
        return map
    }

    companion object {
        private const val PAYMENT_FLAG = "payment_type"
        private const val KEY_INFO = "key_info"// given payment info
        private const val KEY_ID = "key_id"

        private const val FILE_NAME = "quavovex/"
        const val KEEP_FILE_NAME = "quavovex/pay.jpg"

        fun start(context: Context, paymentFlag: Int, info: String = "", keyId: Long = -1) {
            val intent = Intent(context, AddPaymentActivity::class.java)
            intent.putExtra(PAYMENT_FLAG, paymentFlag)
            intent.putExtra(KEY_INFO, info)
            intent.putExtra(KEY_ID, keyId)
            context.startActivity(intent)
        }
    }
}
