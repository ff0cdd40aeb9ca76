package com.frank.www.base_library.toast.style;

import android.app.Application;

public final class XToast extends BaseToast {
    public XToast(Application application) {
        super(application);
    }

    @Override
    public void show() {
        // Same debounce as the other toast: a burst of show calls yields one display after 100 ms.
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, 100);
    }

    @Override
    public void cancel() {
        getHandler().removeCallbacks(this);
        super.cancel();
    }

    @Override
    public void run() {
        // Text is copied into the view at display time, then the base show does the actual
        // display.
        getMessageView().setText(getText());
        super.show();
    }
}
