package com.quavovex.www.module_quavovex_account.ui.unbindsafe

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicConstract
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicPresenter
import com.quavovex.www.quavovex_library.mvp.upload.UploadManger
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.PressImageUtil
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.quavovex.www.module_quavovex_account.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FileUtils
import com.frank.www.base_library.utils.LogUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.disposables.Disposable
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

/**
 * 资产安全找回 资产找回-提交申请 第2步
 */
class SecurityItemUnbindStep2Activity : RxBaseActivity(), View.OnClickListener, TakePhoto.TakeResultListener,
    UpLoadPicConstract.View {

    /**
     * Created in initData, so it must not be touched before the activity's data setup has run.
     */
    private lateinit var upLoadPicPresenter: UpLoadPicPresenter
    var sub: Disposable? = null
    private var takePhotoHolder: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    private var desPath: String? = null
    private var photoSelectPop: BottomSelectPop? = null
    private var uploadImageName: String = ""
    private var applyId: String = ""
    private var key: String = ""

    /**
     * When TakePhoto must wait for a runtime permission, the pending call is kept in invokeParam
     * so onRequestPermissionsResult can resume it after the user answers.
     */
    private val invokeListener: InvokeListener = InvokeListener { invokeParam ->
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this@SecurityItemUnbindStep2Activity),
            invokeParam?.method!!
        )
        if (type == PermissionManager.TPermissionType.WAIT) {
            this@SecurityItemUnbindStep2Activity.invokeParam = invokeParam
        }
        type
    }

    override fun getLayoutId() = R.layout.account_activity_security_item_unbind_step2

    override fun initData() {
        applyId = intent.getStringExtra("applyId") ?: ""
        key = intent.getStringExtra("key") ?: ""

        upLoadPicPresenter = UpLoadPicPresenter(this@SecurityItemUnbindStep2Activity)
        initPhotoSelectPop()
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        findViewById<ImageView>(R.id.nav_back).setOnClickListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<CheckBox>(R.id.cb_agree).setOnCheckedChangeListener { _, _ ->
            findViewById<TextView>(R.id.tv_submit).isEnabled = findViewById<CheckBox>(R.id.cb_agree).isChecked
        }

        findViewById<ImageView>(R.id.iv_add_photo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        setData()
    }

    private fun setData() {

    }


    /** 下面是照片*/
    val takePhoto: TakePhoto
        get() {
            // Built lazily once. onCreate reads this getter before super, so the holder exists
            // before the photo popup uses takePhotoHolder with a safe call.
            if (takePhotoHolder == null) {
                takePhotoHolder = TakePhotoInvocationHandler
                    .of(invokeListener)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
            }
            return takePhotoHolder!!
        }

    private fun getKey() {
        sub = UploadManger.getUploadKey("kyc")
            .subscribe({
                getUploadKeySuccess(it)
            }, {
                //获取密钥失败，提示用户重新上传
                ToastUtils.showShort(getString(R.string.please_reload))
                ProgressDialogManager.dismissProgress()
            })
    }

    private fun getUploadKeySuccess(ossKey: OSSKeyBean) {
        //时间戳md5后作为文件名，防止OSS重复
        val rid = Md5Utils.md5(System.currentTimeMillis().toString())
        val startsWith = ossKey.result.startsWith
        // The server-supplied startsWith prefix goes in front of the name, giving something like
        // "<prefix>0a1b2c3d4e5f607.jpg".
        val keyFile= "$startsWith${rid.substring(0, 15)}.jpg"
        // uploadImageName is set as soon as the key arrives, before the upload result is known.
        // The submit button only checks that it is non-empty.
        uploadImageName = keyFile
        ossKey.result.objectKey = keyFile
        // desPath is the compressed output from pushPhoto, so this must run after compression has
        // written it.
        ossKey.result.filePath = desPath
        upLoadPicPresenter.upLoad(ossKey, true)
    }

    private fun initPhotoSelectPop() {
        val photo_text = getString(R.string.person_center_pic_photo)
        val pic_text = getString(R.string.person_center_pic_pic)
        val list_data = arrayListOf(photo_text, pic_text)
        photoSelectPop = BottomSelectPop(this, list_data, "", {
            // Each pick gets a new temp file named by timestamp. Its parent folder is created
            // first, because the camera cannot write into a missing directory.
            val file = File(FileUtils.getExternalFilesDir(), "/temp/${System.currentTimeMillis()}.jpg")
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            val imageUri = Uri.fromFile(file)
            // Index 0 matches the first list entry, the camera option. Any other index opens the
            // gallery.
            if (it == 0) {
                takePhotoHolder?.onPickFromCapture(imageUri)
            } else {
                takePhotoHolder?.onPickFromGallery()
            }
        })
    }

    /** 压缩上传图片*/
    private fun pushPhoto(result: TResult?) {
        // The progress dialog stays up through compression, key fetch and upload. It is closed on
        // key failure or upload result, but not by the compress-failure callback.
        ProgressDialogManager.showProgress(this@SecurityItemUnbindStep2Activity)
        // 设置压缩规则 最大2MB
        val config = CompressConfig.Builder()
            .setMaxSize(2 * 1024 * 1024)
            .enableReserveRaw(true)
            .enablePixelCompress(false)
            .create()
        val imageOptions = PressImageUtil(this, config)
        // The output path is fixed, so each new photo overwrites the previous one.
        desPath =
            FileUtils.getExternalFilesDir().path + File.separator + "quavovex/user_icon.jpg"
        imageOptions.compress(result?.image?.originalPath, desPath, object : PressImageUtil.CompressListener {
            override fun onCompressSuccess(imgPath: String?) {
                // A null or empty result path gets no preview and no upload.
                if (null != imgPath && "" != imgPath) {
                    // Memory and disk caching are skipped because the same path holds different
                    // images over time; a cached copy would show the old photo.
                    Glide.with(mContext).load(desPath)
                            .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(findViewById<ImageView>(R.id.iv_add_photo))
                    //获取上传密钥
                    getKey()
                }
            }

            override fun onCompressFailed(imgPath: String, msg: String) {

            }
        })
    }

    override fun UpLoadPicFailed(
        map: MutableMap<String, Any?>?,
        cmd: String?,
        e: Exception?,
        msg: String?,
        vararg others: String
    ) {
        ProgressDialogManager.dismissProgress()
    }

    override fun UpLoadPivSuc(cmd: String?) {
        ToastUtils.showShort(getString(R.string.bac_upload_succes))
        ProgressDialogManager.dismissProgress()
    }

    override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhoto's state is saved together with the activity state so a capture in progress
        // survives recreation.
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super so TakePhoto restores its state before the base class calls initData
        // and initViews.
        takePhoto.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(
            this@SecurityItemUnbindStep2Activity,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam, this,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Camera and gallery results go to TakePhoto first, which then calls takeSuccess, takeFail
        // or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
        pushPhoto(result)
    }

    override fun takeFail(result: TResult?, msg: String?) {
        LogUtils.e("wad", "===takeFail==$msg")
    }

    override fun takeCancel() {
        LogUtils.e("wad", "===takeCancel==")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops a pending upload-key request so its callbacks do not run after the activity is
        // gone.
        sub?.dispose()
    }

    companion object {

        @JvmStatic
        fun start(context: Context, applyId: String, key: String) {
            context.startActivity(Intent(context, SecurityItemUnbindStep2Activity::class.java)
                .putExtra("applyId", applyId)
                .putExtra("key", key)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> {
                finish()
            }
            R.id.iv_add_photo -> {
                photoSelectPop?.showAtBottom(window.decorView)
            }
            R.id.tv_submit -> {// 提交申请
                // Submitting needs an uploaded image name. The checkbox separately controls
                // whether this button is enabled.
                if (TextUtils.isEmpty(uploadImageName)) {
                    ToastUtils.showShort(getString(R.string.please_upload_pic))
                    return
                }
                showpProgressDialog()
                SecurityItemPresenter.postVerifyAddress(applyId, key, uploadImageName)
                    .doFinally {
                        dismisspProgressDialog()
                    }
                    .subscribe({
                        // Only a successful reply moves to the review page and closes this step.
                        // Otherwise the user stays here.
                        if (it.isSucc()) {
                            // 跳转到审核中页面
                            SecurityItemUnbindInReviewActivity.start(mContext)
                            finish()
                        }
                    }, ErrorUtils::onFailure)
            }
        }
    }
}
