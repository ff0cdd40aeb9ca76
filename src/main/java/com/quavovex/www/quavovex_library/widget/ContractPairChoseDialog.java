package com.quavovex.www.quavovex_library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.frank.www.base_library.base_interface.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a contract pair from a list, the current one checked; with a coin flag only
 * the pairs holding it are listed. The pick goes to the callback.
 */
public class ContractPairChoseDialog {

    private final Context mContext;
    private String mFlagCoin;
    private BaseCallback<String> mCallback;

    public ContractPairChoseDialog(Context context) {
        mContext = context;
    }

    public void setFlagCoin(String flagCoin) {
        mFlagCoin = flagCoin;
    }

    public void setCallback(BaseCallback<String> callback) {
        mCallback = callback;
    }

    public void show(List<String> pairs) {
        show(pairs, null);
    }

    public void show(List<String> pairs, String current) {
        List<String> shown = new ArrayList<>();
        if (pairs != null) {
            for (String pair : pairs) {
                if (TextUtils.isEmpty(mFlagCoin) || (pair != null && pair.contains(mFlagCoin))) shown.add(pair);
            }
        }
        String[] items = shown.toArray(new String[0]);
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(items, shown.indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    if (mCallback != null) mCallback.callback(items[which]);
                })
                .show();
    }
}
