package com.lornenex.app.lib.device.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * The greenDAO session that this package's DAOs (FolderInfoDao, FilePageInfoDao, FWVersionInfoDao) take;
 * greenDAO's generator writes it, the tree lacks it. Written from their calls: only the type.
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db) {
        super(db);
    }
}
