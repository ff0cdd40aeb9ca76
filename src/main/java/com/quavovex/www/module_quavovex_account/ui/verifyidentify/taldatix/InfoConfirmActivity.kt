package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix

import ai.advance.liveness.manager.LiveAuthManager

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.data.NetErrorManager
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.EditTextUtil
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.MyLog
import com.google.gson.JsonObject

import org.json.JSONException
import org.json.JSONObject

/**
 * 个人信息确认
 */
class InfoConfirmActivity : RxBaseActivity(), View.OnClickListener {
    private var name_edit: EditText? = null
    private var idNo_edit: EditText? = null
    private var country_tv: TextView? = null
    private var iv_card: ImageView? = null
    private var name_line_v: View? = null
    private var id_line_v: View? = null
    private var btn_next_two: View? = null

    internal var inputName: String? = null
    internal var inputId: String? = null
    private var real_name_id = ""
    private var countryCode = ""  // 归属国家代码
    private var countryName = ""  // 归属国家名称
    private var real_name = ""    // 身份证信息
    private var identity = ""     // 身份证信息
    private var birthday = ""     // 身份证信息
    private var frontImgPath = "" //正面照
    private var isTakePhoto = false //是否拍照
    private var livenessId: String? = null
    private var is_auditor = 0


    override fun bindView() {
        super.bindView()
        v<android.view.View>(R.id.backImg).setOnClickListener(this)
        v<android.view.View>(R.id.edit1_img).setOnClickListener(this)
        v<android.view.View>(R.id.edit2_img).setOnClickListener(this)
        v<android.view.View>(R.id.btn_cancel).setOnClickListener(this)
        val startBtn = R.id.btn_next_two
        v<android.view.View>(startBtn).setOnClickListener(this)
        val title = v(R.id.head_title_tv) as TextView
        title.text = resources.getString(R.string.Confirmation_of_identity_information)
        name_edit = v(R.id.name_edit) as EditText
        idNo_edit = v(R.id.idNo_edit) as EditText
        country_tv = v(R.id.country_tv) as TextView
        iv_card = v(R.id.iv_card) as ImageView
        name_line_v = v(R.id.name_line_v)
        id_line_v = v(R.id.id_line_v)
        btn_next_two = v(startBtn)


        if (name_line_v != null)
            name_line_v!!.visibility = View.INVISIBLE
        if (id_line_v != null)
            id_line_v!!.visibility = View.INVISIBLE
        // Watchers are attached before initData fills the fields, so the setText calls there also
        // update inputName and inputId.
        addTextWatcher(name_edit!!)
        addTextWatcher(idNo_edit!!)
        // Both fields start read-only; the pencil icons in onClick unlock them one at a time.
        EditTextUtil.setEditEnable(name_edit!!, false)
        EditTextUtil.setEditEnable(idNo_edit!!, false)
    }

