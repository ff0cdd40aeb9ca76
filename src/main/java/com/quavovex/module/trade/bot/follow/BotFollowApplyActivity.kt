package com.quavovex.module.trade.bot.follow

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicConstract
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicPresenter
import com.quavovex.www.quavovex_library.mvp.upload.UploadManger
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.PressImageUtil
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.quavovex.www.quavovex_library.widget.EditInputItem
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.disposables.Disposable
import java.io.File
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class BotFollowApplyActivity : RxBaseActivity(),
        TakePhoto.TakeResultListener, // 图片上传
        InvokeListener, UpLoadPicConstract.View {   // 图片上传

    companion object {
        /**
         * 头像保存路径
         */
        const val KEEP_FILE_NAME = "quavovex/user_icon.jpg"

        fun start(context: Context) {
            val intent = Intent(context, BotFollowApplyActivity::class.java)
            context.startActivity(intent)
        }
    }

    var sub: Disposable? = null

    private fun getKey() {
        sub = UploadManger.getUploadKey("resource")
                .subscribe({ bean -> this.getUploadKeySuccess(bean) }
                ) { throwable ->
                    ToastUtils.showShort(getString(R.string.please_reload))
                    // The progress dialog was opened in pushPhoto; on a key failure it must be
                    // closed here, since no upload callback will follow.
                    ProgressDialogManager.dismissProgress()
                }
    }

    private var desPath: String? = null
    private fun getUploadKeySuccess(baseResultBean: OSSKeyBean) {
        // 上传图片
        val key = Md5Utils.md5(Md5Utils.md5(AccountManager.getInstance().getAccount().getUser_id().toString() + "") + System.currentTimeMillis())
        // Object key is the server-supplied prefix plus the first 15 hex chars of md5(md5(userId)
        // + now millis) plus ".jpg", so each upload gets a fresh name per user and time.
        val s = baseResultBean.getResult().getStartsWith() + "" + key.substring(0, 15) + ".jpg"

        // This name, not a URL, is what submit() later sends as the icon; it stays empty until a
        // key has been fetched after a successful compress.
        uploadImageName = s

        baseResultBean.getResult().setObjectKey(s)
        baseResultBean.getResult().setFilePath(desPath)

        // Upload result arrives in UpLoadPivSuc or UpLoadPicFailed, which both close the progress
        // dialog opened in pushPhoto.
        upLoadPicPresenter.upLoad(baseResultBean, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhoto keeps its pending capture state in the bundle, so a capture survives the
        // activity being recreated by the camera app.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun getLayoutId(): Int = R.layout.btr_activity_bot_follow_apply

    override fun initData() {
        upLoadPicPresenter = UpLoadPicPresenter(this)
        initPhotoSelectPop()
        getTakePhoto()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initListener()

        val account = AccountManager.getInstance().getAccount()
        if (account.getAvatar().isNullOrEmpty()) {
            findViewById<TextView>(R.id.img_account_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.img_account_tv).text = StringUtil.getFirstText(account.getNick_name())
        } else {
            findViewById<TextView>(R.id.img_account_tv).visibility = View.GONE
            userIconUrl = account.getAvatar()
            Glide.with(this).load(account.getAvatar())
                    .placeholder(R.drawable.vector_avatar).into(findViewById<ImageView>(R.id.iv_user_icon))
        }

        if (!account.getNick_name().isNullOrEmpty()) {
            findViewById<EditInputItem>(R.id.view_nick_name).setText(account.getNick_name())
        }

        if (!account.getUser_desc().isNullOrEmpty()) {
            findViewById<EditInputItem>(R.id.view_user_desc).setText(account.getUser_desc())
        }

        // 协议文案
        findViewById<TextView>(R.id.tv_agreement).setText(Html.fromHtml(getString(R.string.bot_follow_apply_agreement)))
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> = this.bindToLifecycle()

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_user_icon).setOnClickListener {
            photoSelectPop?.showAtBottom(window.decorView)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<EditInputItem>(R.id.view_nick_name).getAppCompatEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Caps the nickname at 20 characters. setText re-enters this watcher with the
                // shorter text, which then passes the check and stops the loop.
                if(editable?.length!! > 20) {
                    findViewById<EditInputItem>(R.id.view_nick_name).setText(editable.subSequence(0, 20).toString())
                }
                refreshButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        findViewById<EditInputItem>(R.id.view_user_desc).getAppCompatEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Caps the description at 24 characters, with the same re-entry through setText as
                // the nickname.
                if(editable?.length!! > 24) {
                    findViewById<EditInputItem>(R.id.view_user_desc).setText(editable.subSequence(0, 24).toString())
                }
                refreshButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { compoundButton, b ->
            run {
                refreshButton()
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
            }
        }

        findViewById<EnableAlphaButton>(R.id.btn_submit).setOnClickListener {
            run {
                submit()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            run {
                val url = QuavovexUrl.getZendeskUrl("/articles/900001516426")
                QuavovexRouter.getQuavovexAccount().startWebActivity(this, url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * 拍照/从相册获得
     */
    private var photoSelectPop: BottomSelectPop? = null
    private fun initPhotoSelectPop() {
        photoSelectPop = BottomSelectPop(this,
                arrayListOf(getString(R.string.person_center_pic_photo),
                        getString(R.string.person_center_pic_pic)), "", { i ->
            val tempFile = File(FileUtils.getExternalFilesDir(), "/temp/" + System.currentTimeMillis() + ".jpg")
            if (!tempFile.parentFile.exists()) {
                tempFile.parentFile.mkdirs()
            }
            val uri = Uri.fromFile(tempFile)

            // Index 0 is the first entry in the list above, the camera; any other index opens the
            // gallery.
            if (i == 0) {
                takePhoto!!.onPickFromCapture(uri)
            } else {
                takePhoto!!.onPickFromGallery()
            }
        })
    }

    /**
     * 推送图片
     */
    private fun pushPhoto(result: TResult) {
        // Stays visible through compress, key fetch and upload; if compress fails or returns an
        // empty path, nothing here closes it.
        ProgressDialogManager.showProgress(this)
        // Compress to at most 2 MB (2 * 1024 * 1024 bytes) without pixel scaling, keeping the raw
        // file.
        val config = CompressConfig.Builder()
                .setMaxSize(2 * 1024 * 1024)
                .enableReserveRaw(true)
                .enablePixelCompress(false)
                .create()
        val util = PressImageUtil(this, config)
        // Every compressed avatar is written to the same fixed path, replacing the last one.
        desPath = FileUtils.getExternalFilesDir().path + File.separator + KEEP_FILE_NAME
        util.compress(result.getImage().originalPath, desPath, object : PressImageUtil.CompressListener {
            override fun onCompressSuccess(imgPath: String?) {
                if (!TextUtils.isEmpty(imgPath)) {
                    // Same path every time, so memory and disk caching are skipped or Glide would
                    // show the previous image.
                    Glide.with(this@BotFollowApplyActivity).load(desPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(findViewById<ImageView>(R.id.iv_user_icon))

                    getKey()
                }
            }

            override fun onCompressFailed(imgPath: String, msg: String) {

            }
        })
    }

    private var uploadImageName = ""
    var userIconUrl = ""

    /**
     * Submit is enabled only with a description of at least 4 characters, a non-empty nickname and
     * the agreement checked; the icon and contact are not required.
     */
    private fun refreshButton() {
        findViewById<EnableAlphaButton>(R.id.btn_submit).isEnabled = (
                findViewById<EditInputItem>(R.id.view_user_desc).getText().isNotEmpty()
                && findViewById<EditInputItem>(R.id.view_user_desc).getText().length > 3
                && findViewById<EditInputItem>(R.id.view_nick_name).getText().isNotEmpty()
                && findViewById<CheckBox>(R.id.check_box).isChecked)

    }

    @SuppressLint("CheckResult")
    private fun submit() {
        val nickName = findViewById<EditInputItem>(R.id.view_nick_name).getText()
        val userDesc = findViewById<EditInputItem>(R.id.view_user_desc).getText()
        // Shadows the field of the same name; the uploaded object key is sent, and stays empty if
        // no new photo was uploaded, even when the account already has an avatar.
        val userIconUrl = uploadImageName
        val contract = findViewById<EditInputItem>(R.id.view_contract).getText()

        BotPresenter.followApply(userIconUrl, nickName, userDesc, contract).subscribe({ bean ->
            PromptDialog.show(this
                    , R.drawable.vector_success
                    , getString(R.string.apply_trader_success)
                    , getString(R.string.bot_follow_apply_success)
                    , { finish() })
        }, {e ->
            ErrorUtils.onFailure(e);
        })
    }

    /*****************
     *
     * 上传图片
     *
     */
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null

    private lateinit var upLoadPicPresenter: UpLoadPicPresenter

    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            // The proxy routes TakePhoto calls through invoke() below, so permissions are checked
            // before camera or gallery open.
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takeSuccess(result: TResult) {
        pushPhoto(result)
    }

    override fun takeCancel() {

    }

    override fun UpLoadPivSuc(cmd: String?) {
        findViewById<TextView>(R.id.tv_icon_edit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.img_account_tv).visibility = View.GONE
        ToastUtils.showShort(getString(R.string.bac_upload_succes))
        ProgressDialogManager.dismissProgress()
    }

    override fun UpLoadPicFailed(map: MutableMap<String, Any>?, cmd: String?, e: Exception?, msg: String?, vararg others: String?) {
        ProgressDialogManager.dismissProgress()
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // When permission is still being asked, the call is kept so it can be resumed once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Camera and gallery results go through TakePhoto first; it turns them into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the key request if it is still running, so its callbacks do not reach a destroyed
        // activity.
        sub?.dispose()
    }

}
