package com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.OSSKeyBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.PassPortInfoBean
import com.quavovex.www.module_quavovex_account.model.PostAllParamBackBean
import com.quavovex.www.module_quavovex_account.ui.verify.VerifyUtils
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServiceContract
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.upload.UpLoadToMyServicePresenter
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.netease.nis.alivedetected.ActionType
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import com.netease.nis.alivedetected.NISCameraPreview

class KycAliveDetectorActivity : RxBaseActivity(), UpLoadToMyServiceContract.View {

    companion object {
        fun start(context: Context, passPortInfoBean: PassPortInfoBean) {
            val intent = Intent(context, KycAliveDetectorActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("param", passPortInfoBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        // 状态提示文案的key值
        private const val KEY_STRAIGHT_AHEAD = "straight_ahead"
        private const val KEY_TURN_HEAD_TO_LEFT = "turn_head_to_left"
        private const val KEY_TURN_HEAD_TO_RIGHT = "turn_head_to_right"
        private const val KEY_OPEN_MOUTH = "open_mouth"
        private const val KEY_BLINK_EYES = "blink_eyes"

        // 需要替换为开发者自己申请的“业务标识”
        private const val BUSINESS_ID = "YOUR_BUSINESS_ID"


        // 提示
        private const val TIP_STRAIGHT_AHEAD = "请正视摄像头视野中间并保持不动"
        private const val TIP_TURN_HEAD_TO_LEFT = "请缓缓的向左转头"
        private const val TIP_TURN_HEAD_TO_RIGHT = "请缓缓的向右转头"
        private const val TIP_OPEN_MOUTH = "请缓慢张嘴"
        private const val TIP_BLINK_EYES = "请眨眨眼"
    }


    private var mAliveDetector: AliveDetector? = null

    private var upLoadToMyServicePresenter: UpLoadToMyServicePresenter? = null
    private var progressDlg: ProgressDialog? = null

    private var passPortInfoBean: PassPortInfoBean? = null

    // 自定义的状态提示文案
    private var stateTipMap = HashMap<String, String>()

    /**
     * 是否使用自定义的状态提示文案
     */
    private var isUsedCustomStateTip = true

    /**
     * 弹窗展示提示内容,确认后关闭页面
     */
    private var commonContentDialog: OneBtnDialog? = null
    /**
     * One dialog instance is reused across alerts. Its callback is reset on every call, and
     * confirming it always finishes the activity, so every error alert from the detector or server
     * ends this screen.
     */
    private fun commonAlert(content: String) {
        if (commonContentDialog == null) {
            commonContentDialog = OneBtnDialog(mContext)
        }
        commonContentDialog!!.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                finish()
            }

            override fun cancel() {
            }
        })
        commonContentDialog!!.setContent(content)
        commonContentDialog!!.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_passport_four_face
    }

    /**
     * The tip texts duplicate the TIP_ constants; changing one does not update the other.
     */
    override fun initData() {
        stateTipMap[KEY_STRAIGHT_AHEAD] = "请正视摄像头视野中间并保持不动"
        stateTipMap[KEY_TURN_HEAD_TO_LEFT] = "请缓缓的向左转头"
        stateTipMap[KEY_TURN_HEAD_TO_RIGHT] = "请缓缓的向右转头"
        stateTipMap[KEY_OPEN_MOUTH] = "请缓慢张嘴"
        stateTipMap[KEY_BLINK_EYES] = "请眨眨眼"

        // This may be null if the activity is opened without start(); faceVerify then falls back
        // to empty strings.
        passPortInfoBean = intent.getParcelableExtra("param")
        upLoadToMyServicePresenter = UpLoadToMyServicePresenter(this)
    }


    override fun initToolBar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        (v(R.id.head_title_tv) as TextView).text =
                resources.getString(R.string.verify_top_title)

        VerifyUtils.showStep(
                this, R.drawable.ic_steps4
        )

