package com.quavovex.push.jiguang.receiver;

import static com.quavovex.testsupport.AppTestSupport.drainStarted;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFragment;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the screen its extra names (a home tab, a web page, the news), delivered as JPush broadcasts it. */
@RunWith(RobolectricTestRunner.class)
public class EarnPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private Intent tap(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName());
        if (extra != null) opened.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTabLinkBringsTheHomeScreenOnThatTab() {
        MainActivity main = launchMain();
        drainStarted();
        Intent next = tap("{\"url\":\"biboxtab://main?tabIndex=1\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shownTab(main) instanceof MarketFragment);
    }

    @Test
    public void aWebLinkOpensTheWebPage() {
        Intent next = tap("{\"url\":\"https://notice.example/n/1\"}");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://notice.example/n/1", next.getStringExtra("intent_code"));
    }

    @Test
    public void aTabLinkWithoutATabNumberOpensNothing() {
        assertNull(tap("{\"url\":\"biboxtab://main?tabIndex=spot\"}"));
    }

    @Test
    public void aNoticeOfType5OpensTheNewsDialogOnItsSecondList() {
        Intent next = tap("{\"type\":\"5\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_news_dialog", false));
        assertEquals(1, next.getIntExtra("intent_type", -1));
    }

    @Test
    public void aMessageWithoutExtraOpensTheNewsDialog() {
        Intent next = tap(null);
        assertTrue(next.getBooleanExtra("open_news_dialog", false));
        assertEquals(0, next.getIntExtra("intent_type", -1));
    }
}
