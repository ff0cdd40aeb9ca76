// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.sdk.activity;

import ai.advance.liveness.lib.ErrorCode;
import ai.advance.liveness.lib.LivenessResult;

import android.app.Activity;
import android.os.Bundle;

/**
 * The vendor's liveness screen. Face detection is not available, so it records a failed result
 * and returns at once; the caller reads the outcome from LivenessResult.
 */
public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivenessResult.clearCache();
        LivenessResult.setFailureCode(ErrorCode.UNDEFINED);
        LivenessResult.setErrorMsg("Liveness detection is not available");
        setResult(RESULT_OK);
        finish();
    }
}
