package com.quavovex.privolix.data.database;

import androidx.room.Dao;

/**
 * Column-name constants for k-line rows; this DAO itself declares no queries.
 */
@Dao
public interface KLineDataDao {

    String TAG = KLineDataDao.class.getSimpleName();

    String TIME = "time";

    String OPEN = "open";

    String CLOSE = "close";

    String HIGH = "high";

    String LOW = "low";

    String VOLUME = "volume";

    String IS_REAL_TIME = "is_real_time";

}
