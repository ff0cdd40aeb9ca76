package ai.advance.liveness.manager

import ai.advance.liveness.lib.Detector
import ai.advance.liveness.lib.GuardianLivenessDetectionSDK
import ai.advance.liveness.lib.LivenessBitmapCache
import ai.advance.liveness.lib.Market
import ai.advance.liveness.sdk.R
import ai.advance.liveness.sdk.activity.LivenessActivity
import ai.advance.sdk.GuardianSDK
import ai.advance.sdk.global.iqa.GlobalIQAActivity
import ai.advance.sdk.global.iqa.lib.GlobalIQASDK
import ai.advance.sdk.global.iqa.lib.IQAExtras
import ai.advance.sdk.global.iqa.lib.UIExtras
import ai.advance.sdk.global.iqa.lib.enums.CardSide
import ai.advance.sdk.global.iqa.lib.enums.CardType
import ai.advance.sdk.global.iqa.lib.enums.ScreenOrientation

import android.app.Activity
import android.app.Application
import android.content.Intent

object LiveAuthManager {

    @JvmField
    val REQUEST_CODE_LIVENESS = 10001
    const val REQUEST_CODE_IQA = 10002


    /**
     * 成功时返回livenessId，失败时返回空字符串
     */
    @JvmStatic
    fun getLiveResult(): String? {
        // Starts as an empty string so any failure path returns "" rather than null.
        var livenessId: String? = ""
        // Only a successful detection yields an id.
        if (LivenessBitmapCache.isSuccess()) {
            livenessId = LivenessBitmapCache.getLivenessId()
            var bitmap = LivenessBitmapCache.getLivenessBitmap()
        }
        return livenessId
    }


    @JvmStatic
    fun init(context: Application, countryCodde: String, userId: String) {
        // Any country code other than exactly "IN" or "ID" falls back to Singapore; the comparison
        // is case-sensitive.
        var market = Market.Singapore
        if ("IN" == countryCodde) {
            market = Market.India
        } else if ("ID" == countryCodde) {
            market = Market.Indonesia
        }
        // The market must be chosen before the SDK is initialised, because it is passed into init.
        GuardianLivenessDetectionSDK.init(context, market, false)

        //遮挡检测
        GuardianLivenessDetectionSDK.isDetectOcclusion(true)

        //设置userId
        GuardianSDK.bindUser(userId)
    }

    @JvmStatic
    fun initIQASDK(application: Application) {
        GlobalIQASDK.init(application)

    }

    @JvmStatic
    fun setIQALicense(license: String?): Boolean {
        // A null license is rejected without calling the SDK.
        return if (license == null) {
            false
        } else {
            // Only the exact status "SUCCESS" counts as valid; any other status returns false.
            val status = GlobalIQASDK.setLicenseAndCheck(license)
            "SUCCESS" == status
        }
    }

    @JvmStatic
    fun setLicenseAndCheck(license: String?): Boolean {
        // A null license is rejected without calling the SDK.
        return if (license == null) {
            false
        } else {
            // Only the exact status "SUCCESS" counts as valid; any other status returns false.
            val status = GuardianLivenessDetectionSDK.setLicenseAndCheck(license)
            "SUCCESS" == status
        }
    }

    @JvmStatic
    fun startGlobalIQAActivity(activity: Activity, region: String, id_type: Int, isFront: Boolean) {

        // Maps 1 to ID card, 2 to passport and 3 to driving license; any other value falls back to
        // ID card.
        val cardType: CardType = when (id_type) {
            1 -> {
                CardType.ID_CARD
            }
            2 -> {
                CardType.PASSPORT
            }
            3 -> {
                CardType.DRIVING_LICENSE
            }
            else -> {
                CardType.ID_CARD
            }
        }

        val isCardFront: CardSide = if (isFront) {
            CardSide.FRONT
        } else {
            CardSide.BACK
        }

        // The extras are stored under the keys "iqaExtras" and "uiExtras", which the IQA activity
        // is given under those names.
        val intent = Intent(activity, GlobalIQAActivity::class.java).apply {
            putExtra(
                "iqaExtras", IQAExtras.Builder(region, cardType, isCardFront)
                    .setSoundPlayEnable(true)//设置是否开启声
                    .setReturnEmptyOfOCR(true) //设置OCR识别失败返回空结果
                    .build()
            )
            putExtra(
                "uiExtras", UIExtras.Builder()
                    .setPageColor(activity.resources.getColor(R.color.liveness_primary_black_text_color))//设置界面背景色
                    .setPrimaryTextColor(activity.resources.getColor(R.color.liveness_toast_text_color))//设置提示文案字体色
                    .setFrameRectColor(activity.resources.getColor(R.color.liveness_primary_black_text_color))//设置框体色
                    .setTitleBackGroundColor(activity.resources.getColor(R.color.liveness_primary_black_text_color))//设置标题栏背景色
                    .setFlipCameraBtnVisible(true)//设置是否显示反转镜头btn
                    .setLightBtnVisible(false)//设置灯光按钮是否显示
                    .setTipIconVisible(true)
                    .setTitleTextColor(activity.resources.getColor(R.color.liveness_toast_text_color))//设置标题字体色
                    .setTakePhotoViewIcon(R.drawable.iqa_take_photo)//设置拍照按钮图标
                    .setScreenOrientation(ScreenOrientation.PORTRAIT)//设置横竖屏
                    .setLightBtnVisible(true)
                    .build()
            )
        }
        // The result arrives in the caller's onActivityResult with REQUEST_CODE_IQA.
        activity.startActivityForResult(intent, REQUEST_CODE_IQA)


    }


    /**
     * The permission handling and the action order are set before the activity is started, so they
     * are already configured when detection begins.
     */
    @JvmStatic
    fun startLivenessActivity(activity: Activity, resId: Int) {
        // 由SDK处理相机权限获取
        GuardianLivenessDetectionSDK.letSDKHandleCameraPermission()

        //设置是否检测动作顺序
        GuardianLivenessDetectionSDK.setActionSequence(
            true, Detector.DetectionType.POS_YAW, Detector.DetectionType.MOUTH, Detector.DetectionType.BLINK
        )
        val intent = Intent(activity, LivenessActivity::class.java)
        intent.putExtra("resId", resId)
        // The result arrives in the caller's onActivityResult with REQUEST_CODE_LIVENESS; read it
        // with getLiveResult.
        activity.startActivityForResult(intent, REQUEST_CODE_LIVENESS)

        LivenessBitmapCache.isSuccess()
    }

}
