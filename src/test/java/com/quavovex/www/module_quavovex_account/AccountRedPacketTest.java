package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.quavovex.standin.Exchange;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.sendred.RedDetailActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.RedRecordActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.RedRecordFragment;
import com.quavovex.www.module_quavovex_account.ui.sendred.SendRedActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.SendRedBean;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Red packets from the account drawer: send one from the wallet, find it in the records, its detail and claims. */
@RunWith(RobolectricTestRunner.class)
public class AccountRedPacketTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static final String TRADE_PWD = "Trade1234";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in with 100 USDT in the wallet and opens the red packet screen from the drawer. */
    private static SendRedActivity openSendScreen(String account) {
        server().exchange().creditDeposit(account, "USDT", "100");
        server().exchange().setTradePassword(account, TRADE_PWD);
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.ll_account_store);
        SendRedActivity send = startNext(SendRedActivity.class);
        waitFor("the wallet coin picked", () -> "USDT".equals(text(send, R.id.tv_coin_name)));
        return send;
    }

    @Test
    public void aSentPacketLeavesTheWalletAndShowsInTheRecordsWithItsClaims() {
        String account = signIn("red");
        SendRedActivity send = openSendScreen(account);
        ((EditText) send.findViewById(R.id.et_coin_num)).setText("20");
        ((EditText) send.findViewById(R.id.et_red_num)).setText("4");
        tap(send.findViewById(R.id.bt_send));
        Dialog pwd = AppTestSupport.dialogWith(R.id.edit_input_password);
        ((EditText) pwd.findViewById(R.id.edit_input_password)).setText(TRADE_PWD);
        tap(pwd.findViewById(R.id.btn_ok));
        waitFor("the packet sent", () -> "80".equals(server().exchange().balance(account, Exchange.WALLET, "USDT")));

        tap(send.findViewById(R.id.img_history));
        RedRecordActivity records = startNext(RedRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.vp_red_record)).setCurrentItem(1);
        idle();
        RedRecordFragment sentPage = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof RedRecordFragment && ((RedRecordFragment) f).isSendPage) sentPage = (RedRecordFragment) f;
        }
        RecyclerView sent = sentPage.requireView().findViewById(R.id.recyclerView);
        waitFor("the sent packet listed", () -> sent.getAdapter().getItemCount() == 1);
        waitFor("the sent packet's row", () -> sent.findViewHolderForAdapterPosition(0) != null);
        View packet = sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_red);
        String friend = newAccount("friend");
        String got = server().account().redPackets().claim(server().exchange().createUser(friend, PWD), ((SendRedBean) packet.getTag()).getRandom());
        assertEquals("5", got);   // an equal share: 20 / 4

        tap(packet);
        RedDetailActivity detail = startNext(RedDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.tv_red_num_).contains("1/4"));
        assertEquals(1, detail.getMData().size());
        assertEquals(friend, detail.getMData().get(0).getAccount());
    }

    @Test
    public void anAmountOrCountOutsideTheLimitsIsNamedAndAnAmountOverTheBalanceRefused() {
        SendRedActivity send = openSendScreen(signIn("red"));
        // 1 USDT is worth 7.2 CNY: under the 10 CNY floor, which is 1.38888889 USDT
        ((EditText) send.findViewById(R.id.et_coin_num)).setText("1");
        assertEquals(String.format(send.getString(R.string.err_min_red_amount), "1.38888889"), text(send, R.id.tv_err_coin));
        ((EditText) send.findViewById(R.id.et_red_num)).setText("501");
        assertEquals(String.format(send.getString(R.string.err_max_red_), "500"), text(send, R.id.tv_err_num));
        ((EditText) send.findViewById(R.id.et_red_num)).setText("5");
        assertEquals("", text(send, R.id.tv_err_num));
        ((EditText) send.findViewById(R.id.et_coin_num)).setText("150");
        assertEquals("", text(send, R.id.tv_err_coin));
        tap(send.findViewById(R.id.bt_send));
        assertEquals(send.getString(R.string.not_avaible), lastToast());
    }
}
