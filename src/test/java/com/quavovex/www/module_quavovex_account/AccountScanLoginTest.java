package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.box.cc.R;
import com.google.gson.JsonParser;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ConfirmLoginActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.RescanQRCodeActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ScanLoginActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan-to-login: the home tab's scan button, the scanned web code, the grant on the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScanLoginTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Before
    public void allowTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Logs in, taps the home tab's scan button and lets the scan screen read the code. */
    private static ConfirmLoginActivity scan(String qrText) {
        signIn("scan");
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.scanImageView));
        ScanLoginActivity scanner = startNext(ScanLoginActivity.class);
        Intent asked = scanner.getIntent();
        scanner.analyzeCallback.onAnalyzeSuccess(null, qrText);
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();
        return startNext(ConfirmLoginActivity.class);
    }

    private static String qrId(String qrText) {
        return JsonParser.parseString(qrText).getAsJsonObject().get("qr_id").getAsString();
    }

    @Test
    public void grantingTheScannedCodeLogsTheWebPageIn() {
        String qr = server().account().newLoginQr("Berlin", "10.1.2.3");
        ConfirmLoginActivity confirm = scan(qr);
        waitFor("the scan report", () -> server().account().loginQrScanned(qrId(qr)));
        assertNull(server().account().loginQrAccount(qrId(qr)));
        tap(confirm.findViewById(R.id.authorizeLoginButton));
        waitFor("the grant", confirm::isFinishing);
        assertEquals(com.quavovex.www.quavovex_library.manager.AccountManager.getInstance().getAccount().getEmail(),
                server().account().loginQrAccount(qrId(qr)));
    }

    @Test
    public void aCodeThatRanOutAsksForANewScan() {
        String qr = server().account().newLoginQr("Berlin", "10.1.2.3");
        ConfirmLoginActivity confirm = scan(qr);
        server().account().expireLoginQr(qrId(qr));
        tap(confirm.findViewById(R.id.authorizeLoginButton));
        waitFor("the answer", confirm::isFinishing);
        startNext(RescanQRCodeActivity.class);
        assertNull(server().account().loginQrAccount(qrId(qr)));
    }
}
