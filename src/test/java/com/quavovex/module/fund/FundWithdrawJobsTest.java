package com.quavovex.module.fund;

import static com.quavovex.module.fund.FundTestSupport.TRADE_PWD;
import static com.quavovex.module.fund.FundTestSupport.first;
import static com.quavovex.module.fund.FundTestSupport.fundsTab;
import static com.quavovex.module.fund.FundTestSupport.withdrawer;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.internal_transfer.InternalRecordActivity;
import com.quavovex.module.fund.internal_transfer.InternalTransferFragment;
import com.quavovex.module.fund.internal_transfer.TransferAccountsActivity;
import com.quavovex.module.fund.withdraw.WithdrawActivityV2;
import com.quavovex.module.fund.withdraw.WithdrawFragment;
import com.quavovex.module.fund.withdraw.WithdrawGoDialog;
import com.quavovex.module.fund.withdrawgo.WithdrawGoActivity;
import com.quavovex.module.fund.withdrawoption.WithdrawCoinOptionActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** The withdraw entry, its coin picker, then the withdraw screen of BTC. */
    private static WithdrawActivityV2 openWithdraw(Activity from) {
        QuavovexRouter.getQuavovexFundService().startAssetSearchActivity(from, 1331, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
        WithdrawCoinOptionActivity picker = startNext(WithdrawCoinOptionActivity.class);
        RecyclerView coins = picker.findViewById(R.id.row_coin_rv);
        waitFor("the coin list", () -> showsText(coins, "BTC"));
        for (int i = 0; i < coins.getChildCount(); i++) {
            // the coin's own row (the header above may show it among the recent picks)
            if (coins.getChildAt(i).getTag() instanceof FundsCoinListBeanV2.ResultBean) coins.getChildAt(i).performClick();
        }
        return startNext(WithdrawActivityV2.class);
    }

    @Test
    public void withdrawChecksAddressAndAmountThenSendsAfterConfirmation() {
        WithdrawFragment form = openWithdraw(fundsTab()).getWithdrawFragment();
        form.withdrawBtn.performClick();
        assertEquals(form.getString(R.string.enter_withdraw_address), lastToast());

        form.tv_chain.performClick();
        idle();
        Fragment chains = form.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = first(chains.requireView(), RecyclerView.class);
        waitFor("the networks", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitFor("the coin's withdraw info", () -> form.withdrawService.getText().toString().contains("BTC"));

        form.withdrawAddressAddTv.setText(ADDRESS);
        form.withdrawAmount.setText("2");
        form.withdrawBtn.performClick();
        waitFor("the balance check", () -> form.getString(R.string.withdraw_banlance).equals(lastToast()));
        form.withdrawAmount.setText("0.0001");
        form.withdrawBtn.performClick();
        waitFor("the minimum", () -> form.minLimitTextView.getText().toString().contains("0.001"));

        form.withdrawAmount.setText("0.5");
        form.withdrawBtn.performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmCheckbox) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmCheckbox).performClick();
        confirm.findViewById(R.id.tv_ok).performClick();
        idle();
        WithdrawGoDialog verify = null;
        for (Fragment f : form.getChildFragmentManager().getFragments()) {
            if (f instanceof WithdrawGoDialog) verify = (WithdrawGoDialog) f;
        }
        ((EditText) verify.requireView().findViewById(R.id.withdraw_trande_edit)).setText(TRADE_PWD);
        ((EditText) verify.requireView().findViewById(R.id.codeinputview_stub_gas)).setText("123456");
        verify.requireView().findViewById(R.id.withdraw_add_btn).performClick();
        waitFor("the withdrawal", () -> "1".equals(server().exchange().balance(account, 11, "BTC")));
    }

    @Test
    public void transferToAnotherUserAfterTheApplicationIsAllowed() {
        String friend = newAccount("friend");
        WithdrawActivityV2 first = openWithdraw(fundsTab());
        ViewPager pages = first.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        waitFor("the application form", () -> first.findViewById(R.id.applyButton) != null);
        first.findViewById(R.id.applyButton).performClick();
        waitFor("the application", () -> first.findViewById(R.id.auditingWidget).isShown());
        server().exchange().reviewInnerTransfer(account, true);

        WithdrawActivityV2 screen = openWithdraw(first);
        pages = screen.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        idle();
        InternalTransferFragment form = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof InternalTransferFragment) form = (InternalTransferFragment) f;
        }
        form.requireView().findViewById(R.id.img_chose_friends).performClick();
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        TransferAccountsActivity receivers = startNext(TransferAccountsActivity.class);
        receivers.findViewById(R.id.img_add_friends).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_other_account)).setText(friend);
        ((EditText) add.findViewById(R.id.edit_other_uid)).setText(String.valueOf(server().exchange().createUser(friend, "x")));
        add.findViewById(R.id.bt_ok).performClick();
        RecyclerView rows = receivers.findViewById(R.id.coin_recycler);
        waitFor("the receiver", () -> showsText(rows, friend));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (showsText(rows.getChildAt(i), friend)) rows.getChildAt(i).findViewById(R.id.content).performClick();
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(receivers).getResultIntent());
        idle();

        ((EditText) form.requireView().findViewById(R.id.withdraw_amount)).setText("5");
        form.requireView().findViewById(R.id.withdraw_btn).performClick();
        assertEquals(form.getString(R.string.withdraw_banlance), lastToast());
        ((EditText) form.requireView().findViewById(R.id.withdraw_amount)).setText("0.4");
        form.requireView().findViewById(R.id.withdraw_btn).performClick();
        Intent verifyAsked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        WithdrawGoActivity verify = startNext(WithdrawGoActivity.class);
        ((EditText) verify.findViewById(R.id.withdraw_trande_edit)).setText(TRADE_PWD);
        ((EditText) verify.findViewById(R.id.codeinputview_stub_gas)).setText("123456");
        verify.findViewById(R.id.withdraw_add_btn).performClick();
        shadowOf(screen).receiveResult(verifyAsked, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        waitFor("the transfer", () -> "0.4".equals(server().exchange().balance(friend, 11, "BTC")));

        screen.findViewById(R.id.recordImageView).performClick();
        InternalRecordActivity records = startNext(InternalRecordActivity.class);
        waitFor("the record", () -> showsText(records.getWindow().getDecorView(), "0.4"));
    }
}
