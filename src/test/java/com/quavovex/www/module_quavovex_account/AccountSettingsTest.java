package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.controllerOf;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.pickChoice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.set.ColorSettingsActivity;
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.manager.NightModeManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Settings, opened from the account drawer: the rate currency, the night mode, colours and the language. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    /**
     * Earlier tests in this JVM leave their activities running, still registered with AppCompat (and EventBus). A
     * night-mode switch recreates every registered activity, and theirs still wait for a frame of a main looper that
     * was reset since: they are destroyed here, as the process they ran in would be gone.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void destroyEarlierTestsActivities() throws ReflectiveOperationException {
        Field registry = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        registry.setAccessible(true);
        List<Activity> running = new ArrayList<>();
        for (WeakReference<AppCompatDelegate> ref : new ArrayList<>((Collection<WeakReference<AppCompatDelegate>>) registry.get(null))) {
            AppCompatDelegate delegate = ref.get();
            if (delegate == null) continue;
            Field host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost");
            host.setAccessible(true);
            if (host.get(delegate) instanceof Activity) running.add((Activity) host.get(delegate));
        }
        for (Activity a : running) {
            try {
                controllerOf(a).destroy();
            } catch (IllegalStateException windowOfAResetLooper) {
                // destroyed; only its window's last frame, scheduled on the reset looper, can't be unscheduled
            }
        }
    }

    @After
    public void backToTheLightThemeAndTheSystemLanguage() {
        NightModeManager.INSTANCE.setLightMode(0);
        SharedStatusUtils.removeLanguage(RuntimeEnvironment.getApplication());
        QuavovexBaseApplication.getInstance().changeAppLanguage();
    }

    @Test
    public void theRateCurrencyAndTheDarkThemePickedStay() {
        tap(openDrawer(launchMain()), R.id.settingLayout);
        SetActivity set = startNext(SetActivity.class);
        ActivityController<?> screen = controllerOf(set);
        pickChoice(set, R.id.exchange_rate_container, 2);
        assertEquals("KRW", SharedStatusUtils.getCurrency());
        assertEquals("KRW", ((TextView) set.findViewById(R.id.exchange_rate_text)).getText().toString());
        assertTrue(NightModeManager.INSTANCE.isLightModel());
        pickChoice(set, R.id.switch_night_mode_layout, 1);
        assertFalse(NightModeManager.INSTANCE.isLightModel());
        assertFalse(SharedStatusUtils.isLightMode());
        Activity again = screen.get();
        assertNotSame(set, again);
        assertEquals(again.getString(R.string.dark_mode),
                ((TextView) again.findViewById(R.id.status_night_model)).getText().toString());
    }

    @Test
    public void theColourBlindPalettePickedStays() {
        tap(openDrawer(launchMain()), R.id.settingLayout);
        SetActivity set = startNext(SetActivity.class);
        tap(set.findViewById(R.id.colorSettingsLayout));
        ColorSettingsActivity colours = startNext(ColorSettingsActivity.class);
        assertFalse(SharedStatusUtils.isCvdGR());
        tap(colours.findViewById(R.id.cvdPaletteView));
        AppTestSupport.tapInDialog(R.id.confirmView);
        assertTrue(SharedStatusUtils.isCvdGR());
        assertTrue(colours.isFinishing());
    }

    @Test
    public void aLanguagePickedIsStoredAndTheAppRestartsInIt() {
        signIn("lang");
        tap(openDrawer(launchMain()), R.id.settingLayout);
        SetActivity set = startNext(SetActivity.class);
        pickChoice(set, R.id.set_language_layout, 2);
        assertEquals("ko", SharedStatusUtils.getLanguage(set));
        assertEquals("ko", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertEquals(set.getString(R.string.language_korean), ((TextView) set.findViewById(R.id.set_language_tv)).getText().toString());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(set.isFinishing());
    }
}
