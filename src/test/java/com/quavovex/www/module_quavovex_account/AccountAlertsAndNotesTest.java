package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.connectMarketFeed;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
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

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.alert.AlertActivity;
import com.quavovex.www.module_quavovex_account.ui.alertmanager.AlertManagerActivity;
import com.quavovex.www.module_quavovex_account.ui.note.NoteActivity;
import com.quavovex.www.module_quavovex_account.ui.note.NoteListActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.PairDataManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.service.CoinModelService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.litepal.LitePal;

import java.util.HashMap;
import java.util.Map;

/**
 * Price alerts on a pair, opened through the account service as the portrait chart does (nothing in the app opens that
 * chart, nor lays out the alert icon widget), and coin notes, from a favourite pair's long-press pop in the market tab.
 */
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

    /**
     * Logs out before the rule does and lets the app answer it while its screens still run: the market tab swaps its
     * emptied favourites for its recommendations then, not when a later test destroys the screen.
     */
    @After
    public void logOutWhileTheScreensRun() {
        AppTestSupport.logOut();
        idle();
    }

    /** Presses the BTC/USDT row of the market tab's favourites long and taps the note entry of the pop that shows. */
    private static void noteFromTheFavourites(MainActivity main) {
        tap(main, R.id.main_btn_home);
        View market = shownTab(main).requireView();
        TabLayout tabs = market.findViewById(R.id.tab_main);
        waitFor("the market areas", () -> tabs.getTabCount() > 1);
        tap(tabs.getTabAt(0).view);
        ViewPager pager = market.findViewById(R.id.vp_main);
        View[] row = new View[1];
        waitFor("BTC/USDT among the favourites", () -> {
            pager.computeScroll();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.nHomeTabMarketRecy);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getTag() instanceof MarketBean.ResultBean
                        && "BTC/USDT".equals(((MarketBean.ResultBean) list.getChildAt(i).getTag()).getSlashPair())) row[0] = list.getChildAt(i);
            }
            return row[0] != null && row[0].isShown();
        });
        row[0].performLongClick();
        idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_home_note));
    }

    @Test
    public void aNoteAddedOnAFavouritePairIsListedEditedAndDeleted() {
        signIn("note");
        Map<String, Object> star = new HashMap<>();
        star.put("pair_id", 1);
        star.put("is_favorite", "1");
        await(RxHttpV3.bettorPostV3("favorite/updateFavorite", star));
        connectMarketFeed();
        ReflectionHelpers.setStaticField(PairDataManager.class, "mPairDataManager", null);
        ReflectionHelpers.setField(MarketPairManager.INSTANCE, "mDataList", new HashMap<String, Object>());
        MainActivity main = launchMain();
        waitFor("the pair table the app fills at start", () -> LitePal.count(CoinModel.class) > 0);

        // a pair with no note yet: the note form, which works out the amount from the total and the total from the amount
        noteFromTheFavourites(main);
        NoteActivity add = startNext(NoteActivity.class);
        ((EditText) add.findViewById(R.id.note_price_et)).setText("60000");
        ((EditText) add.findViewById(R.id.note_money_et)).setText("15000");
        assertEquals("0.25", ((EditText) add.findViewById(R.id.note_num_et)).getText().toString());
        ((EditText) add.findViewById(R.id.note_num_et)).setText("0.5");
        assertEquals("30000", ((EditText) add.findViewById(R.id.note_money_et)).getText().toString());
        tap(add.findViewById(R.id.note_type_buy));
        ((EditText) add.findViewById(R.id.note_mark)).setText("buy the dip");
        tap(add.findViewById(R.id.note_commit));
        waitFor("the note saved", add::isFinishing);

        // a pair with notes: their list
        waitFor("the pair marked as noted", () -> CoinModelService.isNotes("BTC", "USDT"));
        noteFromTheFavourites(main);
        NoteListActivity notes = startNext(NoteListActivity.class);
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

        // back on the list
        AccountTestSupport.controllerOf(notes).pause().resume();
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
}
