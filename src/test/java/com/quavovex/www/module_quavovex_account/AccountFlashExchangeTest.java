package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.box.cc.R;
import com.quavovex.standin.Exchange;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.ExchangeDetailActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.ExchangePreviewDialog;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.FlashExchangeActivity;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flash exchange screen, from the concise home: USDT from the wallet into the first coin it offers, previewed, then traded. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlashExchangeTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the screen with 100 USDT in the wallet, types the amount to give and asks for the preview. */
    private static View preview(FlashExchangeActivity screen, String amount) {
        waitFor("the wallet balance", () -> "100 USDT".equals(text(screen.getWindow().getDecorView(), R.id.assetsTextView)));
        assertEquals("BTC", text(screen.getWindow().getDecorView(), R.id.toTextView));
        EditText from = screen.findViewById(R.id.fromAmountTextView);
        from.requestFocus();
        from.setText(amount);
        tap(screen.findViewById(R.id.previewButton));
        String tag = ExchangePreviewDialog.class.getName();
        waitFor("the preview", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        return ((ExchangePreviewDialog) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @After
    public void backToTheProfessionalHome() {
        SharedStatusUtils.setProfession(true);
    }

    /** With 100 USDT in the wallet: the drawer's switch to the concise home, its transfer button, the flash exchange entry. */
    private static FlashExchangeActivity open() {
        String account = signIn("flash");
        server().exchange().creditDeposit(account, "USDT", "100");
        tap(openDrawer(launchMain()), R.id.ll_account_service_profession);
        tap(startNext(ConciseActivity.class), R.id.main_btn_transfer);
        tapInDialog(R.id.cl_quick_flash_coin);
        return startNext(FlashExchangeActivity.class);
    }

    @Test
    public void usdtIsExchangedIntoBitcoinAtThePreviewedRate() {
        FlashExchangeActivity screen = open();
        String account = com.quavovex.www.quavovex_library.manager.AccountManager.getInstance().getAccount().getEmail();
        View dialog = preview(screen, "60");
        // 1 USDT is 1/30000 BTC, to 8 places
        assertEquals("1 USDT ≈ 0.00003333 BTC", text(dialog, R.id.exchangeRateView));
        assertEquals("0.0019998 BTC", text(dialog, R.id.receivedCoin));
        AppTestSupport.drainStarted();
        tap(dialog.findViewById(R.id.exchangeButton));
        ExchangeDetailActivity detail = startNext(ExchangeDetailActivity.class);
        assertEquals("40", server().exchange().balance(account, Exchange.WALLET, "USDT"));
        assertEquals("0.0019998 BTC", text(detail.getWindow().getDecorView(), R.id.receivedCoinView));
        assertEquals("0.0019998", server().exchange().balance(account, Exchange.WALLET, "BTC"));
    }

    @Test
    public void anAmountOverTheBalanceIsPreviewedWithTheBalanceErrorAndNoTrade() {
        FlashExchangeActivity screen = open();
        View dialog = preview(screen, "150");
        assertEquals(screen.getString(R.string.bac_exceed_balance_limit), text(dialog, R.id.errorMsgView));
        assertEquals(screen.getString(R.string.refresh), text(dialog, R.id.exchangeButton));
    }
}
