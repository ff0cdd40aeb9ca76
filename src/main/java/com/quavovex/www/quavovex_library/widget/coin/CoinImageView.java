package com.quavovex.www.quavovex_library.widget.coin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavovex.www.quavovex_library.R;
import com.bumptech.glide.Glide;

/**
 * Coin icon view whose image is fetched by coin symbol from a fixed URL pattern.
 */
public class CoinImageView extends AppCompatImageView {

    public CoinImageView(Context context) {
        this(context, null);
    }

    public void initView(String coin) {
        // For example, coin "BTC" gives ".../appimg/BTC_icon.png"; the symbol goes into the path
        // as given.
        String url = String.format("https://img.exchange.example/appimg/%s_icon.png", coin);
        Glide
                .with(getContext())
                .load(url)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(this);
    }

    public CoinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
