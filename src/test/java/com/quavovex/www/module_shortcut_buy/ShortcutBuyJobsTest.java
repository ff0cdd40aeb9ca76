package com.quavovex.www.module_shortcut_buy;

import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.verifiedUser;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.ShortcutBuyActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.ViewLargeImageActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.payment.AddPaymentActivity;
import com.quavovex.www.module_shortcut_buy.ui.order.OrderDetailsActivity;
import com.quavovex.www.module_shortcut_buy.ui.payinfo.PayInfoListActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.widget.EditInputItem;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OTC quick buy: the buy page the spot trade tab's fiat entry opens, its amount limits, an order placed at
 * the desk price and its details page (time, payment countdown, the chat with its quick replies);
 * the order's group chat, opened from its row, on the IM stand-in, with a picture opened large;
 * a bank account and an Alipay account as payment methods, from the drawer's payment entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutBuyJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /** One of the app's quick-buy commands, its answer's result. */
    private static JsonObject quick(String cmd, Map<String, Object> body) {
        return await(RxHttp.v2Transfer(cmd, body)).getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonObject("result");
    }

    private PopupWindow latestPopup() {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertNotNull(pop);
        return pop;
    }

    /** The quick buy page as a user opens it: the spot trade tab's fiat entry, which opens it on USDT. */
    private static ShortcutBuyActivity buyPage(MainActivity main) {
        tap(main, R.id.main_btn_transfer);
        tap(shownTab(main).requireView(), R.id.lab_fiat);
        return startNext(ShortcutBuyActivity.class);
    }

    /** Back on a screen once the one over it closes: Android restarts it. */
    private static void backTo(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
        idle();
    }

    @Test
    public void buyPageChecksTheLimitsAndPlacesAnOrderAtTheDeskPriceWhoseDetailsShow() {
        verifiedUser("buyer");
        ShortcutBuyActivity page = buyPage(launchMain());
        TabLayout coins = page.findViewById(R.id.coinListTabLayout);
        TextView ticker = page.findViewById(R.id.tickerPriceTextView);
        waitFor("the desk's coins and USDT price", () -> coins.getTabCount() == 4 && ticker.getText().toString().endsWith("USDT"));
        // the user picks ETH among the desk's coins
        for (int i = 0; i < coins.getTabCount(); i++) {
            if (showsText(coins.getTabAt(i).getCustomView(), "ETH")) tap(coins.getTabAt(i).view);
        }
        waitFor("the ETH price", () -> ticker.getText().toString().equals("Ticker price 14400 CNY ETH"));

        // Amounts are typed in CNY for a buy; the desk takes 100 to 50000.
        EditText amount = page.findViewById(R.id.amountEditText);
        View divider = page.findViewById(R.id.divider2View);
        View buy = page.findViewById(R.id.quickTradeButton);
        amount.setText("50");
        tap(buy);
        assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
        amount.setText("60000");
        tap(buy);
        assertEquals(Color.RED, ((ColorDrawable) divider.getBackground()).getColor());
        assertNull(shadowOf(app).getLatestPopupWindow());

        amount.setText("720");
        tap(buy);
        View payments = latestPopup().getContentView();
        tap(payments, R.id.rb_buy_pay_alipay);
        tap(payments, R.id.btn_buy_pay);
        tap(latestPopup().getContentView(), R.id.btn_ensure);

        // the details page loads the order: 720 CNY at 14400 CNY per ETH is 0.05 ETH, paid to the desk's account; its
        // time, and the 15 minutes left to pay counting down
        OrderDetailsActivity detail = startNext(OrderDetailsActivity.class);
        View shown = detail.getWindow().getDecorView();
        waitFor("the order's details", () -> showsText(shown, "0.05 ETH") && showsText(shown, "720"));
        assertFalse("no label shows a bare placeholder", showsText(shown, "%1$s"));
        assertTrue(((TextView) shown.findViewById(R.id.tv_buy_order_time)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        waitFor("the countdown", () -> ((TextView) shown.findViewById(R.id.tv_buy_order_des)).getText().toString().matches(".* 1[45]:\\d\\d"));
        // the order's chat opens from its details, with the quick replies of a buyer
        tap(detail, R.id.chatTextView);
        GroupChatActivity chat = startNext(GroupChatActivity.class);
        tap(chat, R.id.quickReplyCheckBox);
        waitFor("the buyer's quick replies", () -> showsText(chat.findViewById(R.id.quickReplyRecyclerView), "Please release the coins"));
        JsonObject order = quick("quick/order/list", new HashMap<>()).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(720, order.get("total").getAsInt());
        assertEquals(0.05, order.get("coinAmount").getAsDouble(), 1e-9);
    }

    @Test
    public void groupChatShowsTheDesksMessageAndSendsTheUsersText() throws IOException {
        long uid = verifiedUser("chatter");
        Map<String, Object> buy = new HashMap<>();
        buy.put("coinSymbol", "BTC");
        buy.put("orderType", 1);
        buy.put("total", "2160");
        buy.put("paymentFlag", 4);
        JsonObject order = quick("quick/order/trade", buy);
        String serial = order.get("serialId").getAsString();
        String room = order.get("chatRoomKey").getAsString();
        // the desk writes first (the IM stand-in keeps the group's messages)
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("desk", "sig", new V2TIMCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String desc) { }
        });
        idle();
        V2TIMManager.getInstance().sendGroupTextMessage("Please pay within 15 minutes", room, 0, new V2TIMValueCallback<V2TIMMessage>() {
            @Override public void onSuccess(V2TIMMessage m) { }
            @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
        });
        File receipt = new File(app.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String picture = receipt.getPath();
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createImageMessage(picture), null, room, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onProgress(int progress) { }
                    @Override public void onSuccess(V2TIMMessage m) { }
                    @Override public void onError(int code, String desc) { throw new AssertionError(desc); }
                });
        idle();

        // the home page signs in to IM with the user sig of the stand-in when the user has orders
        MainActivity main = launchMain();
        waitFor("the IM sign-in", () -> String.valueOf(uid).equals(V2TIMManager.getInstance().getLoginUser()));
        // the order's row on the quick buy page opens its chat
        RecyclerView orders = buyPage(main).findViewById(R.id.rv_order_list);
        waitFor("the order's row", () -> orders.getChildCount() == 1);
        tap(orders.getChildAt(0), R.id.goChatImageView);
        GroupChatActivity chat = startNext(GroupChatActivity.class);
        assertEquals(serial, chat.getIntent().getStringExtra("serialId"));
        RecyclerView messages = chat.findViewById(R.id.groupChatRecyclerView);
        waitFor("the desk's message", () -> showsText(messages, "Please pay within 15 minutes"));
        // the desk's picture opens large, and a tap closes it
        View[] thumb = new View[1];
        waitFor("the desk's picture", () -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (messages.getChildAt(i).findViewById(R.id.messageImageView) != null) thumb[0] = messages.getChildAt(i).findViewById(R.id.messageImageView);
            }
            return thumb[0] != null && ((ImageView) thumb[0]).getDrawable() != null;
        });
        tap(thumb[0]);
        ViewLargeImageActivity large = startNext(ViewLargeImageActivity.class);
        assertEquals(Uri.fromFile(new File(picture)).toString(), large.getIntent().getStringExtra("image_url"));
        ImageView shownLarge = large.findViewById(R.id.largeImageView);
        waitFor("the large picture", () -> shownLarge.getDrawable() != null && shownLarge.getHeight() > 0);
        tap(shownLarge);
        assertTrue(large.isFinishing());

        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Paid, please check");
        tap(chat, R.id.sendMessageButton);
        waitFor("the sent text", () -> showsText(messages, "Paid, please check"));
        assertEquals("", ((EditText) chat.findViewById(R.id.messageEditText)).getText().toString());

        // the text reached the order's group: a new page shows both, newest first
        List<String> history = new ArrayList<>();
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(room, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override public void onSuccess(List<V2TIMMessage> list) {
                for (V2TIMMessage m : list) history.add(m.getSender() + ":" + (m.getTextElem() == null ? "picture" : m.getTextElem().getText()));
            }
            @Override public void onError(int code, String desc) { }
        });
        idle();
        assertEquals(List.of(uid + ":Paid, please check", "desk:picture", "desk:Please pay within 15 minutes"), history);
    }

    @Test
    public void bankAccountAddedFromThePaymentListIsSavedAndListed() {
        verifiedUser("payer");
        tap(openDrawer(launchMain()), R.id.account_set_bill);
        PayInfoListActivity list = startNext(PayInfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_pay_info_list);
        // one row a payment kind (Alipay, WeChat, bank), none bound yet
        waitFor("the payment kinds", () -> rows.getChildCount() == 3);
        tap(rows.getChildAt(2));
        AddPaymentActivity form = startNext(AddPaymentActivity.class);

        // the bank form saves only with the holder, the account number and the bank filled in
        View save = form.findViewById(R.id.btn_ok);
        ((EditInputItem) form.findViewById(R.id.input_name)).setText("Li Lei");
        ((EditInputItem) form.findViewById(R.id.input_bank_num)).setText("6222000011112222");
        assertFalse(save.isEnabled());
        ((EditInputItem) form.findViewById(R.id.input_bank_name)).setText("Stand-in bank");
        assertTrue(save.isEnabled());
        tap(save);
        waitFor("the saved form to close", form::isFinishing);

        backTo(list);
        waitFor("the bound bank account", () -> rows.getChildCount() == 3
                && "Stand-in bank(2222)".equals(((TextView) rows.getChildAt(2).findViewById(R.id.tv_item_pay_info_name)).getText().toString()));
    }

    @Test
    public void alipayAccountIsSavedUnderTheVerifiedNameAndDeleted() {
        verifiedUser("alipay");
        tap(openDrawer(launchMain()), R.id.account_set_bill);
        PayInfoListActivity list = startNext(PayInfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_pay_info_list);
        waitFor("the payment kinds", () -> rows.getChildCount() == 3);
        tap(rows.getChildAt(0));
        AddPaymentActivity form = startNext(AddPaymentActivity.class);
        // the holder is the name the user was verified under; an Alipay account needs no picture to save
        EditInputItem name = form.findViewById(R.id.input_name);
        waitFor("the verified name", () -> !name.getText().isEmpty());
        ((EditInputItem) form.findViewById(R.id.input_alipay_account)).setText("lilei@pay.test");
        tap(form, R.id.btn_ok);
        waitFor("the saved form to close", form::isFinishing);

        backTo(list);
        waitFor("the bound Alipay account", () -> rows.getChildCount() == 3 && showsText(rows.getChildAt(0), "lilei@pay.test"));
        // the saved account opens read-only; its menu deletes it
        tap(rows.getChildAt(0));
        AddPaymentActivity shown = startNext(AddPaymentActivity.class);
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.btn_ok).getVisibility());
        tap(shown, R.id.iv_menu_more);
        tap(latestPopup().getContentView(), R.id.tv_pop_del);
        waitFor("the deleted form to close", shown::isFinishing);
        backTo(list);
        waitFor("Alipay unbound again", () -> rows.getChildCount() == 3 && rows.getChildAt(0).findViewById(R.id.tv_item_pay_info_add).isShown());
    }

    @Test
    public void aSellOrderIsAppealedAndItsCoinsThenReleased() {
        verifiedUser("seller");
        String account = AccountManager.getInstance().getAccount().getEmail();
        server().exchange().creditDeposit(account, "BTC", "1");
        server().exchange().setTradePassword(account, "Fund1234");
        // the Alipay account the desk pays to
        Map<String, Object> alipay = new HashMap<>();
        alipay.put("paymentFlag", 1);
        alipay.put("paymentType", "{\"real_name\":\"Li Lei\",\"account\":\"lilei@pay.test\"}");
        await(RxHttp.v2Transfer("quick/user/pay_info_save", alipay));

        // the sell side of the quick buy page, on BTC: 0.01 BTC at the desk's 216000 CNY
        ShortcutBuyActivity page = buyPage(launchMain());
        TabLayout coins = page.findViewById(R.id.coinListTabLayout);
        waitFor("the desk's coins", () -> coins.getTabCount() == 4);
        for (int i = 0; i < coins.getTabCount(); i++) {
            if (showsText(coins.getTabAt(i).getCustomView(), "BTC")) tap(coins.getTabAt(i).view);
        }
        tap(page, R.id.sellRadioButton);
        TextView ticker = page.findViewById(R.id.tickerPriceTextView);
        waitFor("the BTC price", () -> ticker.getText().toString().contains("216000"));
        ((EditText) page.findViewById(R.id.amountEditText)).setText("0.01");
        tap(page, R.id.quickTradeButton);
        waitFor("the payment methods", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_alipay) != null);
        // (the pop laid out as a tall screen shows all its methods and its button)
        View payments = latestPopup().getContentView();
        payments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        payments.layout(0, 0, 1080, 4000);
        tap(payments.findViewById(R.id.view_alipay), R.id.checkbox);
        tap(payments, R.id.btn_ensure);
        tap(latestPopup().getContentView(), R.id.btn_ensure);

        // with a fund password set the order asks for it: a wrong one says how many tries are left, the right one places it
        Dialog pwd = AppTestSupport.dialogWith(R.id.edit_input_password);
        ((EditText) pwd.findViewById(R.id.edit_input_password)).setText("Wrong000");
        tap(pwd.findViewById(R.id.btn_ok));
        TextView tip = pwd.findViewById(R.id.tv_tip_pwd);
        waitFor("the tries left", () -> app.getString(R.string.trade_password_error_hint, "4").equals(tip.getText().toString()));
        ((EditText) pwd.findViewById(R.id.edit_input_password)).setText("Fund1234");
        tap(pwd.findViewById(R.id.btn_ok));
        // its details: the desk has paid, the coins wait for release, and the appeal is offered only 30 minutes on
        OrderDetailsActivity detail = startNext(OrderDetailsActivity.class);
        TextView status = detail.findViewById(R.id.tv_buy_order_status);
        waitFor("the order waiting for release", () -> detail.getString(R.string.scb_please_release).equals(status.getText().toString()));
        assertFalse(detail.findViewById(R.id.tv_order_appeal_btn).isEnabled());

        // half an hour on, the seller appeals: the payment has not come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        tap(detail, R.id.tv_order_appeal_btn);
        View appeal = latestPopup().getContentView();
        tap(appeal, R.id.rb_pop_appeal_reason1);
        tap(appeal, R.id.eab_pop_appeal_btn);
        waitFor("the order under appeal", () -> detail.getString(R.string.scb_order_status_error).equals(status.getText().toString())
                && detail.getString(R.string.scb_appeal_ing).equals(((TextView) detail.findViewById(R.id.tv_order_appeal_btn)).getText().toString()));

        // then the payment is found: the seller releases the coins and the trade is done
        tap(detail, R.id.tv_order_click_btn);
        tap(latestPopup().getContentView(), R.id.eab_pop_release_btn);
        Dialog releasePwd = AppTestSupport.dialogWith(R.id.edit_input_password);
        ((EditText) releasePwd.findViewById(R.id.edit_input_password)).setText("Fund1234");
        tap(releasePwd.findViewById(R.id.btn_ok));
        waitFor("the finished trade", () -> detail.getString(R.string.scb_trade_finish).equals(status.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.bb_order_sell).getVisibility());
    }
}
