package ai.advance.sdk.global.iqa;

import ai.advance.sdk.global.iqa.lib.GlobalIQAView;
import ai.advance.sdk.global.iqa.lib.IqaActions;
import ai.advance.sdk.global.iqa.lib.ScanParams;
import ai.advance.sdk.global.iqa.lib.widgets.IQAMaskView;
import ai.advance.sdk.global.iqa.lib.widgets.IQAPreviewImageView;
import ai.advance.sdk.global.iqa.lib.widgets.ImageQualityRootLayout;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binds the page views and maps capture states to their visibility, text and tip styling. Clicks
 * are forwarded to the activity.
 */
public class IqaPageController implements View.OnClickListener {
    private final Resources resources;
    private GlobalIQAActivity activity;
    private final ScanParams config;
    private IQAMaskView maskView;
    private TextView cardSideDescView;
    private TextView countdownView;
    private ImageQualityRootLayout rootLayout;
    private TextView retakeView;
    private TextView continueView;
    private TextView tipView;
    private ImageView takePhotoView;
    private TextView takePhotoTipView;
    private IQAPreviewImageView previewImageView;
    private ImageView lightView;
    private View flipCameraView;
    private ImageView scanView;
    private IqaControlCallback listener;
    private TextView titleView;

    public interface IqaControlCallback {
        void onBackClicked();

        void onTakePhotoClicked();

        void onRetakeClicked();

        void onContinueClicked();
    }

    public GlobalIQAView iqaView;

    public IqaPageController(GlobalIQAActivity activity) {
        this.activity = activity;
        this.resources = activity.getResources();
        // The config is the activity's pageState, so its retry counters are shared with the
        // activity.
        this.config = activity.pageState;
        this.listener = activity;

        // Order matters: click listeners and page config need the views that bindViews looks up.
        bindViews();
        bindClickListeners();
        applyPageConfig();
    }

    private void applyPageConfig() {
        // With no uiExtras every view keeps its layout default.
        if (config.uiExtras != null) {
            Integer color = config.uiExtras.getFrameRectColor();
            if (color != null) {
                maskView.setLineColor(color);
            }
            flipCameraView.setVisibility(config.uiExtras.isFlipCameraBtnVisible() ? View.VISIBLE : View.GONE);

            color = config.uiExtras.getPageColor();
            if (color != null) {
                View bgView = activity.findViewById(R.id.bg_iqa_view_activity);
                bgView.setVisibility(View.VISIBLE);
                bgView.setBackgroundColor(color);
                maskView.setFrameColor(color);
                View androidSdkView = activity.findViewById(R.id.frame_for_android19_iqa_activity);
                if (androidSdkView != null) {
                    androidSdkView.setBackgroundColor(color);
                }
            }

            color = config.uiExtras.getTitleTextColor();
            if (color != null) {
                titleView.setTextColor(color);
            }

            color = config.uiExtras.getTitleBackgroundColor();
            if (color != null) {
                View titleBgView = activity.findViewById(R.id.title_bg_view_iqa_activity);
                titleBgView.setVisibility(View.VISIBLE);
                titleBgView.setBackgroundColor(color);
            }

            color = config.uiExtras.getPrimaryTextColor();
            if (color != null) {
                cardSideDescView.setTextColor(color);

                countdownView.setTextColor(color);

                GradientDrawable drawable = (GradientDrawable) countdownView.getBackground();
                // The drawable is mutated first so the new stroke does not change other views that
                // share the same background drawable.
                drawable.mutate();
                drawable.setStroke(drawable.getIntrinsicWidth(), color);

                tipView.setTextColor(color);
            }

            Integer id = config.uiExtras.getTakePhotoViewIcon();
            if (id != null) {
                takePhotoView.setImageResource(id);
            }
        }
    }

