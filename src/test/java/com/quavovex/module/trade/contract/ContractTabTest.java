package com.quavovex.module.trade.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract_u.UCFragment;
import com.quavovex.standin.StandInServer;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex.ui.startpage.PrivacyPolicyDialog;
import com.quavovex.www.quavovex.ui.startpage.StartPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contract tab as the app joins it: MainActivity tab 3 shows the USDT- and coin-margined pages. */
@RunWith(RobolectricTestRunner.class)
public class ContractTabTest {

    private Application app;

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.shared());
    }

    private MainActivity launchMain() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) {
                f.requireView().findViewById(com.box.cc.R.id.tv_agree).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void contractTabShowsTheUsdtAndCoinMarginedPages() {
        MainActivity main = launchMain();
        main.findViewById(com.box.cc.R.id.main_btn_contract).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContractRootFragment root = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractRootFragment && !f.isHidden()) root = (ContractRootFragment) f;
        }
        assertNotNull("tab 3 shows the contract root", root);
        assertEquals(2, root.getFragmentList().size());
        assertEquals(app.getString(R.string.title_u_standard_perpetuity), root.getFragmentList().get(0).getTitleName());
        assertEquals(app.getString(R.string.lab_contract_base_coin), root.getFragmentList().get(1).getTitleName());
        ContractV3Fragment usdt = root.getFragmentList().get(0);
        boolean hostsOrderPage = false;
        for (Fragment f : usdt.getChildFragmentManager().getFragments()) {
            hostsOrderPage |= f instanceof UCFragment;
        }
        assertTrue("the USDT-margined page hosts its order page", hostsOrderPage);
    }
}
