package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.utils.CameraUtils;
import ai.advance.sdk.GuardianSDK;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;

import android.app.Application;

public final class GlobalIQASDK extends LegacyGuardianSDK {

	public static int getCameraId() {
		return CameraUtils.getBackCameraId();
	}

	public static String getSDKVersion() {
		return "1.0.2";
	}

	/**
	 * Guardian initialization comes before the native init, which receives this SDK's version and
	 * the package name.
	 */
	public static void init(Application application) {
		GuardianSDK.initGuardianSDK(application);
		GuardianSDK.setLogPrefix("global-iqa");
		JNI.initSdk(getSDKVersion(), application.getPackageName());
	}

	/**
	 * Support needs both the native library loaded and info for the back camera. On failure the
	 * error code is recorded here as a side effect, even when a caller only checks.
	 */
	public static boolean isDeviceSupportIQA() {
		boolean result = JNI.isLibraryLoaded() && CameraUtils.getTargetCameraInfo(getCameraId()) != null;
		if (!result) {
			GlobalIQAResult.setErrorCode(ErrorCode.DEVICE_NOT_SUPPORT);
		}
		return result;
	}

	public static String setLicenseAndCheck(String licence) {
		return JNI.nativeLicenseAuth(licence);
	}

}
