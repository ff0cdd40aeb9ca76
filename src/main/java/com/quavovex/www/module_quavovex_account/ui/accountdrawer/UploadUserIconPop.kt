package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.TakePhotoManager
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicConstract
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicPresenter
import com.quavovex.www.quavovex_library.mvp.upload.UploadManger
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.PressImageUtil
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.quavovex.www.quavovex_library.widget.EditInputItem
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikPresenter2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FileUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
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

class UploadUserIconPop(
    val activity: Activity,
    val uploadSuccesscallback: () -> Unit
) : BasePopupWindow(activity), TakePhoto.TakeResultListener, InvokeListener, UpLoadPicConstract.View {

    private lateinit var tv_icon_edit: TextView

    private lateinit var view_user_desc: EditInputItem

    private lateinit var view_nick_name: EditInputItem

    private lateinit var btn_submit: EnableAlphaButton

    private lateinit var lyt_root: LinearLayout

    private lateinit var iv_off: ImageView

    private var account: Account? = null

    private var desPath: String? = null

    private var takePhotoField: TakePhoto? = null

    private var invokeParam: InvokeParam? = null

    var userIconUrl: String = ""

    private lateinit var operation_icon: ImageView

    private lateinit var iv_user_icon: ImageView

    private var uploadImageName: String = ""

    private var photoSelectPop: BottomSelectPop? = null
    lateinit var mSucDialog: OperateSucDialog
    private lateinit var img_account_tv: TextView
    var sub: Disposable? = null
    private lateinit var upLoadPicPresenter: UpLoadPicPresenter

    private lateinit var view_alpha: View

    private val handler = Handler()

    companion object {
        const val KEEP_FILE_NAME = "quavovex/user_icon.jpg"
    }

    val takePhoto: TakePhoto
        get() {
            if (takePhotoField == null) {
                // Wrapping the impl in the invocation handler makes permission checks route back
                // through invoke() before each TakePhoto call.
                takePhotoField = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(activity, this)) as TakePhoto
                takePhotoField?.let { TakePhotoManager.initTakePhoto(it) }
            }
            // Never null here, because the block above assigns the field whenever it was still
            // null.
            return takePhotoField!!
        }

    init {
        builderPopupWindow(
            R.layout.bac_pop_upload_user_icon,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        setBackListener()
        setSoftInput()

        initDatas()
        initView()
        initPhotoSelectPop()
        // Reading the property forces the lazy setup now, because the picker callbacks use
        // takePhotoField?. and would silently do nothing if it were still null.
        takePhoto
    }

    private fun getKey() {
        // On failure a toast is shown and the progress dialog that pushPhoto opened is closed, so
        // it does not stay on screen.
        sub = UploadManger.getUploadKey("resource").subscribe({ tOsskey ->
            getUploadKeySuccess(tOsskey)
        }) {
            ToastUtils.showShort(activity.getString(R.string.please_reload))
            ProgressDialogManager.dismissProgress()
        }
    }

    private fun getUploadKeySuccess(tOsskey: OSSKeyBean) {
        // The user id is hashed once, then hashed again with the current time appended, so each
        // upload gets a new name even for the same user.
        val MD5_TEMP_USER_STR = Md5Utils.md5(
            Md5Utils.md5(
                AccountManager.getInstance().account.user_id.toString()
            ) + System.currentTimeMillis()
        )
        // The object key is the server-issued prefix plus the first 15 hex chars of the hash plus
        // ".jpg". For example, prefix "a/" gives "a/" + 15 chars + ".jpg".
        uploadImageName = tOsskey.result.startsWith + MD5_TEMP_USER_STR.substring(
            0,
            15
        ) + ".jpg"
        tOsskey.result.objectKey = uploadImageName
        // desPath was set in pushPhoto before compression and getKey, so it points at the
        // compressed file.
        tOsskey.result.filePath = desPath
        upLoadPicPresenter.upLoad(tOsskey, true)
    }

    private fun initPhotoSelectPop() {
        val photo = activity.getString(R.string.person_center_pic_photo)
        val pic = activity.getString(R.string.person_center_pic_pic)
        val strings = arrayOf(photo, pic)
        val listStr = arrayListOf(*strings)

        photoSelectPop = BottomSelectPop(activity, listStr, "", { position ->
            val file = File(
                FileUtils.getExternalFilesDir(),
                "/temp/" + System.currentTimeMillis() + ".jpg"
            )
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val uri = Uri.fromFile(file)
            // Position 0 is the camera entry and 1 is the gallery entry, matching the order of the
            // array above.
            if (position == 0) {
                takePhotoField?.onPickFromCapture(uri)
            } else {
                takePhotoField?.onPickFromGallery()
            }

        })
        photoSelectPop?.setmDismissCallBack {
            // When the picker closes, the dim is set back to this popup's own 0.6 level and the
            // extra overlay is hidden.
            setScreenAlpha(0.6F)
            view_alpha.visibility = View.GONE
        }

    }

    private fun pushPhoto(result: TResult?) {
        if (result == null) {
            return
        }
        ProgressDialogManager.showProgress(activity)
        // The size limit is 2048 * 1024 bytes, which is 2 MB. The raw file is kept, and only
        // quality compression is used, not pixel scaling.
        val config = CompressConfig.Builder().setMaxSize(2048 * 1024)
            .enableReserveRaw(true)
            .enablePixelCompress(false)
            .create()
        val util = PressImageUtil(activity, config)
        // The compressed output always goes to the same fixed file, so each new pick replaces the
        // previous one.
        desPath = FileUtils.getExternalFilesDir().path + File.separator + KEEP_FILE_NAME
        var original_path = result.image?.originalPath
        // The progress dialog is already showing at this point, and this early return leaves it
        // open.
        if (TextUtils.isEmpty(original_path)) {
            return
        }
        util.compress(original_path, desPath, object : PressImageUtil.CompressListener {
            override fun onCompressSuccess(code: String?) {
                // An empty or null code means no usable output, and the upload is not started.
                if (code == null || "" == code)
                    return
                val builder = Glide.with(activity)
                    .load(desPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                builder.into(iv_user_icon)
                // The upload key is only requested after compression succeeds, so desPath exists
                // before it is used.
                getKey()
            }

            override fun onCompressFailed(imgPath: String, msg: String) {
            }
        })
    }


    override fun takeSuccess(result: TResult?) {
        pushPhoto(result)
    }

    override fun takeCancel() {
    }


    override fun takeFail(result: TResult?, msg: String?) {
    }

    private fun refreshButton() {
        var enable = true
        // Submit needs a nickname and a description of at least 4 characters. An empty nickname or
        // a 3-character description keeps it disabled.
        if (view_user_desc.text.isNotEmpty() && view_user_desc.text.length > 3
            && view_nick_name.text.isNotEmpty()) {
        } else {
            enable = false
        }
        btn_submit.isEnabled = enable
    }

    @SuppressLint("CheckResult")
    private fun submit() {
        TelneVikPresenter2.editProfile(
            view_nick_name.text,
            view_user_desc.text,
            uploadImageName,
            "temp"
        )
            .doOnSubscribe { ProgressDialogManager.showProgress(activity) }
            .doFinally { ProgressDialogManager.dismissProgress() }
            .subscribe {
                uploadSuccesscallback()
                mSucDialog.timingShow()
            }
    }

    override fun UpLoadPicFailed(
        map: MutableMap<String, Any>?,
        cmd: String?,
        thr: Exception?,
        msg: String?,
        vararg msgs: String?
    ) {
        ProgressDialogManager.dismissProgress()
    }

    override fun UpLoadPivSuc(cmd: String?) {
        tv_icon_edit.visibility = View.VISIBLE
        img_account_tv.visibility = View.GONE
        ToastUtils.showShort(activity.getString(R.string.bac_upload_succes))
        ProgressDialogManager.dismissProgress()

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        // This assumes the host activity is an RxBaseActivity. Any other activity throws
        // ClassCastException here.
        return (activity as RxBaseActivity).bindToLifecycle()
    }

    override fun initDatas() {
        upLoadPicPresenter = UpLoadPicPresenter(this)
        mSucDialog = OperateSucDialog(activity, activity.getString(R.string.verify_submit_success))
        mSucDialog.setDismissListener {
            // Dismissal is posted to a later loop pass, so the popup does not close while the
            // dialog is still inside its own dismiss callback.
            handler.post {
                dismmis()
            }
        }
    }

    override fun initView() {
        iv_user_icon = mRootView.findViewById(R.id.iv_user_icon)
        lyt_root = mRootView.findViewById(R.id.lyt_root)
        iv_off = mRootView.findViewById(R.id.iv_off)
        view_alpha = mRootView.findViewById(R.id.view_alpha)
        tv_icon_edit = mRootView.findViewById(R.id.tv_icon_edit)
        view_nick_name = mRootView.findViewById(R.id.view_nick_name)
        view_user_desc = mRootView.findViewById(R.id.view_self_introduction)
        btn_submit = mRootView.findViewById(R.id.btn_submit)
        img_account_tv = mRootView.findViewById(R.id.img_account_tv)
        operation_icon = mRootView.findViewById(R.id.operation_icon)
        view_user_desc.appCompatEditText.setPadding(
            0,
            0, ScreenUtils.dp2px(BaseApplication.getContext(), 20f), 0
        )
        iv_off.setOnClickListener {
            dismmis()
        }
        operation_icon.setOnClickListener {
            view_user_desc.text = ""
        }
        iv_user_icon.setOnClickListener {
            photoSelectPop?.showAtBottom(activity.window.decorView)
            view_alpha.visibility = View.VISIBLE
        }
        var roboto_bold =
            Typeface.createFromAsset(activity.assets, "fonts/roboto_medium.otf")
        view_nick_name.appCompatEditText.typeface = roboto_bold
        view_user_desc.appCompatEditText.typeface = roboto_bold
        view_nick_name.appCompatEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text over 20 chars is cut back to 20. Setting the text fires this watcher again,
                // and that second pass is then within the limit, so it stops there.
                if (s!!.length > 20) {
                    view_nick_name.text = s.subSequence(0, 20).toString()
                }
                refreshButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        view_user_desc.appCompatEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The description is capped at 24 chars in the same way as the nickname. Together
                // with refreshButton, it must be 4 to 24 chars long.
                if (s!!.length > 24) {
                    view_user_desc.text = s.subSequence(0, 24).toString()
                }
                refreshButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        btn_submit.setOnClickListener { submit() }
        account = AccountManager.getInstance().account
        // With no avatar, the first character of the nickname is shown in place of an image.
        if (account?.avatar.isNullOrEmpty()) {
            img_account_tv.visibility = View.VISIBLE
            img_account_tv.text =
                StringUtil.getFirstText(account?.nick_name)
        } else {
            img_account_tv.visibility = View.GONE
            userIconUrl = account?.avatar ?: ""
            Glide.with(activity).load(account?.avatar ?: "")
                .placeholder(R.drawable.vector_avatar).into(iv_user_icon)
        }
        view_nick_name.appCompatEditText.setText(AccountProxy().getNicknameDisplay())
        if (!account?.user_desc.isNullOrEmpty()) {
            view_user_desc.appCompatEditText.setText(
                account?.user_desc
                    ?: ""
            )
        }
    }

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        var type = PermissionManager.checkPermission(
            TContextWrap.of(
                activity
            ), invokeParam.method
        )
        // The param is kept only while the permission answer is pending, so the call can be
        // retried once it is granted.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onDismiss() {
        super.onDismiss()
        // This cancels a pending key request, so its callbacks do not touch the views after the
        // popup is gone.
        sub?.dispose()
    }
}
