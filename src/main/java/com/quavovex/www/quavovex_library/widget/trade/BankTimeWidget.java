package com.quavovex.www.quavovex_library.widget.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;

/**
 * Countdown that reuses the landing timer logic with a different layout. The parent constructor
 * calls initView, so this override runs before the fields of this class are initialised.
 */
public class BankTimeWidget extends LandingTimeWidget {

    public BankTimeWidget(@NonNull Context context) {
        this(context, null);
    }

    public BankTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // Must assign all four digit views, because the parent's refresh writes to each of them.
        inflate(context, R.layout.widget_bank_product_time, this);
        dayTextView = findViewById(R.id.dayTextView);
        hourTextView = findViewById(R.id.hourTextView);
        minuteTextView = findViewById(R.id.minuteTextView);
        secondTextView = findViewById(R.id.secondTextView);
    }

    /**
     * Replaces the colon separators with unit labels. The bank layout must contain all four colon
     * view ids, or this throws on a null view.
     */
    public void setBankUnit() {
        TextView dayColonView = findViewById(R.id.dayColonView);
        dayColonView.setText(R.string.private_bank_day_v2);
        TextView hourColonView = findViewById(R.id.hourColonView);
        hourColonView.setText(R.string.private_bank_hour_v2);
        TextView minuteColonView = findViewById(R.id.minuteColonView);
        minuteColonView.setText(R.string.private_bank_minute_v2);
        TextView secondColonView = findViewById(R.id.secondColonView);
        secondColonView.setText(R.string.private_bank_second_v2);
    }
}
