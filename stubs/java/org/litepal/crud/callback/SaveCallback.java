// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): result of an async save.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
