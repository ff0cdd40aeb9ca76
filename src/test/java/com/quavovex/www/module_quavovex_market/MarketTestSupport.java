package com.quavovex.www.module_quavovex_market;

import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.box.cc.R;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;

import java.time.Duration;

/** The ways in that the market, chart and quick buy tests share: the account drawer, the concise home it switches to. */
public final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /** Opens the account drawer from the home page's avatar, as a user does, and lets it slide in (frames drawn); its view. */
    public static View openDrawer(MainActivity main) {
        tap(shownTab(main).requireView(), R.id.show_drawer_icon);
        View screen = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            screen.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.left_account_drawer_page).requireView();
    }

    /** The concise home, which a logged-out user switches to from the drawer (the test sets the professional mode back). */
    public static ConciseActivity conciseHome() {
        tap(openDrawer(launchMain()), R.id.ll_account_service_profession_unlogin);
        return startNext(ConciseActivity.class);
    }
}
