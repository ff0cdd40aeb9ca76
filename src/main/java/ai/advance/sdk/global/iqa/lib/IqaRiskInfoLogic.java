package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.WifiAndBLEScanLogic;
import ai.advance.sdk.GuardianSDK;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class IqaRiskInfoLogic extends WifiAndBLEScanLogic {

    @Override
    public Context getApplicationContext() {
        return GuardianSDK.getApplicationContext();
    }

    @Override
    public String bizType() {
        return "GLOBAL_IQA_RISK_INFO";
    }

    @Override
    public String version() {
        return "1.0";
    }

    @Override
    public void clearCache() {

    }

    @Override
    public String getLogFileEndFix() {
        return ".iqa_rsk";
    }

    @Override
    public String nativeGeneralUploadLog(String sdkName, String sdkVersion, String imei, String data, long startEpoch, long endEpoch) {
        return JNI.nativeUploadLog(
                sdkName,
                sdkVersion,
                imei,
                data,
                startEpoch,
                endEpoch);
    }

    /**
     * IDVID is concatenated with "", so a null value is sent as the text "null".
     */
    @Override
    public Map<String, Object> extras() {
        Map<String, Object> map = new HashMap<>();
        map.put("IDVID", GlobalIQAResult.getIDVID() + "");
        map.put("success", GlobalIQAResult.isSuccess());
        map.put("errorCode", GlobalIQAResult.getErrorCode());
        return map;
    }
}
