package com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frank.www.base_library.application.BaseApplication;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.quavovex_library.model.SpUserBean;

import org.junit.Before;
import com.quavovex.testsupport.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Rules of the drawer's account switch list: the account in use stays, any other goes after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchListAdapterTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();
    private final List<SpUserBean> deleted = new ArrayList<>();
    private RecyclerView list;
    private SpUserBean current;
    private SpUserBean other;

    @Before
    public void setUp() {
        // what the Application does at start: the toasts read the app context from here
        BaseApplication.context = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        current = user("current@example.com", "session-1");
        other = user("other@example.com", "");
        ArrayList<SpUserBean> datas = new ArrayList<>();
        datas.add(current);
        datas.add(other);
        AccountSwitchListAdapter adapter = new AccountSwitchListAdapter(activity, datas);
        adapter.setOnItemDeleteListener(bean -> {
            deleted.add(bean);
            return Unit.INSTANCE;
        });
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static SpUserBean user(String name, String session) {
        SpUserBean bean = new SpUserBean();
        bean.setUserName(name);
        bean.setSessionHttpsId(session);
        return bean;
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theAccountInUseIsMarkedAndCannotBeDeleted() {
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_current_tag).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_current_tag).getVisibility());

        tap(row(0).findViewById(R.id.tv_delete));
        ShadowLooper.idleMainLooper();

        assertNull("no confirm dialog for the account in use", ShadowDialog.getLatestDialog());
        assertTrue(deleted.isEmpty());
    }

    @Test
    public void anotherAccountIsDeletedOnlyAfterTheConfirm() {
        tap(row(1).findViewById(R.id.tv_delete));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue("nothing deleted before the confirm", deleted.isEmpty());

        tap(dialog.findViewById(R.id.tv_dialog_two_confirm));
        ShadowLooper.idleMainLooper();

        assertEquals(1, deleted.size());
        assertEquals(other, deleted.get(0));
    }
}
