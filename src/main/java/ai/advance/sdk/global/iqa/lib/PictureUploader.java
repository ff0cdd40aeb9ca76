package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.common.utils.SystemUtil;

public final class PictureUploader {

    private PictureUploader() {

    }

    /**
     * Never returns null. A failed response is returned as it was parsed, and a native call or
     * parse that throws gives a new default BaseResultEntity.
     */
    public static BaseResultEntity uploadPicture(String base64, boolean isAuth, String transactionId,
                                                 String idvid,
                                                 String region, String oldImage) {
        BaseResultEntity resultEntity = null;
        try {
            String confResult = JNI.nativeUploadPicture(base64, isAuth, transactionId,
                    idvid, region, SystemUtil.getLocale(), oldImage);
            resultEntity = JsonUtils.parseResponse(confResult, BaseResultEntity.class);
            // If parsing returns null, this line throws, and control falls through to the default
            // entity below.
            if (resultEntity.success) {
                return resultEntity;
            }
        } catch (Exception e) {
            LogUtil.sdkLogE(e.getMessage());
        }
        if (resultEntity == null) {
            resultEntity = new BaseResultEntity();
        }
        return resultEntity;
    }
}
