package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;

/**
 * The favourite star of one pair ("COIN/CURRENCY"): it shows whether the pair is a favourite and
 * a tap adds or removes it (on the server when logged in), with an optional progress dialog
 * meanwhile. The page names the screen it sits on.
 */
public class FavoriteView extends AppCompatImageView implements View.OnClickListener {

    private String mTokenPair;
    private String mPage;
    private ProgressDialog mProgressDialog;

    public FavoriteView(Context context) {
        this(context, null);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refresh();
    }

    public String getTokenPair() {
        return mTokenPair;
    }

    public void setTokenPair(String tokenPair) {
        mTokenPair = tokenPair;
        refresh();
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public void setmProgressDialog(ProgressDialog progressDialog) {
        mProgressDialog = progressDialog;
    }

    private boolean isFavorite() {
        if (mTokenPair == null || !mTokenPair.contains("/")) return false;
        String[] pair = mTokenPair.split("/");
        return FavoriteLocalUtils.getInstance().isFavorite(pair[0], pair[1]);
    }

    private void refresh() {
        boolean favorite = !isInEditMode() && isFavorite();
        setSelected(favorite);
        setImageResource(favorite ? R.drawable.vector_favorite : R.drawable.vector_unfavorite);
    }

    @Override
    public void onClick(View v) {
        if (mTokenPair == null || !mTokenPair.contains("/")) return;
        if (mProgressDialog != null) mProgressDialog.show();
        FavoriteLocalUtils.getInstance().changeFav(mTokenPair, ok -> {
            if (mProgressDialog != null) mProgressDialog.dismiss();
            refresh();
        });
    }
}
