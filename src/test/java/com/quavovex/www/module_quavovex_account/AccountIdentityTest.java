package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.model.PassPortInfoBean;
import com.quavovex.www.module_quavovex_account.ui.CountryListActivity.CountryListActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one.TaldaTixOneActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.two.TaldaTixTwoActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.three.TaldaTixThreeActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.four.TaldaTixFourActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Identity verification from the drawer: the supported countries, one picked, the names, three pictures, the review. */
@RunWith(RobolectricTestRunner.class)
public class AccountIdentityTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void aCountryPickedLeadsThroughTheNameAndThreePicturesToTheReview() {
        signIn("kyc");
        tap(openDrawer(launchMain()), R.id.verifyLayout);
        VerifyIdentifyChosedActivity verify = startNext(VerifyIdentifyChosedActivity.class);
        tap(verify.findViewById(R.id.rl_chosed_other_counrty));
        Intent asked = shadowOf(verify).peekNextStartedActivityForResult().intent;
        CountryListActivity countries = startNext(CountryListActivity.class);
        RecyclerView list = countries.findViewById(R.id.country_rv);
        assertEquals(7, list.getAdapter().getItemCount());
        // the search keeps the countries whose name holds the text
        ((EditText) countries.findViewById(R.id.country_search).findViewById(R.id.edit)).setText("united");
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) countries.findViewById(R.id.country_search).findViewById(R.id.edit)).setText("ger");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        clickRowShowing(list, "Germany");
        assertTrue(countries.isFinishing());

        shadowOf(verify).receiveResult(asked, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        idle();
        assertEquals("Germany", ((TextView) verify.findViewById(R.id.tv_chosed_other_country)).getText().toString());
        assertTrue(verify.findViewById(R.id.tv_go_on).isEnabled());
        tap(verify.findViewById(R.id.tv_go_on));
        TaldaTixOneActivity step = startNext(TaldaTixOneActivity.class);
        assertEquals("DE", step.getIntent().getStringExtra("countryCode"));
        assertFalse(step.getIntent().getBooleanExtra("is_cn", true));

        // the names and the document number, then the document's picture from the gallery, sent to the upload host
        step.et_first_name.setText("Anna");
        step.et_sencond_name.setText("Weber");
        step.et_passport_num.setText(" C01X00T47 ");
        assertTrue(step.findViewById(R.id.tv_go_on).isEnabled());
        tap(step.findViewById(R.id.tv_go_on));
        TaldaTixTwoActivity two = startNext(TaldaTixTwoActivity.class);
        PassPortInfoBean entered = two.getIntent().getParcelableExtra("param");
        assertEquals("C01X00T47", entered.getIdentity());
        assertEquals("Weber", entered.getSecondName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        uploadPicture(two, R.id.btn_next_two);
        TaldaTixThreeActivity three = startNext(TaldaTixThreeActivity.class);
        uploadPicture(three, R.id.btn_next_three);
        TaldaTixFourActivity four = startNext(TaldaTixFourActivity.class);
        uploadPicture(four, R.id.btn_submit);
        VerifyDoneActivity done = startNext(VerifyDoneActivity.class);
        assertEquals("sucess", done.getIntent().getStringExtra("param"));
        assertEquals("under review", 1, await(AccountPresenter.userInfo()).getResult().get(0).getResult().getIs_real_name());
    }

    /** A picture of the document picked from the gallery on the step, sent to the upload host; then the step's button. */
    private static void uploadPicture(Activity step, int next) {
        AccountTestSupport.pickChoice(step, R.id.iv_card, 1);
        Intent gallery = shadowOf(step).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        AppTestSupport.drainStarted();
        shadowOf(step).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor("the picture uploaded", () -> step.findViewById(next).isEnabled());
        tap(step.findViewById(next));
    }

    /** A document's photo, as a gallery holds it. */
    private static File picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "passport.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
