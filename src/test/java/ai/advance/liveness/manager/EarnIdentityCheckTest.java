package ai.advance.liveness.manager;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.InfoConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The identity steps: the document capture screen is asked for with the card type and side of
 * the step and ends with an error when the camera is refused; the liveness step after it starts
 * the face check only with a licence the SDK accepts, and a failed face check saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnIdentityCheckTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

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
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(capture.isFinishing());
    }

    /** The step after the document: the details read from it, as the OCR step opens it, for a signed-in user. */
    private static InfoConfirmActivity confirmStep() {
        signIn("live");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoConfirmActivity.class)
                .putExtra("real_name_id", "77").putExtra("countryCode", "SG").putExtra("countryName", "Singapore")
                .putExtra("real_name", "Ann Lee").putExtra("identity", "S1234567A");
        return Robolectric.buildActivity(InfoConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void theLivenessStepStartsOnlyWithALicenceTheSdkAccepts() {
        InfoConfirmActivity confirm = confirmStep();
        tap(confirm.findViewById(R.id.btn_next_two));
        waitFor("the licence answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the SDK stand-in accepts no licence: the face check is not started
        assertNull(shadowOf(confirm).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedFaceCheckSavesNothing() {
        InfoConfirmActivity confirm = confirmStep();
        LiveAuthManager.startLivenessActivity(confirm, R.drawable.ic_steps4);
        ShadowActivity.IntentForResult started = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(LivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(confirm).getNextStartedActivity();
        Robolectric.buildActivity(LivenessActivity.class, started.intent).setup();
        shadowOf(confirm).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(confirm.getString(R.string.face_detect_failure), lastToast());
        assertNull("no identity saved, no result page", shadowOf(confirm).getNextStartedActivity());
    }
}
