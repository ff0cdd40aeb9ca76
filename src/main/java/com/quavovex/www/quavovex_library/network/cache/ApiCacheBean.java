package com.quavovex.www.quavovex_library.network.cache;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One cached API response per cmd key, stored through LitePal; cmd is unique so saveOrUpdate
 * replaces the row rather than adding a second one.
 */
public class ApiCacheBean extends LitePalSupport {
    @Column(nullable = false,unique=true)
    public String cmd;
    @Column(nullable = false)
    public String json;
    //Cache Maximum Survival Time
    public long maxAge;
    public long lastUpdateTime;

    public ApiCacheBean(String cmd, String json) {
        // Default lifetime is one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
        this(cmd, json, 24 * 60 * 60 * 1000);//1 days
    }

    public ApiCacheBean(String cmd, String json, long maxAge) {
        this.cmd = cmd;
        this.json = json;
        this.maxAge = maxAge;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * is cache valid
     * @return
     */
    public boolean isCacheValid() {
        long now = System.currentTimeMillis();

        //negative age never expires
        if (maxAge < 0) {
            return true;
        }

        //beyond the age of validity
        if (lastUpdateTime + maxAge <= now) {
            return false;
        }
        return true;
    }

    /**
     * store asynchronously
     */
    public void saveOrUpdateAsync() {
        // Matches on cmd so an existing row is updated in place; the result is ignored and the
        // write may not have finished when this returns.
        saveOrUpdateAsync("cmd=?",cmd).listen(integer -> {

        });
    }
}
