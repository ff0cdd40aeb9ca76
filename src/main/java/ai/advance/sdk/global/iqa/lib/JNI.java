package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.utils.LogUtil;
import ai.advance.sdk.global.iqa.lib.enums.CardType;

import android.content.Context;

/**
 * Static entry points into the native IQA library, plus guards for loading the library and the
 * model.
 */
public class JNI {

    private static boolean libraryLoaded;
    private static boolean modelLoaded;

    static {
        try {
            System.loadLibrary("aai_global_iqa_v1.0.2");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
            LogUtil.sdkLogE("JNI library load failed:" + e.getMessage());
        }
    }

    public static native String nativeInitSdk(String version, String commit);

    /**
     * 初始化模型
     *
     * @return 返回结果
     */
    public static native boolean nativeInit(byte[] detectionModel, byte[] qualityModel);


    /**
     * Loads the model once; when the library is not loaded nothing happens and a later call tries
     * again. The boolean returned by nativeInit is ignored.
     */
    public static synchronized void initModel(Context context) {
        if (!isModelLoaded()) {
            try {
                if (isLibraryLoaded()) {
                    byte[] detectionModel = ImageUtil.readAssetBytes(context, "global_iqa-card_detection-v0.2.dat");
                    byte[] qualityModel = ImageUtil.readAssetBytes(context, "global_iqa-quality-v0.2.dat");
                    nativeInit(detectionModel, qualityModel);
                    modelLoaded = true;
                }
            } catch (Exception e) {
                LogUtil.sdkLogE("IQA model load failed:" + e.getMessage());
                modelLoaded = false;
            }
        }
    }

    /**
     * 图像质量检测
     *
     * @param image yuv图像
     * @return 返回结果
     */
    private static native String nativeImageQualityDetection(
            byte[] image, int szType, int cropRec, boolean check);

    /**
     * 质量阈值
     *
     * @return 返回结果
     */
    private static native float lr();

    /**
     * 锐度阈值
     *
     * @return 返回结果
     */
    private static native float tb();

    /**
     * 授权接口
     *
     * @param requestJson json字符串
     * @return 授权结果
     */
    public static native String nativeLicenseAuth(String requestJson);

    /**
     * 上传检测的结果图片
     *
     * @param requestId   请求id
     * @param imageParams 图片参数
     * @return 返回结果
     */
    public static native String nativeUploadImages(String requestId, String imageParams);

    /**
     * 上传图片
     *
     * @param path        存储路径
     * @param encryptAes  是否加密
     * @param content     内容
     * @param requestId   请求id
     * @param bucketUrl   存储桶
     * @param encryptKeys 加密key
     * @param apiUrl      api地址
     * @return 上传结果信息
     */
    public static native String nativeUploadPicture(String path, boolean encryptAes, String content, String requestId, String bucketUrl, String encryptKeys, String apiUrl);

    /**
     * 上传日志
     *
     * @param content        上传的内容
     * @param compressedName 上传的压缩包名
     * @param apiUrl         api
     * @param sdkType        sdk类型
     * @param debugTime      调试拍摄时间
     * @param startTime      开始时间
     * @return 返回信息
     */
    public static native String nativeUploadLog(String content, String compressedName, String apiUrl, String sdkType, long debugTime, long startTime);

    /**
     * 是否被授权认证过
     *
     * @return 返回认证结果
     */
    public static native boolean isAuthenticated();

    /**
     * 压缩大小配置
     *
     * @return 返回信息
     */
    public static native int getCompressSize();

    /**
     * 压缩质量配置
     *
     * @return 返回信息
     */
    public static native int getCompressQuality();

    /**
     * 是否记录模型日志
     *
     * @return 返回结果
     */
    public static native boolean isRecordModelLog();

    /**
     * 图片质量阈值，未配置时为0.1
     *
     * @return 阈值
     */
    public static double getQualityThreshold() {
        // A native value of 0 means the threshold is not configured, and 0.1 is used instead.
        double value = JNI.lr();
        return value == 0 ? 0.1f : value;
    }

    /**
     * 图片清晰度阈值，未配置时为0.1
     *
     * @return 阈值
     */
    public static double getSharpnessThreshold() {
        double value = JNI.tb();
        return value == 0 ? 0.1f : value;
    }

    /**
     * 是否是测试账号
     *
     * @return 是否是测试
     */
    public static native boolean isTestAccount();

    /**
     * 模型版本
     *
     * @return 版本号
     */
    public static native String getModelVersion();

    /**
     * 是否加载成功
     *
     * @return 结果
     */
    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * 是否已经初始化了模型
     *
     * @return 结果
     */
    public static boolean isModelLoaded() {
        return modelLoaded;
    }


    /**
     * @param version sdk版本
     * @param commit  提交号
     * @return 返回结果
     */
    public static boolean initSdk(String version, String commit) {
        // Returns false without calling into native code when the library failed to load.
        if (isLibraryLoaded()) {
            nativeInitSdk(version, commit);
            return true;
        }
        return false;
    }

    /**
     * 参数配置文件版本
     *
     * @return 结果
     */
    public static native String getParamVersion();

    public static native String getSDKType();

    /**
     * 持续预警码数量
     *
     * @return 结果
     */
    public static native int getContinuousWarnCodeCount();

    /**
     * 自动聚焦间隔 毫秒
     *
     * @return 时间
     */
    public static native int getAutoFocusInterval();

    /**
     * 输出图片最小尺寸
     *
     * @return 尺寸
     */
    public static native int getOutputPictureMinSize();

    /**
     * 悬停时长：毫秒
     *
     * @return 时长
     */
    public static native int getHoldStillTimeMills();

    /**
     * 输出设备参数
     *
     * @return 结果
     */
    public static native boolean deviceInfoEnable();

    /**
     * 图像质量检测
     *
     * @param image yuv图像
     * @return 返回结果
     */
    public static String detectImageQuality(byte[] image, int resultSize, int cropRec, CardType cardType) {
        // The cardCheck flag of the card type is passed on as the native check argument.
        return nativeImageQualityDetection(image, resultSize, cropRec, cardType.cardCheck);
    }
}
