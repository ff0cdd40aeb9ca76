package ai.advance.sdk.global.iqa;

import ai.advance.sdk.global.iqa.lib.Callbacks;
import ai.advance.sdk.global.iqa.lib.GlobalIQAResult;
import ai.advance.sdk.global.iqa.lib.GlobalIQAView;
import ai.advance.sdk.global.iqa.lib.IqaActions;
import ai.advance.sdk.global.iqa.lib.ModelResult;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Drives the capture flow: a scan countdown, then either an automatic retry or a manual take-photo
 * step, then an auth check that ends the page.
 */
public class GlobalIQAActivity extends BaseCameraActivity
        implements IqaPageController.IqaControlCallback, Callbacks.ScanCallback {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String EXTRA_UI_EXTRAS = "uiExtras";
    public static final String EXTRA_IQA_EXTRAS = "iqaExtras";

    private static final int MSG_COUNTDOWN = 1;
    private static final int MSG_CAPTURE = 2;
    private AlertDialog alertDialog;
    private IqaPageController presenter;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    int s = (int) msg.obj;
                    presenter.showTimeOut(s);
                    // When the timeout countdown reaches zero, orientation is released and
                    // scanning starts again.
                    if (s == 0) {
                        unlockOrientation();
                        // Restart detection
                        iqaView.restartDetection();
                    } else {
                        // Reschedules itself once a second with the value decremented, so a start
                        // of 3 shows 3, 2, 1 and then 0.
                        Message message = Message.obtain();
                        message.what = MSG_COUNTDOWN;
                        message.obj = --s;
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                // Returns to scanning after a one second pause when a retry is still allowed.
                case MSG_CAPTURE:
                    presenter.clearTips();
                    iqaView.setAction(IqaActions.scanAction);
                    iqaView.resetState();
                    unlockOrientation();
                    break;
            }
        }
    };
    public GlobalIQAView iqaView;
    public ProgressDialog progressDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCountdown(int countdown) {
        presenter.onWarnCodeChanged(countdown);
        // Orientation is locked at the end of each countdown so the layout does not rotate while
        // the result is shown.
        if (countdown == 0) {
            lockCurrentOrientation();
            // The retry is consumed before the check, so the last attempt takes the timeout
            // branch.
            pageState.consumeRetry();
            if (pageState.hasRetriesLeft()) {
                handler.sendEmptyMessageDelayed(MSG_CAPTURE, 1000);
            } else {
                Message message = Message.obtain();
                message.what = MSG_COUNTDOWN;
                // The timeout tip starts at 3 seconds.
                message.obj = 3;
                handler.sendMessage(message);
                presenter.hideCountdown();
            }
        }
    }

    @Override
    public void onRetry() {
        // Lock orientation when retry capture
        lockCurrentOrientation();
        if (pageState.canRetry()) {
            presenter.showSuccess();
        }
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        presenter.showPreview(bitmap);
        if (pageState.canRetry()) {
            showAuthCheck();
        }
    }

    @Override
    public void onBackClicked() {
        // Passes false here, while the system back button passes true.
        iqaView.giveUp(false);
        super.onBackPressed();
    }

    @Override
    public void onTakePhotoClicked() {
        iqaView.retryCapture();
    }

    /**
     * The preview is cached before the preview restarts, so the bitmap is kept after the view is
     * cleared.
     */
    @Override
    public void onRetakeClicked() {
        iqaView.cacheBitmap(presenter.getPreviewBitmap());
        iqaView.restartPreview();
    }

    @Override
    public void onContinueClicked() {
        showAuthCheck();
    }

    @Override
    public void startDetection() {
        iqaView.setVisibility(View.VISIBLE);
        iqaView.start(this, this);
    }

    @Override
    public void onBackPressed() {
        iqaView.giveUp(true);
        super.onBackPressed();
    }

    private void showAuthCheck() {
        // Always replaces any earlier dialog reference. The page finishes whatever value the auth
        // check reports.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.iqa_auth_check));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        lockCurrentOrientation();
        iqaView.checkAuth(new Callbacks.BoolListener() {
            @Override
            public void onToggle(boolean value) {
                progressDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onAuthCheckStart() {
        presenter.showAuthCheck();
        // Dismisses an earlier dialog before replacing it so no orphaned dialog stays on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.iqa_auth_check));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onProgress(int progress) {
        // Every progress report restarts the preview; the progress value is ignored.
        iqaView.restartPreview();
    }

    @Override
    public void onError(ErrorCode code) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(code.name())
                .setPositiveButton(R.string.iqa_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    @Override
    public void onWarning(ImageWarnCode code, ModelResult result) {
        switch (code) {
            case NO_CARD:
                presenter.showWarning(getString(R.string.no_card));
                break;
            case CARD_POOR_QUALITY:
                presenter.showWarning(getString(R.string.iqa_card_poor_quality));
                break;
            case TOO_SMALL_CARD:
                presenter.showWarning(getString(R.string.too_small_card));
                break;
            case EDGE_CROSS:
                presenter.showWarning(getString(R.string.iqa_min_gap_ratio));
                break;
            case GOOD:
                presenter.showProcessing();
                break;
            default:
                presenter.hideWarning();
                break;
        }
    }

    @Override
    public void onScanStart() {
        presenter.startScanAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_iqa);
        // Clears the cached result from a previous run before a new capture starts.
        GlobalIQAResult.clearCache();
        presenter = new IqaPageController(this);
        iqaView = presenter.iqaView;
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The camera resumes only when no captured preview is shown, so a pending confirmation is
        // kept.
        if (allPermissionsGranted() && !presenter.hasPreview()) {
            iqaView.resumeCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dialogs are dismissed when the page stops so they are not left attached to a window that
        // is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        iqaView.pause();
    }

    @Override
    public void onResult(boolean success, String imgPath, String reason) {
        // A null check is needed because onStop clears the reference.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (success) {
            presenter.showResultState();
        } else {
            // The failure reason is stored in the shared result before the page finishes when the
            // dialog is dismissed.
            GlobalIQAResult.setErrorMsg(reason);
            new AlertDialog.Builder(this).setMessage(reason)
                    .setPositiveButton(R.string.iqa_confirm, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    }).create().show();
        }
    }

}
