/*
 * Builds the database object chain used by the factories. It starts at a Context, which becomes an
 * UpgradeOpenHelper, then a DaoMaster over a writable database, then a DaoSession. Each DAO getter
 * reads its table's DAO from that session. The methods take their inputs as parameters, so callers
 * must follow this order, and the module holds no state.
 */
package com.alvavia.fr.app.cmpts.database;

import android.content.Context;

import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DaoMaster;
import com.alvavia.fr.greendao.DaoSession;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.RtmpServerDao;
import com.alvavia.fr.greendao.TransferDao;
import com.alvavia.fr.greendao.WiFiDao;

public class DatabaseModule {

    /**
     * The helper fixes the database file name and runs the upgrade steps, so every master built
     * from it shares that schema handling.
     */
    DaoMaster.OpenHelper createOpenHelper(Context context) {
        return new UpgradeOpenHelper(context);
    }

    /**
     * Opening the writable database here is when schema creation or upgrade runs, so the first
     * master built pays that cost and may fail if the migration fails.
     */
    DaoMaster createDaoMaster(DaoMaster.OpenHelper openHelper) {
        return new DaoMaster(openHelper.getWritableDatabase());
    }

    /**
     * Every session and its DAOs come from the single master passed in; sessions built from
     * different masters do not share state.
     */
    DaoSession createDaoSession(DaoMaster daoMaster) {
        return daoMaster.newSession();
    }

    /**
     * Each DAO method simply reads the matching DAO from the given session, so DAOs from the same
     * session share it.
     */
    PairedDao providePairedDao(DaoSession daoSession) {
        return daoSession.getPairedDao();
    }

    WiFiDao provideWiFiDao(DaoSession daoSession) {
        return daoSession.getWiFiDao();
    }

    TransferDao provideTransferDao(DaoSession daoSession) {
        return daoSession.getTransferDao();
    }

    LocalActivityDao provideLocalActivityDao(DaoSession daoSession) {
        return daoSession.getLocalActivityDao();
    }

    ChannelDownloadInfoDao provideChannelDownloadInfoDao(DaoSession daoSession) {
        return daoSession.getChannelDownloadInfoDao();
    }

    DownloadStatisticsDao provideDownloadStatisticsDao(DaoSession daoSession) {
        return daoSession.getDownloadStatisticsDao();
    }

    RtmpServerDao provideRtmpServerDao(DaoSession daoSession) {
        return daoSession.getRtmpServerDao();
    }

    ActivityDownloadTaskInfoDao provideActivityDownloadTaskInfoDao(DaoSession daoSession) {
        return daoSession.getActivityDownloadTaskInfoDao();
    }

    BoundDeviceInfoDao provideBoundDeviceInfoDao(DaoSession daoSession) {
        return daoSession.getBoundDeviceInfoDao();
    }
}
