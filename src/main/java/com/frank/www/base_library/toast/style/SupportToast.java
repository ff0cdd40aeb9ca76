package com.frank.www.base_library.toast.style;

import android.app.Application;

public final class SupportToast extends BaseToast {
    private ToastHelper mToastHelper;

    public SupportToast(Application application) {
        super(application);
        mToastHelper = new ToastHelper(this, application);
    }

    @Override
    public void show() {
        // Removing any pending run first makes repeated show calls within 100 ms collapse into a
        // single display of the latest text.
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, 100);
    }

    @Override
    public void cancel() {
        // Drops a show that is still waiting in the queue, so cancel also wins over a show issued
        // just before it.
        getHandler().removeCallbacks(this);
        mToastHelper.cancel();
    }

    @Override
    public void run() {
        // Text is applied only when the delayed run fires, so the last text set before then is the
        // one shown.
        getMessageView().setText(getText());
        mToastHelper.show();
    }
}
