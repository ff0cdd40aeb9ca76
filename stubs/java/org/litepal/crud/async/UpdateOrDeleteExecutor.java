// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): runs an update or delete off the main
// thread and hands the row count to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateOrDeleteExecutor {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private volatile UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(final Callable<Integer> work) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int rows;
            try {
                rows = work.call();
            } catch (Exception e) {
                rows = 0;
            }
            final int result = rows;
            main.post(() -> {
                if (callback != null) {
                    callback.onFinish(result);
                }
            });
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
    }
}
