package ai.advance.liveness.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.advance.liveness.sdk.activity.LivenessActivity;
import ai.advance.sdk.global.iqa.GlobalIQAActivity;
import ai.advance.sdk.global.iqa.lib.GlobalIQAResult;
import ai.advance.sdk.global.iqa.lib.IQAExtras;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.enums.CardSide;
import ai.advance.sdk.global.iqa.lib.enums.CardType;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The identity steps: the document capture screen is asked for with the card type and side of
 * the step and ends with an error when the camera is refused; the liveness screen's outcome is
 * read back as the liveness id.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnIdentityCheckTest {

    private static IQAExtras captureFor(int idType, boolean front) {
        Activity step = Robolectric.buildActivity(Activity.class).setup().get();
        LiveAuthManager.startGlobalIQAActivity(step, "ID", idType, front);
        ShadowActivity.IntentForResult started = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(GlobalIQAActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(LiveAuthManager.REQUEST_CODE_IQA, started.requestCode);
        return (IQAExtras) started.intent.getSerializableExtra(GlobalIQAActivity.EXTRA_IQA_EXTRAS);
    }

    @Test
    public void theCaptureScreenOpensForTheStepsCardTypeAndSide() {
        IQAExtras passportFront = captureFor(2, true);
        assertEquals(CardType.PASSPORT, passportFront.getCardType());
        assertEquals(CardSide.FRONT, passportFront.getSide());
        assertEquals(CardType.DRIVING_LICENSE, captureFor(3, false).getCardType());
        assertEquals(CardSide.BACK, captureFor(3, false).getSide());
        assertEquals("an unknown type asks for an identity card", CardType.ID_CARD, captureFor(9, true).getCardType());
    }

    @Test
    public void aRefusedCameraEndsTheCaptureWithThatError() {
        FeatureInfo camera = new FeatureInfo();
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(camera);
        Activity step = Robolectric.buildActivity(Activity.class).setup().get();
        LiveAuthManager.startGlobalIQAActivity(step, "ID", 1, true);
        Intent intent = shadowOf(step).getNextStartedActivityForResult().intent;
        GlobalIQAActivity capture = Robolectric.buildActivity(GlobalIQAActivity.class, intent).setup().get();
        capture.onRequestPermissionsResult(199, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(ErrorCode.CAMERA_PERMISSION_DENIED.name(), GlobalIQAResult.getErrorCode());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aFailedLivenessCheckGivesNoLivenessId() {
        Activity step = Robolectric.buildActivity(Activity.class).setup().get();
        LiveAuthManager.startLivenessActivity(step, 0);
        ShadowActivity.IntentForResult started = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(LivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        Robolectric.buildActivity(LivenessActivity.class, started.intent).setup();
        assertEquals("", LiveAuthManager.getLiveResult());
        assertFalse(LiveAuthManager.setIQALicense(null));
    }
}
