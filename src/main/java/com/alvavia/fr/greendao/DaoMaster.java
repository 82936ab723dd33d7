package com.alvavia.fr.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 16): knows all DAOs and creates their tables. UpgradeOpenHelper
 * brings an older fr.db up to this version.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LocalActivityDao.createTable(db, ifNotExists);
        PairedDao.createTable(db, ifNotExists);
        RtmpServerDao.createTable(db, ifNotExists);
        WiFiDao.createTable(db, ifNotExists);
        TransferDao.createTable(db, ifNotExists);
        ChannelDownloadInfoDao.createTable(db, ifNotExists);
        DownloadStatisticsDao.createTable(db, ifNotExists);
        ActivityDownloadTaskInfoDao.createTable(db, ifNotExists);
        BoundDeviceInfoDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalActivityDao.class);
        registerDaoClass(PairedDao.class);
        registerDaoClass(RtmpServerDao.class);
        registerDaoClass(WiFiDao.class);
        registerDaoClass(TransferDao.class);
        registerDaoClass(ChannelDownloadInfoDao.class);
        registerDaoClass(DownloadStatisticsDao.class);
        registerDaoClass(ActivityDownloadTaskInfoDao.class);
        registerDaoClass(BoundDeviceInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
