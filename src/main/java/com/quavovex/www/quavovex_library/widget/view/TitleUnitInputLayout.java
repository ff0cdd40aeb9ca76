package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;

/**
 * Input box with a title and unit label, and a border that follows focus.
 */
public class TitleUnitInputLayout extends FrameLayout {
    private EditText inputEditText;

    public TitleUnitInputLayout(Context context) {
        this(context, null);
    }

    public TitleUnitInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_edittext_title_unit, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleUnitInputLayout);
        String title = typedArray.getString(R.styleable.TitleUnitInputLayout_android_title);
        String hint = typedArray.getString(R.styleable.TitleUnitInputLayout_android_hint);
        String unit = typedArray.getString(R.styleable.TitleUnitInputLayout_unit);
        typedArray.recycle();
        TextView titleTextView = (TextView)findViewById(R.id._titleTextView);
        inputEditText = (EditText) findViewById(R.id._inputEditText);
        TextView unitTextView = (TextView)findViewById(R.id._unitTextView);

        // Starts with the gray border, then the listener below switches to the theme border while
        // the field has focus.
        setBackgroundResource(R.drawable.shape_bg_gray_border_r4);

        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            setBackgroundResource(hasFocus ? R.drawable.shape_bg_theme_border_r4 : R.drawable.shape_bg_gray_border_r4);
        });

        titleTextView.setText(title);
        inputEditText.setHint(hint);
        unitTextView.setText(unit);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        inputEditText.addTextChangedListener(watcher);
    }

    /**
     * Surrounding whitespace is trimmed, so text that is only spaces comes back empty.
     */
    public String getText() {
        return inputEditText.getText().toString().trim();
    }
}
