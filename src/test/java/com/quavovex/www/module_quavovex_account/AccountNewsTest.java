package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.manager.NewsTypeListManager;
import com.quavovex.www.module_quavovex_account.widget.dialog.news.NewsNoticesDialog;
import com.quavovex.www.module_quavovex_account.widget.dialog.news.SimpleNewsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's notice bar and its news centre, on the notices the backend publishes. */
@RunWith(RobolectricTestRunner.class)
public class AccountNewsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theNoticeBarShowsTheNewestNoticeAndTheNewsCentreListsEachType() {
        Fragment home = shownTab(launchMain());
        TextView newest = home.requireView().findViewById(R.id.news_notices_one);
        waitFor("the notice bar", () -> "Scheduled maintenance of deposits".equals(newest.getText().toString()));
        waitFor("the news types", () -> !NewsTypeListManager.getInstance().getmDataList().isEmpty());

        tap(home.requireView().findViewById(R.id.news_notices_list_icon));
        NewsNoticesDialog centre = (NewsNoticesDialog) home.getChildFragmentManager().findFragmentByTag(NewsNoticesDialog.TAG);
        View page = centre.requireView();
        ViewPager types = page.findViewById(R.id.news_view_pager);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("Announcements", types.getAdapter().getPageTitle(0).toString());
        SimpleNewsModel announcements = null;
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (f instanceof SimpleNewsModel && "1004".equals(((SimpleNewsModel) f).getMNewsTypeBean().getId())) announcements = (SimpleNewsModel) f;
        }
        RecyclerView list = announcements.requireView().findViewById(R.id.recyclerView);
        waitFor("the announcements", () -> showsText(list, "BTC/USDT spot trading is open")
                && showsText(list, "Scheduled maintenance of deposits"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void markingAllReadFromTheCentresMenuTakesTheUnreadDotAway() {
        AppTestSupport.signIn("reader");
        Fragment home = shownTab(launchMain());
        View dot = home.requireView().findViewById(R.id.view_warn);
        waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        waitFor("the news types", () -> !NewsTypeListManager.getInstance().getmDataList().isEmpty());

        tap(home.requireView().findViewById(R.id.news_notices_list_icon));
        NewsNoticesDialog centre = (NewsNoticesDialog) home.getChildFragmentManager().findFragmentByTag(NewsNoticesDialog.TAG);
        tap(centre.requireView(), R.id.iv_news_menu);
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView(), R.id.tv_onekey_read);
        assertEquals(false, menu.isShowing());
        waitFor("no unread notice left", () -> dot.getVisibility() == View.GONE);
    }
}
