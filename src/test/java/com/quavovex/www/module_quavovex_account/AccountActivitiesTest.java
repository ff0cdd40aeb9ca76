package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.drainStarted;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.telnevik.NewestActivitiesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity centre, opened from the account drawer: the backend's campaigns by their dates. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theCampaignsShowAsUpcomingOngoingAndEndedAndTheFilterKeepsTheEnded() {
        signIn("events");
        NewestActivitiesActivity page;
        {
            android.view.View drawer = openDrawer(launchMain());
            drainStarted();
            tap(drawer.findViewById(R.id.ll_account_activities));
            page = startNext(NewestActivitiesActivity.class);
        }
        RecyclerView list = page.findViewById(R.id.rv_content);
        String upcoming = page.getString(R.string.lab_item_about_begin), ongoing = page.getString(R.string.ongoing),
                ended = page.getString(R.string.ended);
        waitFor("the upcoming and ongoing sections", () -> showsText(list, upcoming) && showsText(list, ongoing));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the ended section further down", () -> showsText(list, ended));

        tap(page.findViewById(R.id.img_filter));
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycv_coin_option);
        waitFor("the filter's options", () -> options.findViewHolderForAdapterPosition(4) != null);
        tap(options.findViewHolderForAdapterPosition(4).itemView);
        waitFor("the ended section alone", () -> !showsText(list, ongoing));
        assertTrue(showsText(list, ended));
        assertFalse(showsText(list, upcoming));
    }
}