    /**
     * 输入监听
     */
    private fun addTextWatcher(edit_name: EditText) {
        edit_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (R.id.name_edit == edit_name.id) {
                    inputName = editable.toString()
                } else if (R.id.idNo_edit == edit_name.id) {
                    inputId = editable.toString()
                }
                showBtnEnable()
            }
        })
    }

    /**
     * 按钮的可操作与否
     */
    internal fun showBtnEnable() {
        if (btn_next_two != null) {
            // Next is enabled only when both name and ID are non-blank after trimming; a null
            // value counts as empty.
            btn_next_two!!.isEnabled =
                !TextUtils.isEmpty(inputName?.trim()) && !TextUtils.isEmpty(inputId?.trim())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info_confirm
    }

    override fun initData() {
        // 实名认证信息
        real_name_id = intent.getStringExtra("real_name_id") ?: ""
        countryCode = intent.getStringExtra("countryCode") ?: ""
        countryName = intent.getStringExtra("countryName") ?: ""
        real_name = intent.getStringExtra("real_name") ?: ""
        identity = intent.getStringExtra("identity") ?: ""
        birthday = intent.getStringExtra("birthday") ?: ""
        frontImgPath = intent.getStringExtra("imgPath") ?: "" //正面照
        isTakePhoto = intent.getBooleanExtra("isTakePhoto", false)

        // 显示身份信息
        country_tv?.text = countryName
        name_edit?.setText(real_name)
        idNo_edit?.setText(identity)

        // Set again directly so the button state is right even if setText fired no watcher.
        inputName = real_name
        inputId = identity
        showBtnEnable()

        val corner = resources.getDimension(R.dimen.space_2dp).toInt()
        Glide.with(this)
            .load(frontImgPath)
            .transform(RoundedCorners(corner))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(iv_card!!)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored. An empty liveness ID means face check failed and
        // nothing is uploaded.
        if (requestCode == LiveAuthManager.REQUEST_CODE_LIVENESS) {
            livenessId = LiveAuthManager.getLiveResult()
            if (TextUtils.isEmpty(livenessId)) {
                ToastUtils.showShort(resources.getString(R.string.face_detect_failure))
            } else {
                // 实名认证：上传用户个人身份信息
                realname_kycSave()
            }
        }
    }

    override fun onClick(v: View?) {
        if (R.id.backImg == v?.id) {
            finish()
        } else if (R.id.btn_cancel == v?.id) {
            finish()
        } else if (R.id.btn_next_two == v?.id) {
            // 海外用户，开启人脸识别，开启操作成功之后再进行实名认证
            liveAuthOverseas()
        } else if (R.id.edit1_img == v?.id) {
            EditTextUtil.setEditEnable(name_edit!!, true)
            if (name_line_v != null)
                name_line_v!!.visibility = View.VISIBLE
        } else if (R.id.edit2_img == v?.id) {
            EditTextUtil.setEditEnable(idNo_edit!!, true)
            if (id_line_v != null)
                id_line_v!!.visibility = View.VISIBLE
        }
    }

    /**
     * 海外用户，开启人脸识别
     */
    private fun liveAuthOverseas() {
        showpProgressDialog()
        // The SDK is initialised before each attempt with the current country and user ID, ahead
        // of fetching the license.
        LiveAuthManager.init(
            QuavovexBaseApplication.instance,
            countryCode,
            AccountManager.getInstance().accountUserID
        )
        val disposable = RxHttp.getAuthLicense(countryCode, "face")
            .doOnNext {
                dismisspProgressDialog()
                val license = getLicense(it)
                val isNetwork = LiveAuthManager.setLicenseAndCheck(license)
                // A false return from the license check shows the server's error message instead
                // of starting liveness.
                if (isNetwork) {
                    LiveAuthManager.startLivenessActivity(
                        this@InfoConfirmActivity,
                        R.drawable.ic_steps4
                    )
                } else
                    ToastUtils.showShort(NetErrorManager.getErrorMsg(it))
            }
            .doOnError {
                dismisspProgressDialog()
                ToastUtils.show(R.string.toast_server_busy)
            }.subscribe()
        addDisposable(disposable)
    }

    private fun getLicense(jsonObject: JsonObject?): String {
        // Returns "" on a null body, a missing or empty result array, a missing inner result
        // object, or malformed JSON, so the caller always gets a string. Expected shape:
        // {"result":[{"result":{"license":"..."}}]}.
        var license = ""
        try {
            if (jsonObject == null) {
                return license
            }
            val jsonObj = JSONObject(jsonObject.toString())
            val jsonArray = jsonObj.optJSONArray("result")
            if (jsonArray == null || jsonArray.length() == 0) {
                return ""
            }
            // A non-object first element throws a NullPointerException, which the JSONException
            // catch does not handle.
            val resultObject = jsonArray.optJSONObject(0).optJSONObject("result")
            if (resultObject != null) {
                license = resultObject.optString("license", "")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return license
    }

    /**
     * 用户身份信息保存：将用户信息上传到服务器
     */
    private fun realname_kycSave() {
        showpProgressDialog()
        // Reset each call so a retry is not left flagged by an earlier attempt. Set to 1 when the
        // user edited the name or ID, or a new photo was taken, e.g. editing only the name sends
        // 1.
        is_auditor = 0
        // Compared before identity and real_name are overwritten just below; reversing the order
        // would always compare equal.
        val newIdentity = idNo_edit?.text.toString()
        val newRealName = name_edit?.text.toString()
        if (newIdentity != identity || newRealName != real_name || isTakePhoto) {
            is_auditor = 1
        }
        // Stored edits become the new baseline, so an unchanged retry after this sends 0 unless
        // isTakePhoto is set.
        identity = newIdentity
        real_name = newRealName
        val disposable = RxHttp.kycSave(real_name_id, livenessId, real_name, identity, birthday, is_auditor)
            .doOnNext { jsonObject ->
                MyLog.info("kycSave()==jsonObject=$jsonObject")
                dismisspProgressDialog()
                if (jsonObject != null) {
                    // Success only when result[0].result equals "ok"; anything else, including a
                    // null body, opens the done page as failed and toasts the server message.
                    val jsonObj = JSONObject(jsonObject.toString())
                    val jsonArray = jsonObj.optJSONArray("result")
                    if (jsonArray != null && jsonArray.length() != 0) {
                        val result = jsonArray.optJSONObject(0).optString("result")
                        if ("ok" == result) {
                            toVerifyDone(true)
                            return@doOnNext
                        }
                    }
                }
                toVerifyDone(false)
                ToastUtils.showShort(NetErrorManager.getErrorMsg(jsonObject))
            }
            .doOnError { throwable ->
                dismisspProgressDialog()
                ToastUtils.show(getString(R.string.toast_server_busy))
            }.subscribe()
        addDisposable(disposable)
    }

    /**
     * 认证提交界面
     */
    private fun toVerifyDone(isSuccess: Boolean) {
        val intent = Intent(this, VerifyDoneActivity::class.java)
        if (isSuccess) {
            // VerifyDoneActivity reads these exact strings, including the spelling "sucess".
            intent.putExtra("param", "sucess")
        } else {
            intent.putExtra("param", "fail")
        }
        startActivity(intent)
    }
}
