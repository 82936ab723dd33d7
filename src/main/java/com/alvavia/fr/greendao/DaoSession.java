package com.alvavia.fr.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One DAO of each kind, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localActivityDaoConfig;
    private final DaoConfig pairedDaoConfig;
    private final DaoConfig rtmpServerDaoConfig;
    private final DaoConfig wiFiDaoConfig;
    private final DaoConfig transferDaoConfig;
    private final DaoConfig channelDownloadInfoDaoConfig;
    private final DaoConfig downloadStatisticsDaoConfig;
    private final DaoConfig activityDownloadTaskInfoDaoConfig;
    private final DaoConfig boundDeviceInfoDaoConfig;

    private final LocalActivityDao localActivityDao;
    private final PairedDao pairedDao;
    private final RtmpServerDao rtmpServerDao;
    private final WiFiDao wiFiDao;
    private final TransferDao transferDao;
    private final ChannelDownloadInfoDao channelDownloadInfoDao;
    private final DownloadStatisticsDao downloadStatisticsDao;
    private final ActivityDownloadTaskInfoDao activityDownloadTaskInfoDao;
    private final BoundDeviceInfoDao boundDeviceInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        localActivityDaoConfig = daoConfigMap.get(LocalActivityDao.class).clone();
        localActivityDaoConfig.initIdentityScope(type);

        pairedDaoConfig = daoConfigMap.get(PairedDao.class).clone();
        pairedDaoConfig.initIdentityScope(type);

        rtmpServerDaoConfig = daoConfigMap.get(RtmpServerDao.class).clone();
        rtmpServerDaoConfig.initIdentityScope(type);

        wiFiDaoConfig = daoConfigMap.get(WiFiDao.class).clone();
        wiFiDaoConfig.initIdentityScope(type);

        transferDaoConfig = daoConfigMap.get(TransferDao.class).clone();
        transferDaoConfig.initIdentityScope(type);

        channelDownloadInfoDaoConfig = daoConfigMap.get(ChannelDownloadInfoDao.class).clone();
        channelDownloadInfoDaoConfig.initIdentityScope(type);

        downloadStatisticsDaoConfig = daoConfigMap.get(DownloadStatisticsDao.class).clone();
        downloadStatisticsDaoConfig.initIdentityScope(type);

        activityDownloadTaskInfoDaoConfig = daoConfigMap.get(ActivityDownloadTaskInfoDao.class).clone();
        activityDownloadTaskInfoDaoConfig.initIdentityScope(type);

        boundDeviceInfoDaoConfig = daoConfigMap.get(BoundDeviceInfoDao.class).clone();
        boundDeviceInfoDaoConfig.initIdentityScope(type);

        localActivityDao = new LocalActivityDao(localActivityDaoConfig, this);
        pairedDao = new PairedDao(pairedDaoConfig, this);
        rtmpServerDao = new RtmpServerDao(rtmpServerDaoConfig, this);
        wiFiDao = new WiFiDao(wiFiDaoConfig, this);
        transferDao = new TransferDao(transferDaoConfig, this);
        channelDownloadInfoDao = new ChannelDownloadInfoDao(channelDownloadInfoDaoConfig, this);
        downloadStatisticsDao = new DownloadStatisticsDao(downloadStatisticsDaoConfig, this);
        activityDownloadTaskInfoDao = new ActivityDownloadTaskInfoDao(activityDownloadTaskInfoDaoConfig, this);
        boundDeviceInfoDao = new BoundDeviceInfoDao(boundDeviceInfoDaoConfig, this);

        registerDao(LocalActivity.class, localActivityDao);
        registerDao(ItemRecord.class, pairedDao);
        registerDao(RtmpServer.class, rtmpServerDao);
        registerDao(WiFi.class, wiFiDao);
        registerDao(FileRecord.class, transferDao);
        registerDao(ChannelDownloadInfo.class, channelDownloadInfoDao);
        registerDao(DownloadStatistics.class, downloadStatisticsDao);
        registerDao(ActivityDownloadTaskInfo.class, activityDownloadTaskInfoDao);
        registerDao(BoundDeviceInfo.class, boundDeviceInfoDao);
    }

    public void clear() {
        localActivityDaoConfig.getIdentityScope().clear();
        pairedDaoConfig.getIdentityScope().clear();
        rtmpServerDaoConfig.getIdentityScope().clear();
        wiFiDaoConfig.getIdentityScope().clear();
        transferDaoConfig.getIdentityScope().clear();
        channelDownloadInfoDaoConfig.getIdentityScope().clear();
        downloadStatisticsDaoConfig.getIdentityScope().clear();
        activityDownloadTaskInfoDaoConfig.getIdentityScope().clear();
        boundDeviceInfoDaoConfig.getIdentityScope().clear();
    }

    public LocalActivityDao getLocalActivityDao() {
        return localActivityDao;
    }

    public PairedDao getPairedDao() {
        return pairedDao;
    }

    public RtmpServerDao getRtmpServerDao() {
        return rtmpServerDao;
    }

    public WiFiDao getWiFiDao() {
        return wiFiDao;
    }

    public TransferDao getTransferDao() {
        return transferDao;
    }

    public ChannelDownloadInfoDao getChannelDownloadInfoDao() {
        return channelDownloadInfoDao;
    }

    public DownloadStatisticsDao getDownloadStatisticsDao() {
        return downloadStatisticsDao;
    }

    public ActivityDownloadTaskInfoDao getActivityDownloadTaskInfoDao() {
        return activityDownloadTaskInfoDao;
    }

    public BoundDeviceInfoDao getBoundDeviceInfoDao() {
        return boundDeviceInfoDao;
    }
}
