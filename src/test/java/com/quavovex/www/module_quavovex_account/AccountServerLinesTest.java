package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.await;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.set.SelectServerActivity;
import com.quavovex.www.module_quavovex_account.ui.set.ServerSpeedWidget;
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Settings, server: the backend's lines (the routes setting), each timed, and the one picked taking the requests. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerLinesTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @After
    public void backToTheMainLine() {
        HttpServerManager.getInstance().useManualServer(true, 1, server().httpUrl());
    }

    @Test
    public void theLinesAreTimedAndThePickedOneTakesTheNextRequests() {
        tap(openDrawer(launchMain()), R.id.settingLayout);
        tap(startNext(SetActivity.class).findViewById(R.id.selectSeverView));
        SelectServerActivity screen = startNext(SelectServerActivity.class);
        List<String> lines = server().lineUrls();
        int[] rows = {R.id.route2ServerWidget, R.id.route3ServerWidget, R.id.route4ServerWidget, R.id.route5ServerWidget};
        for (int i = 0; i < rows.length; i++) {
            ServerSpeedWidget row = screen.findViewById(rows[i]);
            assertEquals(lines.get(i), row.getServerUrl());
            TextView time = row.findViewById(R.id.speedTextView);
            waitFor("the time of line " + i, () -> time.getText().toString().matches("\\d+ms"));
        }
        TextView apiTime = screen.findViewById(R.id.apiSpeedView);
        waitFor("the time of the line in use", () -> apiTime.getText().toString().matches("\\d+ms"));
        assertFalse(((Switch) screen.findViewById(R.id.autoSeverSwitch)).isChecked());

        ServerSpeedWidget third = screen.findViewById(R.id.route4ServerWidget);
        tap(third.findViewById(R.id.serverRadioButton));
        assertEquals(lines.get(2), SharedStatusUtils.getManualServer());
        assertEquals(3, SharedStatusUtils.getManualServerPosition());
        assertEquals(screen.getString(R.string.server_spare3), ((TextView) screen.findViewById(R.id.serverNameView)).getText().toString());
        int before = server().requestsOn(lines.get(2));
        await(HttpServerManager.getInstance().testCurrentApiSpeed());
        assertTrue("the app's next request went to the picked line", server().requestsOn(lines.get(2)) > before);
    }
}
