package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages as the modules open them through the account service (startWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountWebTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static Uri open(String url, String title) {
        QuavovexRouter.getQuavovexAccount().startWebActivity(RuntimeEnvironment.getApplication(), url, title);
        WebActivity web = startNext(WebActivity.class);
        return Uri.parse(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsWithTheLoginStateLanguageAndTheme() {
        Uri loaded = open(com.quavovex.testsupport.AppTestSupport.server().httpUrl() + "/page?x=1", "Page");
        assertTrue(loaded.toString().startsWith(com.quavovex.testsupport.AppTestSupport.server().httpUrl() + "/page?x=1&"));
        assertEquals("0", loaded.getQueryParameter("isLogin"));
        assertEquals("1", loaded.getQueryParameter("isApp"));
        assertTrue(loaded.getQueryParameter("lang") != null && loaded.getQueryParameter("quavovexTheme") != null);
    }

    @Test
    public void helpCentrePagesOfTheWorldwideLocaleOpenInTheUsOne() {
        Uri loaded = open("https://help.zendesk.example/hc/en-ww/articles/1", "Help");
        assertTrue(loaded.getPath(), loaded.getPath().startsWith("/hc/en-us/articles/1"));
    }

    @Test
    public void customerServiceStaysClosedWhileTheBackendSwitchesTheWebChatOff() {
        com.quavovex.www.quavovex.ui.main.MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.drainStarted();
        QuavovexRouter.getQuavovexAccount().startCustomerService(main, com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage.UNKNOWN_PAGE);
        assertEquals(main.getString(R.string.function_not_work), AppTestSupport.lastToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
