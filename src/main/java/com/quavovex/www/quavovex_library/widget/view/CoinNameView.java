package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.frank.www.base_library.view.SuperTextView;

/**
 * Shows trading pairs and symbols under their alias names.
 */
public class CoinNameView extends SuperTextView {
    public CoinNameView(Context context) {
        super(context, null);
    }

    public CoinNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPairText(String pair){
        // An empty pair leaves the current text unchanged.
        if(TextUtils.isEmpty(pair)){
            return;
        }

        super.setSuperText(AliasManager.getAliasPair(pair,""));
    }

    /**
     * Shows the alias of symbol with text appended straight after it, with no separator.
     */
    public void setPairText(String symbol, String text){
        super.setSuperText(String.format("%1$s%2$s",AliasManager.getAliasSymbol(symbol),text));
    }

    @Deprecated
    private String getDisplayPairName(String pair){
        return AliasManager.getAliasPair(pair,"");
    }

    /**
     * Every plain setSuperText call goes through the pair alias lookup, so raw text cannot be set
     * this way.
     */
    @Deprecated
    @Override
    public void setSuperText(String text) {
        super.setSuperText(getDisplayPairName(text));
    }
}
