package com.quavovex.module.trade.transaction.trans;

import android.view.View;

/**
 * Receives the tapped view and the object stored in its tag, so the receiver can tell cancel from
 * pair taps by view id.
 */
public interface PendingOnClickListener {
    void onClick(View view, Object object);
}
