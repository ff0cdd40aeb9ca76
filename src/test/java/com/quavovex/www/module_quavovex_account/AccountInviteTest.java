package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.quavovex.standin.Exchange;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.CommissionRecordActivity;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendPresenter;
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Map;

/** Invite friends, from the account drawer: the default link on the account's own code and its commission shares. */
@RunWith(RobolectricTestRunner.class)
public class AccountInviteTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theDefaultLinkCarriesTheAccountsInviteCode() {
        signIn("invite");
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.ll_account_invite);
        InviteFriendActivity2 invite = startNext(InviteFriendActivity2.class);
        TextView code = invite.findViewById(R.id.inviteCodeTextView);
        waitFor("the default link", () -> code.getText().length() > 0);
        assertEquals(AccountManager.getInstance().getAccount().getInvite_code(), code.getText().toString());
        assertTrue(((TextView) invite.findViewById(R.id.inviteLinkTextView)).getText().toString().contains(code.getText()));
        assertEquals("20%", ((TextView) invite.findViewById(R.id.tv_my_back_rate)).getText().toString());
        assertEquals("0%", ((TextView) invite.findViewById(R.id.tv_fre_back_rate)).getText().toString());
    }

    @Test
    public void theFriendWhoRegisteredWithTheCodeIsCountedAndListed() {
        signIn("inviter");
        String friend = server().account().security().registerInvited("friend" + System.nanoTime() + "@test.io",
                AppTestSupport.PWD, AccountManager.getInstance().getAccount().getInvite_code());
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.ll_account_invite);
        InviteFriendActivity2 invite = startNext(InviteFriendActivity2.class);
        // invited today and in all
        waitFor("the invite counts", () -> "1".equals(((TextView) invite.findViewById(R.id.todayInviteCountTextView)).getText().toString())
                && "1".equals(((TextView) invite.findViewById(R.id.inviteCountTextView)).getText().toString()));
        tap(invite.findViewById(R.id.cl_my_invite));
        CommissionRecordActivity records = startNext(CommissionRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.inviteRecordViewPager)).setCurrentItem(1);
        idle();
        waitFor("the invited friend", () -> showsText(records.getWindow().getDecorView(), friend));
    }

    @Test
    public void aTradeOfTheInvitedFriendPaysTheInviterTheLinksShareOfItsFee() {
        String inviter = signIn("inviter");
        String friend = "friend" + System.nanoTime() + "@test.io";
        String friendId = server().account().security().registerInvited(friend, AppTestSupport.PWD,
                AccountManager.getInstance().getAccount().getInvite_code());
        BigDecimal received = tradeAsFriend(friend, inviter);
        // the default link keeps the whole level-1 share (0.2) of the 0.1% fee on the bitcoin received
        String commission = NumberFormatUtils.clearNumberZero(received.multiply(new BigDecimal("0.0002")).stripTrailingZeros().toPlainString());

        tap(openDrawer(launchMain()), R.id.ll_account_invite);
        tap(startNext(InviteFriendActivity2.class).findViewById(R.id.cl_my_invite));
        CommissionRecordActivity records = startNext(CommissionRecordActivity.class);
        android.view.View shown = records.getWindow().getDecorView();
        waitFor("the friend's commission", () -> showsText(shown, friendId) && showsText(shown, commission));
    }

    @Test
    public void aLinkGivingFriendsAShareSplitsTheFeeIntoCommissionAndCashBack() {
        String inviter = signIn("sharer");
        String code = await(InviteFriendPresenter.addCommissionLink("friends", "0.05", false));
        String friend = "friend" + System.nanoTime() + "@test.io";
        String friendId = server().account().security().registerInvited(friend, AppTestSupport.PWD, code);
        BigDecimal fee = tradeAsFriend(friend, null).multiply(new BigDecimal("0.001"));
        assertEquals(fee.multiply(new BigDecimal("0.05")).compareTo(sum(await(InviteFriendPresenter.getCashBackRecord(1)))), 0);
        await(RxHttp.v1User("auth/login1", Map.of("email", inviter, "pwd", AppTestSupport.PWD)));
        CommissionRecordBeanV2.ResultBeanX.ResultBean commissions = await(InviteFriendPresenter.getCommissionRecord(1, 20));
        assertEquals(friendId, commissions.rows.get(0).user_id);
        assertEquals(fee.multiply(new BigDecimal("0.15")).compareTo(sum(commissions)), 0);
    }

    /**
     * The invited friend, logged in on this device, buys bitcoin for 100 USDT; then the inviter (when given) logs back
     * in. Returns the bitcoin the friend received.
     */
    private static BigDecimal tradeAsFriend(String friend, String inviter) {
        server().exchange().creditDeposit(friend, "USDT", "100");
        await(RxHttp.v1User("auth/login1", Map.of("email", friend, "pwd", AppTestSupport.PWD)));
        await(NetworkUtils.getRequestService("").transferSpot(Map.of("type", 0, "symbol", "USDT", "amount", "100")));
        await(RxHttp.v1OrderPending("orderpending/trade", Map.of("pair", "BTC_USDT", "order_side", 1, "order_type", 1,
                "money", "100", "account_type", 0)));
        if (inviter != null) await(RxHttp.v1User("auth/login1", Map.of("email", inviter, "pwd", AppTestSupport.PWD)));
        BigDecimal received = new BigDecimal(server().exchange().balance(friend, Exchange.SPOT, "BTC"));
        assertTrue(received.signum() > 0);
        return received;
    }

    private static BigDecimal sum(CommissionRecordBeanV2.ResultBeanX.ResultBean records) {
        BigDecimal total = BigDecimal.ZERO;
        for (CommissionRecordBeanV2.ResultBeanX.ResultBean.Commission row : records.rows) total = total.add(new BigDecimal(row.back_amount));
        return total;
    }
}