    private void bindClickListeners() {
        activity.findViewById(R.id.back_view_iqa_activity).setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        retakeView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    private void bindViews() {
        iqaView = activity.findViewById(R.id.camera_view_iqa_activity);
        rootLayout = activity.findViewById(R.id.root_view_iqa_activity);
        maskView = activity.findViewById(R.id.mask_view_iqa_activity);
        tipView = activity.findViewById(R.id.tip_view_iqa_activity);
        scanView = activity.findViewById(R.id.scan_view_iqa_activity);
        countdownView = activity.findViewById(R.id.countdown_iqa_activity);
        previewImageView = activity.findViewById(R.id.pre_view_iqa_activity);
        takePhotoView = activity.findViewById(R.id.take_photo_view_iqa_activity);
        takePhotoTipView = activity.findViewById(R.id.take_photo_tip_view_iqa_activity);
        retakeView = activity.findViewById(R.id.retake_view_iqa_activity);
        continueView = activity.findViewById(R.id.continue_view_iqa_activity);
        cardSideDescView = activity.findViewById(R.id.card_side_desc_iqa_activity);
        iqaView.setVoiceRawId(R.raw.global_iqa_voice);
        titleView = activity.findViewById(R.id.title_view_iqa_activity);

        // With no retries the manual take-photo button is shown from the start.
        if (!config.hasRetriesLeft()) {
            takePhotoView.setVisibility(View.VISIBLE);
            if (takePhotoTipView != null)
                takePhotoTipView.setVisibility(View.VISIBLE);
        }

        if (!config.isPortrait()) {
            continueView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.iqa_land_confirm,
                    0,
                    0
            );
            retakeView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.iqa_land_retake,
                    0,
                    0
            );
        }

