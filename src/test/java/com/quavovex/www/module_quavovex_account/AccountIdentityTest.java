package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.drawerView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.CountryListActivity.CountryListActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one.TaldaTixOneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Identity verification from the drawer: the supported countries, one picked, then the first step. */
@RunWith(RobolectricTestRunner.class)
public class AccountIdentityTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void aCountryPickedFromTheListLeadsToTheFirstStep() {
        signIn("kyc");
        drawerView(launchMain()).findViewById(R.id.verifyLayout).performClick();
        idle();
        VerifyIdentifyChosedActivity verify = startNext(VerifyIdentifyChosedActivity.class);
        verify.findViewById(R.id.rl_chosed_other_counrty).performClick();
        idle();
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
        verify.findViewById(R.id.tv_go_on).performClick();
        idle();
        TaldaTixOneActivity step = startNext(TaldaTixOneActivity.class);
        assertEquals("DE", step.getIntent().getStringExtra("countryCode"));
        assertFalse(step.getIntent().getBooleanExtra("is_cn", true));
    }
}
