package ai.advance.liveness.lib;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.liveness.lib.http.entity.ResultEntity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LivenessBitmapCache {

    private static BaseResultEntity resultEntity;
    private static String livenessBase64Str;
    private static String cameraOriginalBase64Str;
    private static String livenessId;
    private static String errorCode;
    private static long uploadCostMillis;
    private static LivenessActionType detectionType;
    public static List<String> imageSequence = new ArrayList<>();

    public static void updateDetectionFailure(Detector.DetectionFailedType failType) {
        if (failType == null) {
            return;
        }
        ErrorCode code;
        switch (failType) {
            case FACEMISSING:
                code = ErrorCode.FACE_MISSING;
                break;
            case MUCHMOTION:
                code = ErrorCode.MUCH_MOTION;
                break;
            case STRONGLIGHT:
                code = ErrorCode.STRONG_LIGHT;
                break;
            case WEAKLIGHT:
                code = ErrorCode.WEAK_LIGHT;
                break;
            case MULTIPLEFACE:
                code = ErrorCode.MULTIPLE_FACE;
                break;
            case TIMEOUT:
                code = ErrorCode.ACTION_TIMEOUT;
                break;
            default:
                return;
        }
        setFailureCode(code);
    }


    public static void updateDetectionType(Detector.DetectionType nextActionType) {
        if (nextActionType == null) {
            return;
        }
        LivenessActionType type;
        switch (nextActionType) {
            case BLINK:
                type = LivenessActionType.BLINK;
                break;
            case MOUTH:
                type = LivenessActionType.MOUTH;
                break;
            case POS_YAW:
                type = LivenessActionType.POS_YAW;
                break;
            default:
                return;
        }
        detectionType = type;
    }

    public static void setFailureCode(ErrorCode errorCode) {
        LivenessBitmapCache.errorCode = errorCode.name();
    }

    public static void setDetectionType(LivenessActionType type) {
        LivenessBitmapCache.detectionType = type;
    }

    public static void setErrorCode(String code) {
        LivenessBitmapCache.errorCode = code;
    }

    public static void setLivenessResult(String livenessBase64, String cameraOriginalBase64,
                                         String livenessId, BaseResultEntity entity) {
        LivenessBitmapCache.livenessId = livenessId;
        livenessBase64Str = livenessBase64;
        resultEntity = entity;
        cameraOriginalBase64Str = cameraOriginalBase64;
    }

    public static void addImageSequence(String imageSequenceBase64) {
        imageSequence.add(imageSequenceBase64);
    }

    public static void setLivenessBase64Str(String livenessBase64) {
        livenessBase64Str = livenessBase64;
    }


    public static void clearCache() {
        errorCode = null;
        detectionType = null;
        livenessBase64Str = null;
        cameraOriginalBase64Str = null;
        livenessId = null;
        resultEntity = null;
        uploadCostMillis = 0L;
        imageSequence.clear();
    }

    public static String getCameraOriginalBase64Str() {
        return cameraOriginalBase64Str;
    }

    public static Bitmap getCameraOriginalBitmap() {
        if (cameraOriginalBase64Str != null) {
            byte[] decodedString = Base64.decode(cameraOriginalBase64Str, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return null;
    }

    public static String getErrorCode() {
        if (isSuccess()) {
            return null;
        }
        // 本地错误优先
        if (errorCode != null) {
            return errorCode;
        }
        if (resultEntity != null && !TextUtils.isEmpty(resultEntity.code)) {
            // 远程错误会有code
            return resultEntity.code;
        }
        // 没有可用的错误码
        return ErrorCode.UNDEFINED.toString();
    }


    public static String getErrorMsg() {
        return resultEntity == null ? null : resultEntity.message;
    }


    public static List<String> getImageSequenceList() {
        return imageSequence;
    }

    public static String getLivenessBase64Str() {
        return livenessBase64Str;
    }

    public static Bitmap getLivenessBitmap() {
        if (livenessBase64Str != null) {
            byte[] decodedString = Base64.decode(livenessBase64Str, Base64.NO_WRAP);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return null;
    }

    public static String getLivenessId() {
        return livenessId;
    }

    @Deprecated
    public static double getLivenessScore() {
        if (resultEntity == null) {
            return 0.0;
        }
        if (resultEntity instanceof ResultEntity) {
            return ((ResultEntity) resultEntity).livenessScore;
        }
        // resultEntity类型不对，不予计算
        return 0.0;
    }

    public static String getTransactionId() {
        return resultEntity == null ? null : resultEntity.transactionId;
    }


    /**
     * 获取上传图片耗时（ms）
     *
     * @return cost
     */
    public static long getUploadPictureCostMillSeconds() {
        return uploadCostMillis;
    }

    public static boolean isPay() {
        return resultEntity == null ? false : "PAY".equals(resultEntity.pricingStrategy);
    }


    public static boolean isSuccess() {
        return resultEntity == null ? false : resultEntity.success;
    }


    public static void setErrorMsg(String message) {
        if (resultEntity == null) {
            resultEntity = new BaseResultEntity();
        }
        if (!resultEntity.success) {
            resultEntity.message = message;
        }
    }


    public static void setUploadPictureCostMillSeconds(long ms) {
        uploadCostMillis = ms;
    }

}
