package ai.advance.liveness.lib.impl;

import ai.advance.liveness.lib.http.entity.ResultEntity;

/**
 * Reports the stages of fetching face data: start first, then exactly one of success or failure.
 */
public interface LivenessGetFaceDataCallback {
    void onGetFaceDataStart();

    /**
     * The picture path accompanies the result entity so the caller can read the saved face image.
     */
    void onGetFaceDataSuccess(ResultEntity resultEntity, String facePicturePath);

    void onGetFaceDataFailed(ResultEntity resultEntity);
}
