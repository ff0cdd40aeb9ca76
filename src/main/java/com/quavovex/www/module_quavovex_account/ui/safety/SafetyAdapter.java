package com.quavovex.www.module_quavovex_account.ui.safety;

import android.content.Context;

import com.quavovex.www.module_quavovex_account.ui.safety.delegate.SafetyItemData;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Has no delegates of its own; callers register item delegates, and each row is matched to one by
 * its isForViewType check.
 */
public class SafetyAdapter extends MultiItemTypeAdapter<SafetyItemData> {
    public SafetyAdapter(Context context, List<SafetyItemData> datas) {
        super(context, datas);
    }
}
