package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.config.ColorType;
import com.quavovex.www.quavovex_library.manager.KResManager;

import java.text.MessageFormat;

/**
 * Text view coloured by colorType: 1 is always rise, 2 is always fall, 3 follows the sign of the
 * text, and 0 leaves the colour unchanged.
 */
public class RiseFallTextView extends AppCompatEffectTextView implements TextWatcher {

    private int colorType;

    public RiseFallTextView(@NonNull Context context) {
        this(context, null);
    }

    public RiseFallTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RiseFallTextView);
        colorType = typedArray.getInt(R.styleable.RiseFallTextView_colorType, 0);
        typedArray.recycle();

        // Only type 3 registers the watcher, so types 1 and 2 keep a fixed colour whatever the
        // text becomes.
        if (colorType == 1) {
            setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (colorType == 2) {
            setTextColor(KResManager.INSTANCE.getTcFallColor());
        } else if (colorType == 3) {
            addTextChangedListener(this);
        }
    }

    /**
     * MessageFormat treats single quotes in format specially and applies locale number formatting
     * to numeric args.
     */
    public void setFormatText(String format, Object... args) {
        String string = MessageFormat.format(format, args);
        setText(string);
    }

    /**
     * A null or other value leaves the current colour unchanged. This call can be overridden by
     * the watcher on the next text change for type 3.
     */
    public void setColorType(ColorType rise) {
        if (rise == ColorType.RISE) {
            setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (rise == ColorType.FALL) {
            setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (colorType == 3) {
            // Only a leading minus counts as fall, so text that is empty, zero or has a leading
            // space shows the rise colour.
            if (s != null && s.toString().startsWith("-")) {
                setTextColor(KResManager.INSTANCE.getTcFallColor());
            } else {
                setTextColor(KResManager.INSTANCE.getTcRiseColor());
            }
        }
    }
}
