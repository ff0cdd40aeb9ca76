package com.quavovex.www.module_quavovex_account.manager

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.quavovex.www.module_quavovex_account.model.Gtbean
import com.quavovex.www.module_quavovex_account.ui.login.RobitVerifyBean
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.geetest.sdk.GT3LoadImageView
import com.geetest.sdk.utils.GT3ServiceNode

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONException
import org.json.JSONObject

/**
 * 极速验证管理类
 */
class GT3GeetestManagerV2(context: Context) {
    private val TAG = "GT3GeetestManagerV2"

    private val gt3GeetestUtils: GT3GeetestUtils
    private val gt3ConfigBean: GT3ConfigBean
    val toServiceMap = HashMap<String, String>()

    private val riskTypeEnum: RiskTypeEnum = RiskTypeEnum.SLIDE
    var loadSuccess: (String) -> Unit = {}
        set
    var loadFail: (String) -> Unit = {}
        set

    private val GEETEST_VALIDATE = "geetest_validate"
    private val GEETEST_SECCODE = "geetest_seccode"
    private val GEETEST_CHALLENGE = "geetest_challenge"

    /**
     * This returns null when any of the three keys is missing or the JSON cannot be parsed; for
     * example, validate=a, seccode=b, challenge=c gives
     * "geetest_validate=a&geetest_seccode=b&geetest_challenge=c".
     */
    private fun jsonToForm(param: String): String? {
        try {
            val jsonObject = JSONObject(param)
            val geetest_seccode = jsonObject.getString(GEETEST_SECCODE)
            val geetest_validate = jsonObject.getString(GEETEST_VALIDATE)
            val geetest_challenge = jsonObject.getString(GEETEST_CHALLENGE)
            return "$GEETEST_VALIDATE=$geetest_validate&$GEETEST_SECCODE=$geetest_seccode&$GEETEST_CHALLENGE=$geetest_challenge"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * With this constructor the SDK is ready straight away; the primary constructor alone leaves
     * setListener for the caller to run before startFlow.
     */
    constructor(context: Context, success: () -> Unit) : this(context) {
        setListener(success)
    }

    init {
        gt3GeetestUtils = GT3GeetestUtils(context)
        gt3ConfigBean = GT3ConfigBean()
        //设置验证模式
        gt3ConfigBean.pattern = 1
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        //设置按返回键是否不关闭
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(
            sharedPreferences.getBoolean("settings_switch_key_back", true)
        )
        //设置点击灰色区域是否消失
        gt3ConfigBean.isCanceledOnTouchOutside = sharedPreferences
            .getBoolean("settings_switch_background", true)
        //设置语言
        gt3ConfigBean.setLang(sharedPreferences.getString("settings_language", null))
        //设置加载超时与webview请求超时
        var string =
            sharedPreferences.getString("settings_timeout_load_web", "100000")!!
        // The value comes from preferences as a string; a non-numeric string throws
        // NumberFormatException while the object is being built.
        gt3ConfigBean.timeout = Integer.parseInt(string)
        string = sharedPreferences.getString("settings_timeout_h5", "100000")!!
        gt3ConfigBean.webviewTimeout = Integer.parseInt(string)
        //设置服务节点
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA)
        //自定义加载进度的样式
        val gt3LoadImageView = GT3LoadImageView(context)
        //设置宽高
        gt3LoadImageView.loadViewWidth = 48
        gt3LoadImageView.loadViewHeight = 48
        gt3ConfigBean.loadImageView = gt3LoadImageView
    }

    /**
     * 请求api1获取验证参数
     */
    private fun requestAPI1() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["device_id"] = DeviceUtils.getDeviceId()
        params["account"] = SharedStatusUtils.getAccountName()
        params["domain"] = HttpServerManager.getBaseApiUrl()

        NetworkUtils.getRequestService("33065")
            .getCommon(AddressUtils.ADDRESS_DEFAULT_BASE(), params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({//请求gt开始验证
                try {
                    val bean = GsonUtils.getGson().fromJson(it.toString(), Gtbean::class.java)
                    // The fallback flag from api1 is stored now, before the user solves anything,
                    // so that it is sent along with the challenge, validate and seccode values
                    // gathered later.
                    toServiceMap["fallback"] = bean.isFallback.toString()
                    // The raw response is serialised again and handed to the SDK as api1Json;
                    // getGeetest() reads it, so this assignment must come first.
                    gt3ConfigBean.api1Json = JSONObject(GsonUtils.getGson().toJson(it))
                    gt3GeetestUtils.getGeetest()
                } catch (e: Exception) {
                    loadFail("requestAPI1()=subscribe=" + e)
                }
            }) {
                // On a network error both the caller's loadFail and the SDK's failure dialog are
                // triggered, while a parse error only triggers loadFail.
                loadFail("requestAPI1()=" + it)
                gt3GeetestUtils.showFailedDialog()
            }
    }

    fun addGtParam(mMap: MutableMap<String, Any>) {
            // A key that has not been set yet becomes an empty string, so the map always gets all
            // four keys, even before any verification has happened.
            mMap["challenge"] = toServiceMap["challenge"] ?: ""
            mMap["validate"] = toServiceMap["validate"] ?: ""
            mMap["seccode"] = toServiceMap["seccode"] ?: ""
            mMap["fallback"] = toServiceMap["fallback"] ?: ""
    }

    fun changeDialogLayout() {
        gt3GeetestUtils.changeDialogLayout()
    }

    /**
     * This returns a new map filled the same way as addGtParam, so changing it does not affect
     * toServiceMap.
     */
    fun getGtParam(): Map<String, Any> {
            val mMap = mutableMapOf<String, Any>()
            mMap["challenge"] = toServiceMap["challenge"] ?: ""
            mMap["validate"] = toServiceMap["validate"] ?: ""
            mMap["seccode"] = toServiceMap["seccode"] ?: ""
            mMap["fallback"] = toServiceMap["fallback"] ?: ""
            return mMap
    }

    fun onDestroy() {
        gt3GeetestUtils?.destory()
    }

    fun setListener(success: () -> Unit) {
        //设置回调监听
        gt3ConfigBean.listener = object : GT3Listener() {
            /**
             * 点击验证按钮后请求api1
             */
            override fun onButtonClick() {
                // Each click on the button makes a new api1 request, so a repeated click fetches a
                // new challenge.
                requestAPI1()
            }

            /**
             * 内置dialog关闭回调
             */
            override fun onClosed(num: Int) {
                LogUtils.e(TAG, "GT3BaseListener-->onClosed-->$num")
            }

            /**
             * 验证码加载完成
             */
            override fun onDialogReady(duration: String) {
                loadSuccess(duration)
                LogUtils.e(TAG, "GT3BaseListener-->onDialogReady-->$duration")
            }

            /**
             * 拖动验证码完成
             * @param result 验证结果, json字符串
             */
            override fun onDialogResult(result: String) {
                LogUtils.e(TAG, "GT3BaseListener-->onDialogResult-->$result")
                // An empty result counts as a failure; toServiceMap keeps any values from an
                // earlier pass, and success is not called.
                if (TextUtils.isEmpty(result)) {
                    gt3GeetestUtils.showFailedDialog()
                } else {
                    val bean =
                        GsonUtils.getGson().fromJson(result, RobitVerifyBean::class.java)
                    // These three values replace any earlier ones, so after a retry getGtParam and
                    // addGtParam always return the latest solve.
                    toServiceMap["challenge"] = bean.geetest_challenge
                    toServiceMap["validate"] = bean.geetest_validate
                    toServiceMap["seccode"] = bean.geetest_seccode

                    gt3GeetestUtils.showSuccessDialog()
                    // success runs after toServiceMap is filled, so a caller that reads getGtParam
                    // inside the callback sees the new values.
                    success()
                }
            }

            /**
             * 统计信息
             * @param result 统计信息
             */
            override fun onStatistics(result: String) {
                LogUtils.e(TAG, "GT3BaseListener-->onStatistics-->$result")
            }

            /**
             * 验证码加载错误回调
             */
            override fun onFailed(errorBean: GT3ErrorBean) {
                LogUtils.e(TAG, "GT3BaseListener-->onFailed-->$errorBean")
            }

            /**
             * 成功回调
             */
            override fun onSuccess(result: String) {
                LogUtils.e(TAG, "GT3BaseListener-->onSuccess-->$result")
            }

            /**
             * 验证码加载回调状态码
             */
            override fun onReceiveCaptchaCode(code: Int) {
                LogUtils.e(TAG, "GT3BaseListener-->onReceiveCaptchaCode-->$code")
            }
        }
        // init must run after the listener is assigned, because the SDK takes the config as it
        // stands at this point; calling setListener again sets the listener and runs init again.
        gt3GeetestUtils.init(gt3ConfigBean)
    }

    fun startFlow() {
        gt3GeetestUtils.startCustomFlow()
    }
}
