package com.quavovex.www.module_quavovex_account.ui.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import app.set.callbacks.SelectServerNameConsumer;
import app.set.callbacks.SelectServerRadioConsumer;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.view.SuperRadioGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * CheckResult is suppressed because subscriptions here are not disposed or stored.
 */
@SuppressLint("CheckResult")
public class SelectServerActivity extends RxBaseActivity {
    private ImageView backView;
    private TextView serverNameView;
    private Switch autoSeverSwitch;
    private TextView testSpeedView;
    private TextView apiSpeedView;
    private SuperRadioGroup superRadioGroup;
    private ServerSpeedWidget shieldServerWidget;
    private ServerSpeedWidget route2ServerWidget;
    private ServerSpeedWidget route3ServerWidget;
    private ServerSpeedWidget route4ServerWidget;
    private ServerSpeedWidget route5ServerWidget;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectServerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_select_server;
    }

    @Override
    public void bindView() {
        backView = (ImageView) v(R.id.backView);
        serverNameView = (TextView) v(R.id.serverNameView);
        autoSeverSwitch = (Switch) v(R.id.autoSeverSwitch);
        testSpeedView = (TextView) v(R.id.testSpeedView);
        apiSpeedView = (TextView) v(R.id.apiSpeedView);
        superRadioGroup = (SuperRadioGroup) v(R.id.manualSelectLayout);
        shieldServerWidget = (ServerSpeedWidget) v(R.id.shieldServerWidget);
        route2ServerWidget = (ServerSpeedWidget) v(R.id.route2ServerWidget);
        route3ServerWidget = (ServerSpeedWidget) v(R.id.route3ServerWidget);
        route4ServerWidget = (ServerSpeedWidget) v(R.id.route4ServerWidget);
        route5ServerWidget = (ServerSpeedWidget) v(R.id.route5ServerWidget);
    }

    /**
     * When the shield function is on, the shield widget takes spare name 1 and every route shifts
     * down one name; otherwise it is hidden and names start at spare 1 on route 2. URLs stay the
     * same in both branches: the routes set (SharedStatusUtils.getServerRoutes), else the fixed ones.
     */
    @Override
    public void initData() {
        FunctionSwitchManager instance = FunctionSwitchManager.Companion.getInstance();
        List<String> routes = SharedStatusUtils.getServerRoutes();
        if (instance.isAliShieldFunctionOpen()) {
            String shieldAPIUrl = ShieldManager.getShieldAPIUrl();
            shieldServerWidget.setServerUrl(shieldAPIUrl);
            shieldServerWidget.setServerName(getString(R.string.server_spare1));
            shieldServerWidget.setVisibility(View.VISIBLE);

            route2ServerWidget.setServerUrl(route(routes, 0, "https://t2.exchange.example"));
            route2ServerWidget.setServerName(getString(R.string.server_spare2));

            route3ServerWidget.setServerUrl(route(routes, 1, "https://b2.exchange.example"));
            route3ServerWidget.setServerName(getString(R.string.server_spare3));

            route4ServerWidget.setServerUrl(route(routes, 2, "https://h2.exchange.example"));
            route4ServerWidget.setServerName(getString(R.string.server_spare4));

            route5ServerWidget.setServerUrl(route(routes, 3, "https://route5.mirror.example"));
            route5ServerWidget.setServerName(getString(R.string.server_spare5));
        } else {
            shieldServerWidget.setVisibility(View.GONE);

            route2ServerWidget.setServerUrl(route(routes, 0, "https://t2.exchange.example"));
            route2ServerWidget.setServerName(getString(R.string.server_spare1));

            route3ServerWidget.setServerUrl(route(routes, 1, "https://b2.exchange.example"));
            route3ServerWidget.setServerName(getString(R.string.server_spare2));

            route4ServerWidget.setServerUrl(route(routes, 2, "https://h2.exchange.example"));
            route4ServerWidget.setServerName(getString(R.string.server_spare3));

            route5ServerWidget.setServerUrl(route(routes, 3, "https://route5.mirror.example"));
            route5ServerWidget.setServerName(getString(R.string.server_spare4));
        }

        // Runs after URLs are set, since testing skips widgets whose URL is empty.
        testAllServerSpeed();
        HttpServerManager httpServerManager = HttpServerManager.getInstance();
        // Server changes reported by the manager update the title through this activity's
        // updateServerName.
        httpServerManager.setOnServerChangedListener(new SelectServerNameConsumer(this, httpServerManager));
    }

    private static String route(List<String> routes, int index, String fixed) {
        return index < routes.size() ? routes.get(index) : fixed;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        HttpServerManager httpServerManager = HttpServerManager.getInstance();
        boolean useManualServer = SharedStatusUtils.useManualServer();
        // 自动选择服务器开关初始化
        autoSeverSwitch.setChecked(!useManualServer);
        // The stored position is clamped to 0, so a negative stored value (such as -1 after
        // switching to auto) selects the first radio.
        if (useManualServer) {
            int selectServerIndex = SharedStatusUtils.getManualServerPosition();
            selectServerIndex = Math.max(0, selectServerIndex);
            // 更新UI
            superRadioGroup.setChecked(selectServerIndex, true);
            String manualServer = SharedStatusUtils.getManualServer();
            serverNameView.setText(httpServerManager.getDomainName(manualServer));
        } else {
            // In auto mode the title shows the domain of the current base API URL.
            serverNameView.setText(httpServerManager.getDomainName(HttpServerManager.getBaseApiUrl()));
        }

        // 设置自动选择服务器监听
        autoSeverSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // 关闭自动选择时使用手动选择的服务器
            if (!isChecked) {
                // Turning auto off commits the stored (or first) manual server at once, not only
                // when a radio is tapped.
                testAllServerSpeed();
                int selectServerIndex = SharedStatusUtils.getManualServerPosition();
                selectServerIndex = Math.max(0, selectServerIndex);
                superRadioGroup.setChecked(selectServerIndex, true);
                RadioButton radioButton = superRadioGroup.getRadioButton(selectServerIndex);
                // Assumes every radio button sits inside a ServerSpeedWidget; a null widget here
                // would throw.
                ServerSpeedWidget serverSpeedWidget = getSpeedWidget(radioButton);
                httpServerManager.useManualServer(true, selectServerIndex, serverSpeedWidget.getServerUrl());
                serverNameView.setText(serverSpeedWidget.getServerName());
            }
            // 开启自动选择时取消手动选择
            else {
                // -1 and null clear the manual choice; the clamp above turns -1 back into 0 on the
                // next read.
                httpServerManager.useManualServer(false, -1, null);
                serverNameView.setText(httpServerManager.getDomainName(HttpServerManager.getBaseApiUrl()));
                int index = superRadioGroup.getCheckedPosition();
                // Unchecks whichever radio was selected so no manual choice is shown while auto is
                // on.
                superRadioGroup.setChecked(index, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        superRadioGroup.setOnCheckedListener(new SelectServerRadioConsumer(this, httpServerManager));

        testSpeedView.setOnClickListener(v -> {
            testAllServerSpeed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Tests every visible route widget, then the API currently in use; hidden widgets (the shield
     * one when disabled) are skipped.
     */
    private void testAllServerSpeed() {
        int radioCount = superRadioGroup.getRadioCount();
        for (int i = 0; i < radioCount; i++) {
            RadioButton radioButton = superRadioGroup.getRadioButton(i);
            ServerSpeedWidget serverSpeedWidget = getSpeedWidget(radioButton);
            // Relies on getSpeedWidget finding a widget for every radio, otherwise this line
            // throws.
            if (serverSpeedWidget.getVisibility() != View.VISIBLE) {
                continue;
            }
            serverSpeedWidget.testSpeed();
        }

        HttpServerManager.getInstance().testCurrentApiSpeed()
                .subscribe(time -> {
                    // Fast results show in the rise color and failures in the fall color, matching
                    // the per-route widgets.
                    apiSpeedView.setText(time+"ms");
                    apiSpeedView.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                }, throwable -> {
                    apiSpeedView.setText("timeout");
                    apiSpeedView.setTextColor(KResManager.INSTANCE.getTcFallColor());
                });
    }

    /**
     * Only auto mode updates the title; in manual mode the name set from the selected widget is
     * kept.
     */
    public void updateServerName(HttpServerManager httpServerManager, String url, Long time) {
        if (autoSeverSwitch.isChecked()) {
            String domainName = httpServerManager.getDomainName(url);
            serverNameView.setText(domainName);
        }
    }

    /**
     * Setting the switch to false after storing the manual server fires its listener, which
     * reapplies the stored position and tests speeds again.
     */
    public void onManualServerSelected(HttpServerManager httpServerManager, Integer position, RadioButton buttonView) {
        ServerSpeedWidget serverSpeedWidget = getSpeedWidget(buttonView);
        serverNameView.setText(serverSpeedWidget.getServerName());
        httpServerManager.useManualServer(true, position, serverSpeedWidget.getServerUrl());
        autoSeverSwitch.setChecked(false);
    }

    /**
     * Walks up the view parents until it finds the enclosing ServerSpeedWidget; returns null if
     * the button is null or not inside one.
     */
    public ServerSpeedWidget getSpeedWidget(RadioButton radioButton) {
        if (radioButton == null) {
            return null;
        }
        ViewParent parent = radioButton.getParent();
        while (parent != null) {
            if (parent instanceof ServerSpeedWidget) {
                return (ServerSpeedWidget) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