        // setupCameraControls must run before updateSideDesc because it assigns flipCameraView and
        // lightView, which applyPageConfig uses later.
        iqaView.setPageState(config);
        setupCameraControls();
        updateSideDesc();
    }

    private void updateSideDesc() {
        TextView tip = activity.findViewById(R.id.card_side_desc_iqa_activity);
        if (config.isPortrait()) {
            String content = resources.getString(config.isFrontSide()
                    ? R.string.iqa_front_side_of_document
                    : R.string.iqa_back_side_of_document) +
                    "\n" +
                    resources.getString(R.string.iqa_top_desc);
            SpannableString spannable = new SpannableString(content);
            // The line break splits the title from the description; only the title is made bold
            // and 1.5 times larger.
            int index = content.indexOf("\n");
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.5f), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tip.setText(spannable);
        } else {
            titleView.setText(config.isFrontSide() ?
                    R.string.iqa_front_side_of_document : R.string.iqa_back_side_of_document);
            tip.setText(R.string.iqa_top_desc);
        }
    }

    private void setupCameraControls() {
        lightView = activity.findViewById(R.id.light_view_iqa_activity);
        lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                iqaView.toggleFlash();
                lightView.setImageResource(iqaView.isFlashOn()
                        ? R.drawable.iqa_light_off : R.drawable.iqa_light_on);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The flash is offered only on the rear camera and only when the device has a flash.
        setLightVisibility(iqaView.hasFlash() && !config.isFrontCamera() ? View.VISIBLE : View.GONE);

        flipCameraView = activity.findViewById(R.id.flip_camera_view_iqa_activity);
        flipCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                iqaView.transformCamera();
                // After a camera flip the flash state is read again because the new camera may
                // differ.
                setLightVisibility(iqaView.hasFlash() && !iqaView.isFrontCamera()
                        ? View.VISIBLE : View.GONE);
                lightView.setImageResource(iqaView.isFlashOn()
                        ? R.drawable.iqa_light_off : R.drawable.iqa_light_on);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showScanControls() {
        setLightVisibility(View.VISIBLE);
        setFlipViewVisibility(View.VISIBLE);
        cardSideDescView.setVisibility(View.VISIBLE);
        if (takePhotoTipView != null) {
            takePhotoTipView.setVisibility(View.GONE);
        }
        takePhotoView.setVisibility(View.GONE);
        retakeView.setVisibility(View.GONE);
        continueView.setVisibility(View.GONE);
    }

    private void showConfirmState() {
        setLightVisibility(View.GONE);
        setFlipViewVisibility(View.GONE);
        cardSideDescView.setVisibility(View.GONE);
        if (takePhotoTipView != null) {
            takePhotoTipView.setVisibility(View.VISIBLE);
            takePhotoTipView.setText(R.string.iqa_take_photo_ensure);
            takePhotoTipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iqa_icon_info_normal,
                    0, 0, 0);
        }
        if (!config.isPortrait()) {
            tipView.setText(R.string.iqa_take_photo_ensure);
            tipView.setBackgroundResource(R.drawable.iqa_land_black_tips);
            tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iqa_icon_info_normal,
                    0, 0, 0);
        }
        takePhotoView.setVisibility(View.GONE);
        retakeView.setVisibility(View.VISIBLE);
        continueView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void updateCountdown(int value) {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(value + " s");
    }

    public void showPreview(Bitmap bitmap) {
        setLightVisibility(View.INVISIBLE);
        setFlipViewVisibility(View.INVISIBLE);
        countdownView.setVisibility(View.INVISIBLE);
        previewImageView.setImageBitmap(bitmap);
        stopScanAnimation();
        // The confirm controls appear only when retries are exhausted; otherwise the activity goes
        // straight to the auth check.
        if (!config.canRetry()) {
            showConfirmState();
        }
    }

    public void onWarnCodeChanged(int countdownS) {
        updateCountdown(countdownS);
        // Zero ends the scan. It shows the retry tip while retries remain, or the capture tip with
        // no message otherwise.
        if (countdownS == 0) {
            stopScanAnimation();
            hideWarning();
            String msg = null;
            int resId = -1;
            if (config.hasRetriesLeft()) {
                iqaView.setAction(IqaActions.scanTipAction);
                msg = resources.getString(R.string.iqa_retry_tips);
                resId = R.drawable.advance_iqa_tip_warning;
            } else {
                iqaView.setAction(IqaActions.takePhotoTipAction);
                countdownView.setVisibility(View.INVISIBLE);
                resId = R.drawable.advance_iqa_tip_capture;
            }
            showTip(msg, resId);
        } else {
            iqaView.setAction(IqaActions.scanAction);
        }
    }

    public void showTip(CharSequence msg, int id) {
        rootLayout.showTip(msg, id);
    }

    public void showTimeOut(int countdownS) {
        if (countdownS == 0) {
            showTakePhotoTips();
            clearTips();
        } else {
            String content = resources.getString(R.string.iqa_time_out_tips) + " " + countdownS + "s";
            SpannableString spannable = new SpannableString(content);
            int color = resources.getColor(R.color.iqa_round_green);
            // Colors only the number and unit after the last space, for example "3s".
            spannable.setSpan(new ForegroundColorSpan(color), content.lastIndexOf(" "), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rootLayout.updateTip(spannable);
        }
    }

    public void clearTips() {
        rootLayout.dismissTip();
    }

    public void showWarning(String msg) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(msg);
        updateTipStyle(R.drawable.iqa_scan_warning, R.drawable.iqa_land_red_tips);
    }

    public void showResultState() {
        if (config.isPortrait()) {
            hideWarning();
        } else {
            if (!config.canRetry()) {
                showTakePhotoTips();
            }
        }
    }

    public void hideWarning() {
        tipView.setVisibility(View.GONE);
        updateTipStyle(0, 0);
    }

    public void showProcessing() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(resources.getString(R.string.hold_phone));
        updateTipStyle(R.drawable.iqa_scan_processing, R.drawable.iqa_land_black_tips);
    }

    public void showAuthCheck() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(resources.getString(R.string.iqa_auth_check));
        updateTipStyle(0, R.drawable.iqa_land_black_tips);
        if (!config.isPortrait()) {
            // In landscape the tip sits 10dp above the mask's bottom offset. Layout params are set
            // only when the margin changes, to avoid extra layout passes.
            int bottomMargin = (int) maskView.getBottomOffset() + resources.getDimensionPixelOffset(R.dimen.iqa_dp10);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tipView.getLayoutParams();
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin;
                tipView.setLayoutParams(params);
            }
        }
    }

    public void showSuccess() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(resources.getString(R.string.iqa_scan_successfully));
        updateTipStyle(R.drawable.iqa_scan_successfully, R.drawable.iqa_land_green_tips);
    }

    public void hideTakePhotoButton() {
        takePhotoView.setVisibility(View.GONE);
        if (takePhotoTipView != null)
            takePhotoTipView.setVisibility(View.GONE);
    }

    public void hideCountdown() {
        countdownView.setVisibility(View.INVISIBLE);
    }

    public void startScanAnimation() {
        scanView.setVisibility(View.VISIBLE);
        // Sweeps from fully off the left edge to the preview width; a repeat count of -1 loops
        // forever.
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(scanView,
                        "translationX",
                        -scanView.getMeasuredWidth(),
                        previewImageView.getMeasuredWidth()
                );
        objectAnimator.setDuration(4000);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.start();
        // The animator is kept in the tag so stopScanAnimation can cancel it.
        scanView.setTag(objectAnimator);
    }

    public void stopScanAnimation() {
        scanView.setVisibility(View.INVISIBLE);
        Object tag = scanView.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
    }

    public void showTakePhotoTips() {
        // Clearing the bitmap makes hasPreview false, so the camera can resume on restart.
        previewImageView.setImageBitmap(null);
        setFlipViewVisibility(View.VISIBLE);
        cardSideDescView.setVisibility(View.VISIBLE);
        if (takePhotoTipView != null) {
            takePhotoTipView.setVisibility(View.VISIBLE);
            takePhotoTipView.setText(R.string.iqa_take_photo_tips);
            takePhotoTipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iqa_take_photo_tip,
                    0, 0, 0);
        }
        if (!config.isPortrait()) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.iqa_take_photo_tips);
            tipView.setBackgroundResource(R.drawable.iqa_land_black_tips);
            tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iqa_take_photo_tip,
                    0, 0, 0);
        }
        takePhotoView.setVisibility(View.VISIBLE);
        retakeView.setVisibility(View.GONE);
        continueView.setVisibility(View.GONE);
        countdownView.setVisibility(View.INVISIBLE);
    }

    public Bitmap getPreviewBitmap() {
        return previewImageView.getBitmap();
    }

    public boolean hasPreview() {
        return previewImageView.hasBitmap();
    }

    public void release() {
        iqaView.release();
        rootLayout.dismissTip();
        // References are dropped so the controller does not keep the finished activity alive.
        activity = null;
        listener = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_view_iqa_activity) {
            listener.onBackClicked();
        } else if (id == R.id.take_photo_view_iqa_activity) {
            // The button is hidden before the capture request so it cannot be tapped twice.
            hideTakePhotoButton();
            listener.onTakePhotoClicked();
        } else if (id == R.id.retake_view_iqa_activity) {
            listener.onRetakeClicked();
            showTakePhotoTips();
        } else if (id == R.id.continue_view_iqa_activity) {
            listener.onContinueClicked();
        } else if (id == R.id.root_view_iqa_activity) {
            iqaView.autoFocus(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateTipStyle(int iconId, int backgroundId) {
        if (config.isPortrait()) {
            // In portrait the tip uses a top icon; in landscape it uses a background and no icon.
            if (config.uiExtras != null && !config.uiExtras.isTipIconVisible()) {
                tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tipView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
            }
        } else {
            tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tipView.setBackgroundResource(backgroundId);
        }
    }

    private void setLightVisibility(int visibility) {
        // A hidden flag in uiExtras overrides every state change.
        if (config.uiExtras != null && !config.uiExtras.isLightBtnVisible()) {
            lightView.setVisibility(View.GONE);
            return;
        }
        lightView.setVisibility(visibility);
    }

    private void setFlipViewVisibility(int visibility) {
        if (config.uiExtras != null && !config.uiExtras.isFlipCameraBtnVisible()) {
            flipCameraView.setVisibility(View.GONE);
            return;
        }
        flipCameraView.setVisibility(visibility);
    }

}
