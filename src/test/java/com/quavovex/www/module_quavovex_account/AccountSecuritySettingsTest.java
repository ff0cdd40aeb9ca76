package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.standin.Security;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.antifishing.SetAntiFishingActivity;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.SettingAssetPsdActivity;
import com.quavovex.www.module_quavovex_account.ui.bindgoogle.BindGoogleActivity;
import com.quavovex.www.module_quavovex_account.ui.bindgooglecode.BindGoogleCodeActivity;
import com.quavovex.www.module_quavovex_account.ui.devicemanage.DeviceManagementActivity;
import com.quavovex.www.module_quavovex_account.ui.email.SetEmailActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetyAdapter;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;
import com.quavovex.www.module_quavovex_account.ui.sms.BindPhoneActivity;
import com.quavovex.www.module_quavovex_account.ui.unbindgoogle.UnbindGoogleActivity;
import com.quavovex.www.module_quavovex_account.ui.unbindphone.UnBindPhoneActivity;
import com.quavovex.www.module_quavovex_account.ui.unbindshow.UnbindShowActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Security settings from the account drawer: authenticator, phone, anti-phishing code, fund password, devices. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecuritySettingsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static Security security() {
        return server().account().security();
    }

    /** The authenticator's code now: RFC 6238 (HMAC-SHA1, 30-second steps) of the base32 secret. */
    static String totp(String secret) throws Exception {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        java.io.ByteArrayOutputStream key = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char ch : secret.toCharArray()) {
            buffer = (buffer << 5) | abc.indexOf(ch);
            bits += 5;
            if (bits >= 8) {
                key.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array());
        int o = h[h.length - 1] & 0xf;
        int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        return String.format(Locale.ROOT, "%06d", bin % 1_000_000);
    }

    /** The account as the backend now has it, fetched by the app and kept by it. */
    private static UserInfoBean.ResultBeanX.ResultBean refreshAccount() {
        UserInfoBean info = await(AccountPresenter.userInfo());
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult().get(0).getResult());
        return info.getResult().get(0).getResult();
    }

    private static MainActivity main;

    private static SafetySetActivity openSecurity() {
        main = launchMain();
        return securityFromDrawer();
    }

    private static SafetySetActivity securityFromDrawer() {
        // the drawer takes a tap on a row once a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(openDrawer(main), R.id.securityTextView);
        SafetySetActivity safety = startNext(SafetySetActivity.class);
        waitFor("the second-check flags", () -> field(safety, "needSecondVerifyBean") != null);
        return safety;
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView.ViewHolder row(SafetySetActivity safety, ItemTypeEnum type) {
        RecyclerView rows = safety.findViewById(R.id.safety_rv);
        SafetyAdapter adapter = (SafetyAdapter) rows.getAdapter();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).getItemType() == type) return rows.findViewHolderForAdapterPosition(i);
        }
        throw new AssertionError("no row " + type);
    }

    private static void clickRow(SafetySetActivity safety, ItemTypeEnum type) {
        tap(row(safety, type).itemView);
    }

    /** The second check before a binding: its dialog, once a code was mailed to the account's email. */
    private static Dialog mailCheckCode(String account) {
        waitFor("the check dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = AppTestSupport.dialogWith(R.id.email_content_view);
        tap(dialog.findViewById(R.id.email_content_view).findViewById(R.id.send_button));
        waitFor("the mailed code", () -> server().exchange().lastCode(account) != null);
        return dialog;
    }

    /** The second check passed with the code mailed to the account's email. */
    private static void passEmailCheck(String account) {
        typeCode(mailCheckCode(account), server().exchange().lastCode(account));
    }

    /** Past the second check, the binding screen's secret, once its button led on to the code screen. */
    private static String shownSecretThenCodeScreen() {
        BindGoogleActivity bind = startWhenAsked(BindGoogleActivity.class);
        TextView secret = bind.findViewById(R.id.tv_bind_google_secret);
        waitFor("the secret", () -> secret.getText().length() > 0);
        tap(bind.findViewById(R.id.ablealphabtn_bind_google));
        return secret.getText().toString();
    }

    /** A new account, its security settings opened at the row. */
    private static String accountAt(String prefix, ItemTypeEnum type) {
        String account = signIn(prefix);
        clickRow(openSecurity(), type);
        return account;
    }

    /** A new account with the authenticator bound, its security settings opened at the row; returns the secret. */
    private static String authenticatorAccountAt(String prefix, ItemTypeEnum type) {
        String secret = security().bindAuthenticator(signIn(prefix));
        refreshAccount();
        clickRow(openSecurity(), type);
        return secret;
    }

    /** The row's unbind screen, its unbind button tapped. */
    private static UnbindShowActivity unbindFrom(SafetySetActivity safety, ItemTypeEnum type) {
        clickRow(safety, type);
        UnbindShowActivity show = startNext(UnbindShowActivity.class);
        tap(show.findViewById(R.id.tv_unbind_show_unbind_btn));
        return show;
    }

    private static void typeCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.inpute_view)).setText(code);
        idle();
    }

    @Test
    public void bindingTheAuthenticatorTakesTheCodeOfTheShownSecret() throws Exception {
        String account = accountAt("gbind", ItemTypeEnum.GOOGLE);
        passEmailCheck(account);
        String secret = shownSecretThenCodeScreen();
        BindGoogleCodeActivity code = startNext(BindGoogleCodeActivity.class);
        ((EditText) code.findViewById(R.id.codeinputview_bind_google)).setText(totp(secret));
        tap(code.findViewById(R.id.ablealphabtn_bind_google_code));
        // the success note closes the screen once it has shown its time (on the note's own timer)
        waitFor("the screen to close", code::isFinishing);
        assertEquals(1, refreshAccount().getIs_bind_totp());
    }

    @Test
    public void resettingTheAuthenticatorUnbindsItAndShowsANewSecret() throws Exception {
        String secret = authenticatorAccountAt("gunbind", ItemTypeEnum.GOOGLE);
        UnbindShowActivity show = startNext(UnbindShowActivity.class);
        tap(show.findViewById(R.id.tv_unbind_show_unbind_btn));
        UnbindGoogleActivity unbind = startNext(UnbindGoogleActivity.class);
        ((EditText) unbind.findViewById(R.id.passwordView)).setText(PWD);
        ((EditText) unbind.findViewById(R.id.codeinputview_unbind_google_code)).setText(totp(secret));
        BindGoogleActivity rebind = startWhenAsked(BindGoogleActivity.class);
        String shown = ((TextView) rebind.findViewById(R.id.tv_bind_google_secret)).getText().toString();
        assertNotEquals(secret, shown);
        assertTrue(shown.length() > 0);
        assertEquals(0, refreshAccount().getIs_bind_totp());
    }

    @Test
    public void bindingAPhoneTakesTheCodeTextedToIt() {
        String account = accountAt("phone", ItemTypeEnum.SMS);
        passEmailCheck(account);
        BindPhoneActivity bind = startWhenAsked(BindPhoneActivity.class);
        String phone = "1390" + (System.nanoTime() % 10_000_000);
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText(phone);
        tap(bind.findViewById(R.id.btn_ensure));
        waitFor("the code dialog", () -> ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = AppTestSupport.dialogWith(R.id.sms_content_view);
        tap(dialog.findViewById(R.id.sms_content_view).findViewById(R.id.send_button));
        waitFor("the texted code", () -> server().exchange().lastCode(phone) != null);
        typeCode(dialog, server().exchange().lastCode(phone));
        waitFor("the bound phone", () -> phone.equals(refreshAccount().getPhone()));
        assertEquals(1, refreshAccount().getIs_bind_phone());
        waitFor("the screen to close", bind::isFinishing);
    }

    @Test
    public void unbindingThePhoneTakesTheLoginPasswordAndATextedCode() {
        String account = signIn("unphone");
        String phone = "1370" + (System.nanoTime() % 10_000_000);
        security().bindAuthenticator(account);
        security().bindPhone(account, phone);
        refreshAccount();
        unbindFrom(openSecurity(), ItemTypeEnum.SMS);
        AppTestSupport.tapInDialog(R.id.dialog_bt_ok);
        UnBindPhoneActivity unbind = startNext(UnBindPhoneActivity.class);
        // no code is texted for an empty or a wrong login password
        tap(unbind.findViewById(R.id.sendSmsCodeButton));
        assertEquals(unbind.getString(R.string.input_login_psd), AppTestSupport.lastToast());
        ((EditText) unbind.findViewById(R.id.passwordView)).setText(PWD + "x");
        typingPause();
        tap(unbind.findViewById(R.id.sendSmsCodeButton));
        waitFor("the refusal", () -> !((com.quavovex.www.quavovex_library.dialog.ProgressDialog) field(unbind, "mProDialog")).isShowing());
        assertNull(server().exchange().lastCode(phone));
        ((EditText) unbind.findViewById(R.id.passwordView)).setText(PWD);
        typingPause();
        tap(unbind.findViewById(R.id.sendSmsCodeButton));
        waitFor("the texted code", () -> server().exchange().lastCode(phone) != null);
        ((EditText) unbind.findViewById(R.id.verifyCodeView)).setText(server().exchange().lastCode(phone));
        waitFor("the phone unbound", () -> refreshAccount().getIs_bind_phone() == 0);
    }

    /** An account on a phone number, signed in as signIn does; returns the phone. */
    private static String signInByPhone() {
        String phone = "1350" + (System.nanoTime() % 10_000_000);
        server().exchange().createUser(phone, PWD);
        java.util.Map<String, Object> login = new java.util.HashMap<>();
        login.put("phone", phone);
        login.put("pwd", PWD);
        await(com.quavovex.www.quavovex_library.network.rx.RxHttp.v1User("auth/login1", login));
        refreshAccount();
        return phone;
    }

    @Test
    public void aPhoneAccountBindsAnEmailWithTheCodeMailedToIt() {
        String phone = signInByPhone();
        SafetySetActivity safety = openSecurity();
        clickRow(safety, ItemTypeEnum.EMAL);
        waitFor("the check dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog check = AppTestSupport.dialogWith(R.id.sms_content_view);
        tap(check.findViewById(R.id.sms_content_view).findViewById(R.id.send_button));
        waitFor("the texted code", () -> server().exchange().lastCode(phone) != null);
        typeCode(check, server().exchange().lastCode(phone));
        SetEmailActivity set = startWhenAsked(SetEmailActivity.class);
        // an address of another form is refused before a code is mailed
        ((EditText) set.findViewById(R.id.et_email_num)).setText("not-an-email");
        tap(set.findViewById(R.id.btn_send_msm));
        assertEquals(set.getString(R.string.login_regex_email_hint_1), AppTestSupport.lastToast());
        assertNull(server().exchange().lastCode("not-an-email"));
        typingPause();
        String email = "bound" + System.nanoTime() + "@test.io";
        ((EditText) set.findViewById(R.id.et_email_num)).setText(email);
        tap(set.findViewById(R.id.btn_send_msm));
        waitFor("the mailed code", () -> server().exchange().lastCode(email) != null);
        ((EditText) set.findViewById(R.id.inpute_view)).setText(server().exchange().lastCode(email));
        tap(set.findViewById(R.id.btn_ensure));
        waitFor("the bound email", () -> email.equals(refreshAccount().getEmail()));
    }

    @Test
    public void theAntiPhishingCodeSetWithTheAuthenticatorShowsInTheSettings() throws Exception {
        String secret = authenticatorAccountAt("fish", ItemTypeEnum.PHISHING);
        SetAntiFishingActivity set = startNext(SetAntiFishingActivity.class);
        ((EditText) ((com.quavovex.www.quavovex_library.widget.EditInputItem) set.findViewById(R.id.editinputitem_antifishing)).getAppCompatEditText()).setText("Harbour7");
        tap(set.findViewById(R.id.enablealpahbtn_antifishing));
        typeCode(ShadowDialog.getLatestDialog(), totp(secret));
        waitFor("the phrase kept", () -> "Harbour7".equals(refreshAccount().getEmail_verify()));
        SafetySetActivity again = securityFromDrawer();
        waitFor("the phrase shown", () -> showsText(row(again, ItemTypeEnum.PHISHING).itemView, "Harbour7"));
    }

    @Test
    public void theFundPasswordIsSetWithTheLoginPasswordAndTheAuthenticator() throws Exception {
        String secret = authenticatorAccountAt("fundpwd", ItemTypeEnum.FUNDSPWD);
        SettingAssetPsdActivity set = startNext(SettingAssetPsdActivity.class);
        ((EditText) set.findViewById(R.id.et_asset_psd)).setText("Fund1234");
        ((EditText) set.findViewById(R.id.et_ensure_psd)).setText("Fund1234");
        ((EditText) set.findViewById(R.id.et_login_psd)).setText(PWD);
        ((EditText) set.findViewById(R.id.et_google_code)).setText(totp(secret));
        tap(set.findViewById(R.id.btn_ensure));
        waitFor("the fund password", () -> set.isFinishing());
        assertEquals(1, refreshAccount().getIs_trade_pwd());
    }

    @Test
    public void theLoginDeviceIsListedAndAnotherIsDeleted() {
        String account = signIn("device");
        security().loginFrom(account, "tablet-7", "Tablet");
        SafetySetActivity safety = openSecurity();
        clickRow(safety, ItemTypeEnum.EQUIPMENT_MANAGE);
        DeviceManagementActivity devices = startNext(DeviceManagementActivity.class);
        RecyclerView list = devices.findViewById(R.id.x_recycler);
        waitFor("two devices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        View root = devices.getWindow().getDecorView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertTrue(showsText(root, "Tablet"));
        View tablet = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), "Tablet")) tablet = list.getChildAt(i);
        }
        assertTrue(((TextView) tablet.findViewById(R.id.content)).getText().toString()
                .matches(".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        tap(tablet, R.id.itemMenuImageView);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.tv_delete_device));
        AppTestSupport.tapInDialog(R.id.tv_dialog_two_confirm);
        waitFor("the tablet gone", () -> !security().loggedInOn(account, "tablet-7"));
        waitFor("one device left", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void whatNeedsAPhoneOrTheAuthenticatorIsRefusedBeforeEither() {
        signIn("nofactor");
        SafetySetActivity safety = openSecurity();
        clickRow(safety, ItemTypeEnum.FUNDSPWD);
        assertEquals(safety.getString(R.string.please_bind_phone_and_google), AppTestSupport.lastToast());
        clickRow(safety, ItemTypeEnum.PHISHING);
        assertEquals(safety.getString(R.string.anti_fish_code), AppTestSupport.lastToast());
        assertNoScreenOpened();
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        String account = accountAt("wrongcode", ItemTypeEnum.GOOGLE);
        Dialog check = mailCheckCode(account);
        String mailed = server().exchange().lastCode(account);
        typeCode(check, mailed.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> check.findViewById(R.id.normal_error_layout).getVisibility() == View.VISIBLE
                || check.findViewById(R.id.email_error_text_1).getVisibility() == View.VISIBLE);
        assertNoScreenOpened();
        // past the check, a code that is not the authenticator's leaves it unbound
        typeCode(check, "");
        typeCode(check, mailed);
        String right = totp(shownSecretThenCodeScreen());
        BindGoogleCodeActivity code = startNext(BindGoogleCodeActivity.class);
        ((EditText) code.findViewById(R.id.codeinputview_bind_google)).setText(right.equals("123456") ? "654321" : "123456");
        tap(code.findViewById(R.id.ablealphabtn_bind_google_code));
        waitFor("the refusal", () -> !((com.quavovex.www.quavovex_library.dialog.ProgressDialog) field(code, "mProDialog")).isShowing());
        assertEquals(0, refreshAccount().getIs_bind_totp());
    }

    @Test
    public void theAntiPhishingCodeTakesFourToTwentyPlainCharacters() {
        authenticatorAccountAt("fishrule", ItemTypeEnum.PHISHING);
        SetAntiFishingActivity set = startNext(SetAntiFishingActivity.class);
        EditText phrase = ((com.quavovex.www.quavovex_library.widget.EditInputItem) set.findViewById(R.id.editinputitem_antifishing)).getAppCompatEditText();
        View ok = set.findViewById(R.id.enablealpahbtn_antifishing);
        phrase.setText("abc");
        assertFalse(ok.isEnabled());
        phrase.setText("abcdefghijklmnopqrstu");
        assertFalse(ok.isEnabled());
        phrase.setText("ab#cd");
        assertTrue(ok.isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(ok);
        assertEquals(set.getString(R.string.cannot_include_special_char), AppTestSupport.lastToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFundPasswordIsCheckedForLengthRepeatAndTheAuthenticatorCode() throws Exception {
        String secret = authenticatorAccountAt("fundrule", ItemTypeEnum.FUNDSPWD);
        SettingAssetPsdActivity set = startNext(SettingAssetPsdActivity.class);
        ((EditText) set.findViewById(R.id.et_login_psd)).setText(PWD);
        ((EditText) set.findViewById(R.id.et_google_code)).setText("000000".equals(totp(secret)) ? "111111" : "000000");
        String[][] refused = {{"Fu1", "Fu1", "assets_password_rule"}, {"Fund1234", "Fund4321", "input_error"}};
        for (String[] r : refused) {
            ((EditText) set.findViewById(R.id.et_asset_psd)).setText(r[0]);
            ((EditText) set.findViewById(R.id.et_ensure_psd)).setText(r[1]);
            tap(set.findViewById(R.id.btn_ensure));
            assertEquals(set.getString(set.getResources().getIdentifier(r[2], "string", set.getPackageName())), AppTestSupport.lastToast());
        }
        ((EditText) set.findViewById(R.id.et_ensure_psd)).setText("Fund1234");
        tap(set.findViewById(R.id.btn_ensure));
        waitFor("the refusal", () -> !((com.quavovex.www.quavovex_library.dialog.ProgressDialog) field(set, "dialog")).isShowing());
        assertFalse(set.isFinishing());
        assertEquals(0, refreshAccount().getIs_trade_pwd());
    }

    @Test
    public void thePhoneStaysBoundWithoutTheAuthenticator() {
        String account = signIn("keepphone");
        String phone = "1360" + (System.nanoTime() % 10_000_000);
        security().bindPhone(account, phone);
        refreshAccount();
        UnbindShowActivity show = unbindFrom(openSecurity(), ItemTypeEnum.SMS);
        assertEquals(show.getString(R.string.safety_unbind_hint),
                ((TextView) AppTestSupport.dialogWith(R.id.messageTextView).findViewById(R.id.messageTextView)).getText().toString());
        assertNoScreenOpened();
    }

    /** The moment a user takes to type between two taps of a button (which drops a tap within 300 ms of the last, by the wall clock). */
    private static void typingPause() {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** No screen was asked for (a permission request aside). */
    private static void assertNoScreenOpened() {
        android.content.Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
    }

    private static <T extends android.app.Activity> T startWhenAsked(Class<T> type) {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(type.getSimpleName(), () -> {
            android.content.Intent next = app.peekNextStartedActivity();
            if (next != null && next.getComponent() == null) app.getNextStartedActivity();   // a permission request
            return next != null && next.getComponent() != null;
        });
        return startNext(type);
    }

    @Test
    public void theTradePasswordPeriodSetWithTheAuthenticatorShowsInTheSettings() throws Exception {
        String secret = authenticatorAccountAt("period", ItemTypeEnum.TRADEVERIFY);
        PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(periods.getContentView(), R.id.trade_verify_3h_ll);
        waitFor("the check dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        typeCode(ShadowDialog.getLatestDialog(), totp(secret));
        waitFor("the period kept", () -> refreshAccount().getTrade_pwd_period() == 10800);
        SafetySetActivity again = securityFromDrawer();
        String threeHours = again.getString(R.string.trade_verify_3h);
        waitFor("the period shown", () -> showsText(row(again, ItemTypeEnum.TRADEVERIFY).itemView, threeHours));
    }
}
