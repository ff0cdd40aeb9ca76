package com.quavovex.module.trade.bot.follow.apply

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicConstract
import com.quavovex.www.quavovex_library.mvp.upload.UpLoadPicPresenter
import com.quavovex.www.quavovex_library.mvp.upload.UploadManger
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.PressImageUtil
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.frank.www.base_library.cryptutils.Md5Utils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.FileUtils
import com.frank.www.base_library.utils.GsonUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.btr_widget_trader_info.view.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.TResult

class TraderInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), UpLoadPicConstract.View {

    companion object {
        const val KEEP_FILE_NAME = "quavovex/trader_avatar.jpg"
    }

    private var photoSelectPop: BottomSelectPop? = null
    private var activity: ApplyTraderActivity
    private var sub: Disposable? = null
    private var takePhoto: TakePhoto? = null
    private var uploadImageName = ""
    private lateinit var upLoadPicPresenter: UpLoadPicPresenter

    private var desPath: String? = null

    init {
        // The cast throws unless the view is inflated inside ApplyTraderActivity. The widget
        // depends on that activity for takePhoto and the lifecycle binding.
        activity = context as ApplyTraderActivity
        View.inflate(context, R.layout.btr_widget_trader_info, this)
        initPhotoSelectPop()
        takePhoto = activity.takePhoto
        upLoadPicPresenter = UpLoadPicPresenter(this)

        val account = AccountManager.getInstance().account
        nicknameEditText.setText(account.nick_name)
        userDescEditText.setText(account.user_desc)
        uploadImageView.setOnClickListener {
            photoSelectPop?.showAtBottom(activity.window.decorView)
        }
        if (account.avatar.isNullOrEmpty()) {
            img_account_tv.visibility = View.VISIBLE
            img_account_tv.text = StringUtil.getFirstText(account.nick_name)
        } else {
            img_account_tv.visibility = View.GONE
            Glide.with(activity).load(account.avatar.orEmpty())
                .placeholder(R.drawable.vector_avatar)
                .into(uploadImageView)
        }
    }

    private fun getKey() {
        this.sub = UploadManger.getUploadKey("resource")
            .subscribe({
                getUploadKeySuccess(it)

            }, {
                ToastUtils.showShort(activity.getString(R.string.please_reload))
                ProgressDialogManager.dismissProgress()

            })
    }

    private fun getUploadKeySuccess(bean: OSSKeyBean) {
        // The object name is the first 15 hex characters of md5(md5(user_id) + current millis),
        // plus ".jpg". A new name is made for each upload, so a repeated upload never reuses an
        // earlier key.
        val key = "${Md5Utils.md5(
            Md5Utils.md5(AccountManager.getInstance().getAccount().user_id.toString()) + System.currentTimeMillis()
        ).substring(0, 15)}.jpg"
        // uploadImageName is only set here, once a key has been fetched. Until then it stays "",
        // and editUserProfile sends that empty value as the avatar.
        uploadImageName = bean.result.startsWith + key
        bean.result.objectKey = uploadImageName
        // desPath must already hold the compressed file. getKey is only reached from
        // onCompressSuccess, which runs after desPath is assigned.
        bean.result.filePath = desPath
        upLoadPicPresenter.upLoad(bean, true)
    }

    private fun initPhotoSelectPop() {
        val list = arrayListOf(
            activity.getString(R.string.person_center_pic_photo),
            activity.getString(R.string.person_center_pic_pic)
        )
        photoSelectPop = BottomSelectPop(activity, list, "", { position ->
            val file = File(FileUtils.getExternalFilesDir(), "/temp/${System.currentTimeMillis()}" + ".jpg")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val uri = Uri.fromFile(file)
            // Position 0 is the first entry in the list, which is the take-photo option. Any other
            // position opens the gallery.
            if (position == 0) {
                takePhoto?.onPickFromCapture(uri)
            } else {
                takePhoto?.onPickFromGallery()
            }
        })
    }

    private fun pushPhoto(result: TResult) {
        ProgressDialogManager.showProgress(activity)
        val config = CompressConfig.Builder()
            .setMaxSize(2 * 1024 * 1024)
            .enableReserveRaw(true)
            .enablePixelCompress(false)
            .create()
        val util = PressImageUtil(activity, config)
        // Every compression writes to this same fixed path, so a new pick overwrites the previous
        // file. That is why the preview below skips Glide's memory and disk caches, which would
        // otherwise keep showing the old image.
        desPath = "${FileUtils.getExternalFilesDir().path}${File.separator}$KEEP_FILE_NAME"
        util.compress(result.image.originalPath, desPath, object : PressImageUtil.CompressListener {
            override fun onCompressSuccess(code: String?) {
                // The preview and upload only go ahead on a non-empty code. On an empty code, or
                // when onCompressFailed runs, the progress dialog opened in pushPhoto is left
                // showing.
                if (code != null && "" != code) {
                    Glide.with(activity).load(desPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(uploadImageView)
                    getKey()
                }
            }

            override fun onCompressFailed(imgPath: String, msg: String) {
            }
        })
    }

    override fun UpLoadPicFailed(
        map: Map<String, Any>?,
        cmd: String?,
        e: Exception?,
        msg: String?,
        vararg others: String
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
        // Upload requests are tied to the hosting activity's lifecycle.
        return activity.bindToLifecycle()
    }

    // 检测用户信息
    fun checkUserInfo(): Boolean {
        // 交易员昵称
        val traderName = nicknameEditText.text.toString()
        // A nickname made only of whitespace is rejected here.
        if (TextUtils.isEmpty(traderName.trim())) {
            ToastUtils.show(R.string.apply_trader_hint_1)
            return false
        }
        return true
    }

    fun editUserProfile(): Observable<EmptyBean>? {
        // 交易员昵称
        val traderName = nicknameEditText.text.toString().trim()
        val params = hashMapOf("nick_name" to traderName)
        // 交易员描述
        params["user_desc"] = userDescEditText.text.toString().trim()
        params["avatar"] = uploadImageName

        // Responses that ErrorUtils flags as errors are filtered out. The observable then
        // completes without emitting.
        return RxHttp.v1User("user/editProfile", params)
            .map { GsonUtils.toBean(it.toString(), EmptyBean::class.java) }
            .filter { ErrorUtils.filterError(it) }
    }

    fun initView(button: View) {
        nicknameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val traderName = nicknameEditText.text.toString()
                // The button only checks for an empty nickname, without trimming, so whitespace
                // alone still enables it. checkUserInfo must be called before submitting.
                button.isEnabled = !TextUtils.isEmpty(traderName)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the pending upload-key request so its callbacks don't run after the view is
        // detached.
        sub?.dispose()
    }

    fun takeSuccess(result: TResult) {
        pushPhoto(result)
    }
}
