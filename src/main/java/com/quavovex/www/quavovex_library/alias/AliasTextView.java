package com.quavovex.www.quavovex_library.alias;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AliasTextView extends AppCompatTextView {
    public AliasTextView(@NonNull Context context) {
        this(context, null);
    }

    public AliasTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the whole pair through getAliasSymbol, not getAliasPair, so the quote part is not
     * split off.
     */
    public void setAliasPair(String pair) {
        pair = AliasManager.getAliasSymbol(pair);
        setText(pair);
    }

    public void setAliasSymbol(String symbol) {
        symbol = AliasManager.getAliasSymbol(symbol);
        setText(symbol);
    }

}
