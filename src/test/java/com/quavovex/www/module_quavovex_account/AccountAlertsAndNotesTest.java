package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.host;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.lastToast;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.google.gson.JsonObject;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.alert.AlertActivity;
import com.quavovex.www.module_quavovex_account.ui.alertmanager.AlertManagerActivity;
import com.quavovex.www.module_quavovex_account.ui.note.NoteActivity;
import com.quavovex.www.module_quavovex_account.ui.note.NoteListActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Price alerts and coin notes on a pair, opened through the account service as the chart and market screens do. */
@RunWith(RobolectricTestRunner.class)
public class AccountAlertsAndNotesTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The alerts the backend keeps for the signed-in user, as the app asks for them. */
    private static String backendAlerts() {
        Map<String, Object> ask = new HashMap<>();
        ask.put("userId", String.valueOf(AccountManager.getInstance().getAccount().getUser_id()));
        JsonObject answer = await(NetworkUtils.getRequestService("33018").searchAlert(ask));
        return answer.getAsJsonArray("result").get(0).getAsJsonObject().get("result").toString();
    }

    @Test
    public void anAlertAddedOnAPairIsListedManagedAndDeleted() {
        signIn("alert");
        QuavovexRouter.getQuavovexAccount().startAlertActivity(host(), "BTC", "USDT");
        AlertActivity alert = startNext(AlertActivity.class);
        ((EditText) alert.findViewById(R.id.edit_price)).setText("65000.5");
        tap(alert.findViewById(R.id.bt_add));
        RecyclerView list = alert.findViewById(R.id.alert_recycler_view);
        waitFor("the new alert", () -> showsText(list, "65000.5"));
        assertTrue(backendAlerts().contains("BTC_USDT"));

        tap(alert.findViewById(R.id.nav_menu_text));
        AlertManagerActivity manager = startNext(AlertManagerActivity.class);
        RecyclerView managed = manager.findViewById(R.id.alert_ma_xrecylerview);
        waitFor("the managed alert", () -> showsText(managed, "65000.5")
                && showsText(managed, manager.getString(R.string.alert_hint_up)));

        tap(rowShowing(list, "65000.5").findViewById(R.id.item_alert_adapter_del_iv));
        waitFor("the alert to go", () -> alert.findViewById(R.id.alert_empty_tv).getVisibility() == View.VISIBLE);
        waitFor("the backend to drop it", () -> "[]".equals(backendAlerts()));
    }

    @Test
    public void aNoteAddedOnAPairIsListedEditedAndDeleted() {
        signIn("note");
        MarketBean.ResultBean btc = new MarketBean.ResultBean();
        btc.setCoin_symbol("BTC");
        btc.setCurrency_symbol("USDT");
        btc.setLast("64000");
        QuavovexRouter.getQuavovexAccount().startNoteList(host(), "BTC_USDT", btc);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NoteListActivity> screen = Robolectric.buildActivity(NoteListActivity.class, asked).setup();
        NoteListActivity notes = screen.get();

        tap(notes.findViewById(R.id.nav_menu_text));
        NoteActivity add = startNext(NoteActivity.class);
        ((EditText) add.findViewById(R.id.note_price_et)).setText("60000");
        ((EditText) add.findViewById(R.id.note_num_et)).setText("0.5");
        assertEquals("30000", ((EditText) add.findViewById(R.id.note_money_et)).getText().toString());
        tap(add.findViewById(R.id.note_type_buy));
        ((EditText) add.findViewById(R.id.note_mark)).setText("buy the dip");
        tap(add.findViewById(R.id.note_commit));
        waitFor("the note saved", add::isFinishing);

        screen.pause().resume();
        RecyclerView list = notes.findViewById(R.id.note_recyler);
        waitFor("the note listed", () -> showsText(list, "buy the dip"));
        rowShowing(list, "buy the dip").performLongClick();
        idle();
        tap(notes.popupWindowUtils.getWindowView().findViewById(R.id.pop_edit_layt));
        NoteActivity edit = startNext(NoteActivity.class);
        assertEquals("60000", ((EditText) edit.findViewById(R.id.note_price_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.note_mark)).setText("sell the rip");
        tap(edit.findViewById(R.id.note_commit));
        waitFor("the note edited", edit::isFinishing);

        screen.pause().resume();
        waitFor("the edit listed", () -> showsText(list, "sell the rip") && !showsText(list, "buy the dip"));
        rowShowing(list, "sell the rip").performLongClick();
        idle();
        tap(notes.popupWindowUtils.getWindowView().findViewById(R.id.pop_del_layt));
        waitFor("the note deleted", () -> !showsText(list, "sell the rip"));
    }

    @Test
    public void aZeroPriceAndAPriceAlreadySetAreRefused() {
        signIn("alert");
        QuavovexRouter.getQuavovexAccount().startAlertActivity(host(), "BTC", "USDT");
        AlertActivity alert = startNext(AlertActivity.class);
        EditText price = alert.findViewById(R.id.edit_price);
        price.setText("0");
        tap(alert.findViewById(R.id.bt_add));
        assertEquals(alert.getString(R.string.alert_parms_price_empty), lastToast());
        price.setText("70000");
        tap(alert.findViewById(R.id.bt_add));
        waitFor("the alert", () -> showsText(alert.findViewById(R.id.alert_recycler_view), "70000"));
        price.setText("70000");
        tap(alert.findViewById(R.id.bt_add));
        assertEquals(alert.getString(R.string.alert_condition_price_hint), lastToast());
    }

    @Test
    public void theNoteFormWorksOutTheAmountFromTheTotalAndTheTotalFromTheAmount() {
        MarketBean.ResultBean eth = new MarketBean.ResultBean();
        eth.setCoin_symbol("ETH");
        eth.setCurrency_symbol("USDT");
        eth.setLast("3000");
        QuavovexRouter.getQuavovexAccount().startNote(host(), ValueConstant.NoteType.ADD.getType(), eth);
        NoteActivity form = startNext(NoteActivity.class);
        EditText price = form.findViewById(R.id.note_price_et), amount = form.findViewById(R.id.note_num_et),
                total = form.findViewById(R.id.note_money_et);
        price.setText("3000");
        total.setText("750");
        assertEquals("0.25", amount.getText().toString());
        amount.setText("2");
        assertEquals("6000", total.getText().toString());
    }
}
