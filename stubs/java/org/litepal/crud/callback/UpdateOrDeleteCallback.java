// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): result of an async update or delete.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
