package com.quavovex.www.module_quavovex_account.ui.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.quavovex.www.module_quavovex_account.R;

/**
 * One selectable server row: a radio with the server name and a text field showing the last
 * measured latency.
 */
public class ServerSpeedWidget extends FrameLayout {
    private String serverName;
    private String serverUrl;
    private RadioButton serverRadioButton;
    private TextView speedTextView;

    public ServerSpeedWidget(@NonNull Context context) {
        this(context, null);
    }

    public ServerSpeedWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Name and URL come from XML attributes and can be null; the setters replace them later.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ServerSpeedWidget);
        serverName = obtainStyledAttributes.getString(R.styleable.ServerSpeedWidget_name);
        serverUrl = obtainStyledAttributes.getString(R.styleable.ServerSpeedWidget_server);
        // The TypedArray must be recycled before inflating; it is not used after this.
        obtainStyledAttributes.recycle();

        // Inflating with this as root attaches the row layout, so the findViewById calls below
        // find its children.
        View.inflate(context, R.layout.bac_widget_speed_server, this);
        serverRadioButton = findViewById(R.id.serverRadioButton);
        speedTextView = findViewById(R.id.speedTextView);
        serverRadioButton.setText(serverName);
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setChecked(boolean checked) {
        serverRadioButton.setChecked(checked);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
        serverRadioButton.setText(serverName);
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @SuppressLint("CheckResult")
    public void testSpeed() {
        // Empty or null URL skips testing entirely, leaving the previous text in place.
        if (!TextUtils.isEmpty(serverUrl)) {
            Resources resources = getResources();
            speedTextView.setTextColor(resources.getColor(R.color.tc_tertiary));
            speedTextView.setText(R.string.speed_testing);
            HttpServerManager.getInstance()
                    .testSpeedAsync(serverUrl)
                    .retry(3)
                    .subscribe(time -> {
                        speedTextView.setText(time+"ms");
                        speedTextView.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                    }, throwable -> {
                        speedTextView.setText("timeout");
                        speedTextView.setTextColor(KResManager.INSTANCE.getTcFallColor());
                    });
        }
    }
}
