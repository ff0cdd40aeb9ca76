// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): runs a save off the main thread and
// hands the outcome to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor {
    private volatile SaveCallback callback;

    public SaveExecutor(final Callable<Boolean> work) {
        final Handler main = new Handler(Looper.getMainLooper());
        UpdateOrDeleteExecutor.EXECUTOR.execute(() -> {
            boolean ok;
            try {
                ok = work.call();
            } catch (Exception e) {
                ok = false;
            }
            final boolean result = ok;
            main.post(() -> {
                if (callback != null) {
                    callback.onFinish(result);
                }
            });
        });
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
    }
}