        setLightStutasBarStyle(R.color.bg_tertiary)
        // Keeps the screen on during detection so the user is not interrupted while holding still.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setBackKey(findViewById<Toolbar>(R.id.toolbar))

        if (progressDlg == null) {
            progressDlg = ProgressDialog(mContext);
        }

        // A translucent surface format lets the preview show through the layout around it.
        findViewById<NISCameraPreview>(R.id.surface_view).holder.setFormat(PixelFormat.TRANSLUCENT);
        initListener()
    }


    private fun initListener() {
        v<android.view.View>(R.id.rl_back).setOnClickListener {
            finish()
        }

        // The detector must be initialised with the preview view before the listener is set and
        // detection starts; this order follows init, setDetectedListener, startDetect.
        mAliveDetector = AliveDetector.getInstance()
        mAliveDetector?.setDebugMode(true);
        mAliveDetector?.init(
                this,
                findViewById<NISCameraPreview>(R.id.surface_view),
                BUSINESS_ID
        )


        // 设置活体检测结果回调
        mAliveDetector?.setDetectedListener(object : DetectedListener {
            override fun onCheck() {
            }

            override fun onError(failedType: Int, extInfo: String?, token: String?) {
                LogUtils.e(TAG, "listener [onError]:$extInfo")
                showToast("活体检测出错,原因:$extInfo token:$token")
            }

            override fun onOverTime() {
                showToast("检测超时")
            }

            override fun onActionCommands(actionArray: Array<out ActionType>) {
            }

            override fun onReady(success: Boolean) {
                if (!success) {
                    // 提示用户, 活体检测引擎初始化失败
                    showToast("活体检测引擎初始化失败, 请稍后重试")
                }
            }

            // Reports the liveness result. A successful pass with a null or empty token does
            // nothing at all: no submission and no alert. The submission is posted to the UI
            // thread because it shows a dialog.
            override fun onPassed(success: Boolean, token: String?) {
                if (success) {
                    // 活体检测通过, 用返回的token提交核身信息
                    if (!token.isNullOrEmpty()) {
                        runOnUiThread {
                            faceVerify(token)
                        }
                    }
                } else {
                    showToast("活体检测不通过")
                }
            }

            // When isUsedCustomStateTip is true, the five action prompts use the local texts in
            // stateTipMap, while error and passed states show the detector's own tip. Any other
            // action type leaves the current tip unchanged.
            override fun onStateTipChanged(actionType: ActionType?, stateTip: String?) {
                runOnUiThread {
                    if (isUsedCustomStateTip) {
                        // 使用自定义的提示文案
                        when (actionType) {
                            ActionType.ACTION_STRAIGHT_AHEAD -> {
                                setTipText(stateTipMap[KEY_STRAIGHT_AHEAD])
                            }
                            ActionType.ACTION_OPEN_MOUTH -> {
                                setTipText(stateTipMap[KEY_OPEN_MOUTH])
                            }
                            ActionType.ACTION_TURN_HEAD_TO_LEFT -> {
                                setTipText(stateTipMap[KEY_TURN_HEAD_TO_LEFT])
                            }
                            ActionType.ACTION_BLINK_EYES -> {
                                setTipText(stateTipMap[KEY_BLINK_EYES])
                            }
                            ActionType.ACTION_TURN_HEAD_TO_RIGHT -> {
                                setTipText(stateTipMap[KEY_TURN_HEAD_TO_RIGHT])
                            }
                            ActionType.ACTION_ERROR -> {
                                setTipText(stateTip)
                            }
                            ActionType.ACTION_PASSED -> {
                                setTipText(stateTip)
                            }
                            else -> {
                            }
                        }
                    } else {
                        setTipText(stateTip)
                    }
                }
            }
        })
        // Detection is stopped only in onDestroy, not when the activity is paused.
        mAliveDetector?.startDetect()
    }

    /**
     * Wrapped in runOnUiThread so it is safe to call from any thread; calls made from
     * onStateTipChanged are already on the UI thread.
     */
    private fun setTipText(tip: String?) {
        runOnUiThread {
            findViewById<TextView>(R.id.tv_tip).text = tip
        }
    }

    /**
     * Despite its name, this shows the closing dialog from commonAlert, not a toast. It posts to
     * the UI thread because detector callbacks may arrive off it.
     */
    private fun showToast(tip: String) {
        runOnUiThread {
            commonAlert(tip)
        }
    }

    /**
     * A server failure shows the busy message in the closing dialog, so the user has to restart
     * this step.
     */
    override fun callBackPostAllParamFailed() {
        progressDlg?.dismiss()
        val string = getString(R.string.toast_server_busy)
        showToast(string)
    }

    /**
     * A null result closes the screen without navigating anywhere. If the body has an error, the
     * message is shown, the done screen opens with "fail", and this activity finishes. On success
     * the done screen opens with "sucess" and this activity stays on the back stack.
     */
    override fun callBackPostAllParamSuccess(result: String?) {
        progressDlg?.dismiss()
        if (result == null) {
            finish()
            return
        }

        // The parse assumes a non-null JSON object; a body that parses to null would fail at the
        // bean.error access.
        val bean = GsonUtils.getGson().fromJson(result, PostAllParamBackBean::class.java)

        if (bean.error != null) {
            ToastUtils.showShort(QuavovexBaseApplication.getInstance().getErrMsg(bean.error))
            val intent: Intent = Intent(
                    this,
                    VerifyDoneActivity::class.java
            )
            intent.putExtra("param", "fail")
            startActivity(intent)
            finish()
            return
        }

        val intent: Intent = Intent(
                mContext,
                VerifyDoneActivity::class.java
        )
        intent.putExtra("param", "sucess")
        startActivity(intent)
    }


    override fun getServiceKeySuccess(ossKeyBean: OSSKeyBean?) {

    }

    override fun getServiceKeyFailed() {

    }

    override fun uploadPicSuc(fileKey: String?) {

    }

    override fun uploadPicFailed(e: java.lang.Exception?, fileKey: String?) {

    }

    /**
     * Builds the identity submission from the passport data passed in by start(); any missing
     * field, or a null bean, is sent as an empty string rather than left out, so the server always
     * receives every key. The four challenge/validate/seccode/fallback values come from the shared
     * map on VerifyIdentifyChosedActivity and are also sent empty when absent.
     */
    fun faceVerify(tokenClient: String) {
        val map = HashMap<String, Any>()
        map["first_name"] = passPortInfoBean?.firstName ?: ""
        map["real_name"] = passPortInfoBean?.secondName ?: ""
        map["identity"] = passPortInfoBean?.identity ?: ""
        map["country"] = passPortInfoBean?.country ?: ""
        map["identity_frond_side"] = passPortInfoBean?.identity_frond_side ?: ""
        map["identity_other_side"] = passPortInfoBean?.identity_other_side ?: ""
        map["identity_in_hand"] = passPortInfoBean?.identity_in_hand ?: ""
        map["type"] = passPortInfoBean?.cardType ?: ""
        // The liveness token is sent under "delta"; faceVerify is only reached from onPassed with
        // a non-empty token.
        map["delta"] = tokenClient  // 活体检测返回的token
        map["challenge"] = VerifyIdentifyChosedActivity.toServiceMap.get("challenge") ?: ""
        map["validate"] = VerifyIdentifyChosedActivity.toServiceMap.get("validate") ?: ""
        map["seccode"] = VerifyIdentifyChosedActivity.toServiceMap.get("seccode") ?: ""
        map["fallback"] = VerifyIdentifyChosedActivity.toServiceMap.get("fallback") ?: ""

        // The progress dialog shown here is dismissed only in callBackPostAllParamSuccess or
        // callBackPostAllParamFailed.
        progressDlg?.show()
        upLoadToMyServicePresenter?.postAllParamToService(map)
    }


    override fun onDestroy() {
        super.onDestroy()
        // 停止活体检测
        mAliveDetector?.stopDetect()
    }
}
