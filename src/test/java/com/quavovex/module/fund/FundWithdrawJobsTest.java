package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.TRADE_PWD;
import static com.quavovex.module.fund.FundTestSupport.first;
import static com.quavovex.module.fund.FundTestSupport.coinDetail;
import static com.quavovex.module.fund.FundTestSupport.withdrawer;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.quavovex.module.fund.internal_transfer.InternalRecordActivity;
import com.quavovex.module.fund.internal_transfer.InternalTransferFragment;
import com.quavovex.module.fund.internal_transfer.TransferAccountsActivity;
import com.quavovex.module.fund.withdraw.WithdrawActivityV2;
import com.quavovex.module.fund.withdraw.WithdrawFragment;
import com.quavovex.module.fund.withdraw.WithdrawGoDialog;
import com.quavovex.module.fund.withdrawgo.WithdrawGoActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Withdrawal to an address and transfer to another user, from the withdraw entry of the funds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FundWithdrawJobsTest {

    private static final String ADDRESS = "1StandInWithdrawAddress0123456789";
    private String account;

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Before
    public void start() {
        account = withdrawer("wd");
        server().exchange().creditDeposit(account, "BTC", "1.5");
    }

    /** The withdraw button of the coin's detail, then the withdraw screen of BTC. */
    private static WithdrawActivityV2 openWithdraw(Activity detail) {
        tap(detail, R.id.rowrecord_funds_tv);
        return startNext(WithdrawActivityV2.class);
    }

    @Test
    public void withdrawChecksAddressAndAmountThenSendsAfterConfirmation() {
        WithdrawFragment form = openWithdraw(coinDetail("BTC")).getWithdrawFragment();
        tap(form.withdrawBtn);
        assertEquals(form.getString(R.string.enter_withdraw_address), lastToast());

        tap(form.tv_chain);
        Fragment chains = form.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = first(chains.requireView(), RecyclerView.class);
        waitFor("the networks", () -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        waitFor("the coin's withdraw info", () -> form.withdrawService.getText().toString().contains("BTC"));

        form.withdrawAddressAddTv.setText(ADDRESS);
        form.withdrawAmount.setText("2");
        tap(form.withdrawBtn);
        waitFor("the balance check", () -> form.getString(R.string.withdraw_banlance).equals(lastToast()));
        form.withdrawAmount.setText("0.0001");
        tap(form.withdrawBtn);
        waitFor("the minimum", () -> form.minLimitTextView.getText().toString().contains("0.001"));

        form.withdrawAmount.setText("0.5");
        tap(form.withdrawBtn);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmCheckbox) != null);
        Dialog confirm = AppTestSupport.dialogWith(R.id.confirmCheckbox);
        tap(confirm.findViewById(R.id.confirmCheckbox));
        tap(confirm.findViewById(R.id.tv_ok));
        WithdrawGoDialog verify = null;
        for (Fragment f : form.getChildFragmentManager().getFragments()) {
            if (f instanceof WithdrawGoDialog) verify = (WithdrawGoDialog) f;
        }
        ((EditText) verify.requireView().findViewById(R.id.withdraw_trande_edit)).setText(TRADE_PWD);
        ((EditText) verify.requireView().findViewById(R.id.codeinputview_stub_gas)).setText("123456");
        tap(verify.requireView(), R.id.withdraw_add_btn);
        waitFor("the withdrawal", () -> "1".equals(server().exchange().balance(account, 11, "BTC")));
    }

    @Test
    public void transferToAnotherUserAfterTheApplicationIsAllowed() {
        String friend = newAccount("friend");
        Activity detail = coinDetail("BTC");
        WithdrawActivityV2 first = openWithdraw(detail);
        // the pages are there once the screen knows whether transfers are allowed; then the user taps the transfer tab
        waitFor("the pages", () -> ((ViewPager) first.findViewById(R.id.viewPager)).getAdapter() != null);
        tap(((TabLayout) first.findViewById(R.id.tabLayout)).getTabAt(1).view);
        waitFor("the application form", () -> first.findViewById(R.id.applyButton) != null);
        tap(first, R.id.applyButton);
        waitFor("the application", () -> first.findViewById(R.id.auditingWidget).isShown());
        server().exchange().reviewInnerTransfer(account, true);

        // back on the coin's detail, its withdraw button again: a screen drops a second start of the same screen within
        // half a second (RxBaseActivity.checkRepeatClick), and a user takes longer than that
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WithdrawActivityV2 screen = openWithdraw(detail);
        waitFor("the pages", () -> ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter() != null);
        tap(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).view);
        // the page holds the form once the stand-in's answer that the application is allowed is back
        waitFor("the transfer form", () -> screen.findViewById(R.id.img_chose_friends) != null);
        InternalTransferFragment form = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof InternalTransferFragment) form = (InternalTransferFragment) f;
        }
        tap(form.requireView(), R.id.img_chose_friends);
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        TransferAccountsActivity receivers = startNext(TransferAccountsActivity.class);
        tap(receivers, R.id.img_add_friends);
        Dialog add = AppTestSupport.dialogWith(R.id.edit_other_account);
        ((EditText) add.findViewById(R.id.edit_other_account)).setText(friend);
        ((EditText) add.findViewById(R.id.edit_other_uid)).setText(String.valueOf(server().exchange().createUser(friend, "x")));
        tap(add.findViewById(R.id.bt_ok));
        RecyclerView rows = receivers.findViewById(R.id.coin_recycler);
        waitFor("the receiver", () -> showsText(rows, friend));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (showsText(rows.getChildAt(i), friend)) tap(rows.getChildAt(i), R.id.content);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(receivers).getResultIntent());
        idle();

        EditText amount = form.requireView().findViewById(R.id.withdraw_amount);
        amount.setText("5");
        tap(form.requireView(), R.id.withdraw_btn);
        assertEquals(form.getString(R.string.withdraw_banlance), lastToast());
        amount.setText("0.4");
        tap(form.requireView(), R.id.withdraw_btn);
        Intent verifyAsked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        WithdrawGoActivity verify = startNext(WithdrawGoActivity.class);
        ((EditText) verify.findViewById(R.id.withdraw_trande_edit)).setText(TRADE_PWD);
        ((EditText) verify.findViewById(R.id.codeinputview_stub_gas)).setText("123456");
        tap(verify, R.id.withdraw_add_btn);
        shadowOf(screen).receiveResult(verifyAsked, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        waitFor("the transfer", () -> "0.4".equals(server().exchange().balance(friend, 11, "BTC")));
        // the form reports the transfer and is cleared for the next one
        waitFor("the cleared form", () -> amount.getText().length() == 0);
        assertEquals(form.getString(R.string.operate_suc), lastToast());

        tap(screen, R.id.recordImageView);
        InternalRecordActivity records = startNext(InternalRecordActivity.class);
        waitFor("the record", () -> showsText(records.getWindow().getDecorView(), "0.4"));
    }

    @Test
    public void aCoinWithdrawnInTheLast24HoursIsRestrictedOnTheWithdrawScreen() {
        Map<String, Object> out = new HashMap<>();
        out.put("coin_symbol", "BTC");
        out.put("amount", "0.5");
        out.put("addr", ADDRESS);
        out.put("trade_pwd", TRADE_PWD);
        AppTestSupport.await(RxHttp.v2Transfer("transfer/transferOut", out));
        WithdrawActivityV2 screen = openWithdraw(coinDetail("BTC"));
        Dialog restricted = AppTestSupport.dialogWith(R.id.tv_forbid_withdraw_title);
        assertEquals(screen.getString(R.string.bmf_withdrawal_restriction),
                ((TextView) restricted.findViewById(R.id.tv_forbid_withdraw_title)).getText().toString());
        tap(restricted.findViewById(R.id.eabtn_forbid_withdraw));
        assertTrue("the withdraw screen closes", screen.isFinishing());
    }
}
