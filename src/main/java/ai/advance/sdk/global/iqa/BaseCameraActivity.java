package ai.advance.sdk.global.iqa;

import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.ScreenUtil;
import ai.advance.core.PermissionActivity;
import ai.advance.sdk.global.iqa.lib.GlobalIQAResult;
import ai.advance.sdk.global.iqa.lib.GlobalIQASDK;
import ai.advance.sdk.global.iqa.lib.IQAExtras;
import ai.advance.sdk.global.iqa.lib.UIExtras;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.ScanParams;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base screen for a camera capture flow: restores or builds the page state, asks for the camera
 * permission, and either starts detection or ends with an error recorded in GlobalIQAResult.
 */
public abstract class BaseCameraActivity extends PermissionActivity {

	private static final String PAGE_STATE_KEY = "instance_page_state";
	private static final int REQUEST_CODE_PERMISSION = 199;
	public ScanParams pageState;
	private AlertDialog permissionDialog;
	private AlertDialog unsupportedDialog;

	/**
	 * Builds pageState from saved state first and intent extras second, so extras from the intent
	 * are applied again after a recreate.
	 */
	@SuppressLint("WrongConstant")
	public void initPage(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			pageState = savedInstanceState.getParcelable(PAGE_STATE_KEY);
		}

		if (pageState == null) {
			pageState = new ScanParams();
		}

		// UI extras are optional; when they carry an orientation it is requested here, before the
		// current orientation is read below.
		Serializable serializableExtra = getIntent().getSerializableExtra("uiExtras");
		if (serializableExtra != null) {
			pageState.setUiExtras((UIExtras) serializableExtra);
			Integer orientation = ((UIExtras) serializableExtra).getScreenOrientation();
			if (orientation != null) {
				setRequestedOrientation(orientation);
			}
		}

		// IQA extras are required: a missing "iqaExtras" extra throws here, during onCreate.
		IQAExtras iqaExtras = (IQAExtras) getIntent().getSerializableExtra("iqaExtras");
		Objects.requireNonNull(iqaExtras, "IQAExtras can't be null");
		pageState.applyExtras(iqaExtras);

		// Must follow setRequestedOrientation above, since getNormalizedOrientation reads the
		// requested value back.
		pageState.recordOrientation(getNormalizedOrientation());
		pageState.setPageStep(CameraUtils.getCameraAngle(GlobalIQASDK.getCameraId(), this));
	}

	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	public String[] getRequiredPermissions() {
		return new String[]{Manifest.permission.CAMERA};
	}

	public abstract void startDetection();

	/**
	 * Returns only PORTRAIT or LANDSCAPE. Any other requested value (sensor, locked, unspecified)
	 * falls back to the display size, and a square display counts as landscape.
	 */
	public int getNormalizedOrientation() {
		int orientation = getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			return orientation;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			if (width < height) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
		return orientation;
	}

	@SuppressLint("SourceLockedOrientationActivity")
	public void lockCurrentOrientation() {
		// From API 18 SCREEN_ORIENTATION_LOCKED holds whatever rotation is current. Below it the
		// rotation is mapped by hand; ROTATION_180 has no case, so in that rotation the request is
		// left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		} else {
			int rotation = getWindowManager().getDefaultDisplay().getRotation();

			switch (rotation) {
				case Surface.ROTATION_0:  // 0表示是正向。那么竖屏为正向
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;

				case Surface.ROTATION_90: // 1表示屏幕逆时针旋转90度
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;

				case Surface.ROTATION_270:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;
			}
		}


	}

	public void unlockOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Both window changes come before super.onCreate, so the orientation request is in place
		// before the subclass builds its layout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		unlockOrientation();
		super.onCreate(savedInstanceState);
		ScreenUtil.init(this);
		// Runs after ScreenUtil.init, so anything initPage reaches can rely on screen metrics
		// being set.
		initPage(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Dismissing showing dialogs here keeps them from outliving the activity window.
		if (permissionDialog != null && permissionDialog.isShowing()) {
			permissionDialog.dismiss();
		}
		if (unsupportedDialog != null && unsupportedDialog.isShowing()) {
			unsupportedDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPermissionGranted() {
		if (GlobalIQASDK.isDeviceSupportIQA()) {
			startDetection();
		} else {
			GlobalIQAResult.setErrorCode(ErrorCode.DEVICE_NOT_SUPPORT);
			GlobalIQAResult.setErrorMsg(getString(R.string.device_not_support));
			// Non-cancelable, so the only way out is the confirm button, which finishes the
			// activity with the error already recorded.
			unsupportedDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.device_not_support))
					.setPositiveButton(getString(R.string.iqa_confirm), new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							finish();
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setCancelable(false).create();
			unsupportedDialog.show();
		}
	}

	@Override
	public void onPermissionRefused() {
		GlobalIQAResult.setErrorCode(ErrorCode.CAMERA_PERMISSION_DENIED);
		GlobalIQAResult.setErrorMsg(getString(R.string.iqa_no_camera_permission));
		permissionDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.iqa_no_camera_permission))
				.setPositiveButton(getString(R.string.iqa_confirm), new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						finish();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).setCancelable(false).create();
		permissionDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only this class's own request code is handled. An empty permissions array (request
		// interrupted) is neither granted nor refused, so no callback fires.
		if (requestCode == REQUEST_CODE_PERMISSION) {
			if (allPermissionsGranted()) {
				onPermissionGranted();
			} else if (permissions.length > 0) {
				onPermissionRefused();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves pageState so initPage can restore it on recreate instead of building a new one.
		outState.putParcelable(PAGE_STATE_KEY, pageState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestPermissions() {
		if (allPermissionsGranted()) {
			onPermissionGranted();
		} else {
			ActivityCompat.requestPermissions(this, getRequiredPermissions(), REQUEST_CODE_PERMISSION);
		}
	}
}
