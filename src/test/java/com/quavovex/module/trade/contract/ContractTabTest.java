package com.quavovex.module.trade.contract;

import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract_u.UCFragment;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contract tab as the app joins it: MainActivity tab 3 shows the USDT- and coin-margined pages. */
@RunWith(RobolectricTestRunner.class)
public class ContractTabTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contractTabShowsTheUsdtAndCoinMarginedPages() {
        MainActivity main = launchMain();
        tap(main, com.box.cc.R.id.main_btn_contract);
        ContractRootFragment root = (ContractRootFragment) shownTab(main);
        assertEquals(2, root.getFragmentList().size());
        assertEquals(app.getString(R.string.title_u_standard_perpetuity), root.getFragmentList().get(0).getTitleName());
        assertEquals(app.getString(R.string.lab_contract_base_coin), root.getFragmentList().get(1).getTitleName());
        boolean hostsOrderPage = false;
        for (Fragment f : root.getFragmentList().get(0).getChildFragmentManager().getFragments()) {
            hostsOrderPage |= f instanceof UCFragment;
        }
        assertTrue("the USDT-margined page hosts its order page", hostsOrderPage);
    }
}
