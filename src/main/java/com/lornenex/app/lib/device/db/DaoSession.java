package com.lornenex.app.lib.device.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * greenDAO session of the lib.device db, named by FWVersionInfoDao's constructor (greenDAO
 * generates it; the first commit lacks it). Holds no DAOs: nothing in the build opens this db.
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db) {
        super(db);
    }
}
