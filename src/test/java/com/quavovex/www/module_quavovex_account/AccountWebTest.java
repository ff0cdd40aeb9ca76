package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages as the home page opens them: a notice's page, the search page's hot functions, the customer service. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static Uri loaded() {
        WebActivity web = startNext(WebActivity.class);
        return Uri.parse(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aNoticeOpensItsPageWithTheLoginStateLanguageAndTheme() {
        View home = shownTab(launchMain()).requireView();
        TextView newest = home.findViewById(R.id.news_notices_one);
        waitFor("the notice bar", () -> "Scheduled maintenance of deposits".equals(newest.getText().toString()));
        AppTestSupport.drainStarted();
        tap(newest);
        Uri page = loaded();
        assertTrue(page.toString(), page.toString().startsWith(server().httpUrl() + "/notice/2?"));
        assertEquals("0", page.getQueryParameter("isLogin"));
        assertEquals("1", page.getQueryParameter("isApp"));
        assertTrue(page.getQueryParameter("lang") != null && page.getQueryParameter("quavovexTheme") != null);
    }

    @Test
    public void theNoviceGuideOfTheWorldwideLocaleOpensInTheUsOne() {
        tap(shownTab(launchMain()).requireView(), R.id.tv_search);
        SearchCoinPairActivity search = startNext(SearchCoinPairActivity.class);
        RecyclerView list = search.findViewById(R.id.tv_content);
        waitFor("the hot list", () -> list.findViewById(R.id.tabLayout) != null);
        TabLayout hot = list.findViewById(R.id.tabLayout);
        tap(hot.getTabAt(1).view);
        waitFor("the hot functions", () -> AppTestSupport.showsText(list, "Novice guide"));
        AppTestSupport.clickRowShowing(list, "Novice guide");
        Uri page = loaded();
        assertEquals("/hc/en-us/categories/115000398333", page.getPath());
    }

    @Test
    public void customerServiceStaysClosedWhileTheBackendSwitchesTheWebChatOff() {
        View home = shownTab(launchMain()).requireView();
        AppTestSupport.drainStarted();
        tap(home, R.id.img_customer);
        assertEquals(home.getContext().getString(R.string.function_not_work), AppTestSupport.lastToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
