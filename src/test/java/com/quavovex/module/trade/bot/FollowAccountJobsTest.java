package com.quavovex.module.trade.bot;

import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.tapInDialog;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.follow.BotFollowApplyActivity;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.quavovex_library.widget.EditInputItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leading in the bot module: a user's application to lead as a strategy account, kept and read back. */
@RunWith(RobolectricTestRunner.class)
public class FollowAccountJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void anApplicationToLeadIsSentFromTheBotHomeWhichThenNoLongerOffersIt() {
        signIn("leader");
        BotMainActivity bot = BotJobsTest.openBotHome(1);
        View apply = bot.findViewById(R.id.tv_apply_follow);
        waitFor("the offer to lead", () -> apply.getVisibility() == View.VISIBLE);
        tap(apply);
        BotFollowApplyActivity form = startNext(BotFollowApplyActivity.class);
        ((EditInputItem) form.findViewById(R.id.view_nick_name)).setText("Night Owl");
        ((EditInputItem) form.findViewById(R.id.view_user_desc)).setText("Slow BTC grids");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        tap(form, R.id.btn_submit);
        tapInDialog(R.id.gotItTextView);
        waitFor("the form to close", form::isFinishing);

        // the application is kept: the bot home, opened again, offers it no more
        BotMainActivity again = BotJobsTest.openBotHome(1);
        long answered = System.currentTimeMillis() + 2000;
        waitFor("the stand-in's answer", () -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, again.findViewById(R.id.tv_apply_follow).getVisibility());
    }
}
