/*
 * Opens the app's database file and brings older schemas forward to the current one. On upgrade, a
 * switch on the stored version starts at the first step that version still lacks and falls through
 * every later step. Those steps create missing tables and add columns to the tables built by
 * earlier steps. The table builders use raw SQL whose column names must match what the DAOs read.
 */
package com.alvavia.fr.app.cmpts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.greendao.DaoMaster;

public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context) {
        // The name fr.db fixes the file that holds every table here; a null cursor factory means
        // Android's default cursors are used.
        super(context, "fr.db", null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // Cases fall through so every step from the old version onward is applied
        switch (oldVersion){
            // Example: for oldVersion 13 the switch enters at case 13, adds RTMP_KEY, creates
            // ACTIVITY_DOWNLOAD_TASK_INFO and BOUND_DEVICE_INFO, then reaches break.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // 创建新表
                createLocalActivityTable(db, true);
            case 6:
                // These column additions must come after the table creation above, since for
                // versions 1 to 5 the table only exists once that step has run.
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "CACHE_PATH", "TEXT", "");
            case 7:
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "SHOW_AMIN", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "RETRY_TIME", "INTEGER", 0);
            case 8:
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "MINI_VIDEO_GENERATED", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "FILE_SIZE", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "LOW_QUALITY_VIDEO_FILE_SIZE", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "LOW_QUALITY_VIDEO_CACHE_PATH", "TEXT", "");
            case 9:
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "VIDEO_WIDTH", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "VIDEO_HEIGHT", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "USER_ID", "TEXT", "");
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "USER_NAME", "TEXT", "");

                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "LIVE_TYPE", "INTEGER", 0);
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "LIVE_USER_ID", "TEXT", "");
                BaseFunc.addColumn(db, "LOCAL_ACTIVITY", "LIVE_USER_NAME", "TEXT", "");
            case 10:
                // Every table-creating step from here on uses IF NOT EXISTS, so a table that is
                // already there is kept with its current columns.
                createChannelDownloadInfoTable(db);
            case 11:
                createDownloadStatisticsTable(db);
            case 12:
                // The table is created without RTMP_KEY; the next case adds that column, so these
                // two steps must stay in this order.
                createRtmpServerTable(db);
            case 13:
                BaseFunc.addColumn(db, "RTMP_SERVER", "RTMP_KEY", "TEXT", "");
            case 14:
                createActivityDownloadTaskInfoTable(db);
            case 15:
                createBoundDeviceInfoTable(db);
                // The last step ends the switch; a new schema version needs its own case placed
                // before this break.
                break;
        }
    }

    /**
     * Holds bound device records; the _id column uses AUTOINCREMENT, so SQLite does not reuse ids
     * of deleted rows.
     */
    private void createBoundDeviceInfoTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BOUND_DEVICE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BELONG_USER_ID\" INTEGER," +
                "\"ACCESS_KEY\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"UNIQUE_ID\" TEXT," +
                "\"IMEI\" TEXT," +
                "\"IMSI\" TEXT," +
                "\"MAC\" TEXT," +
                "\"LANGUAGE\" TEXT," +
                "\"MODEL\" TEXT," +
                "\"ROM_INFO\" TEXT," +
                "\"OS\" TEXT," +
                "\"OS_VER\" TEXT," +
                "\"FR_OS_VER\" TEXT," +
                "\"FR_OS_VER_CODE\" TEXT," +
                "\"FIRMWARE_VER\" TEXT," +
                "\"DEVICE_CHANNEL\" TEXT," +
                "\"NETWORK_NAME\" TEXT," +
                "\"LAN_IP\" TEXT," +
                "\"LAN_IP_REC_TIME\" INTEGER," +
                "\"UNBIND_TOKEN\" TEXT," +
                "\"WP_STATUS\" INTEGER," +
                "\"CONNECT_TIME\" INTEGER);");
    }

    /**
     * Creates the table for per-block download progress; IF NOT EXISTS leaves an existing table
     * untouched.
     */
    private static void createActivityDownloadTaskInfoTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"ACTIVITY_DOWNLOAD_TASK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TASK_ID\" INTEGER," +
                "\"REMOTE_FILE_PATH\" TEXT," +
                "\"START_POSITION\" INTEGER," +
                "\"BLOCK_SIZE\" INTEGER," +
                "\"DOWNLOADED_SIZE\" INTEGER," +
                "\"DEST_URI\" TEXT," +
                "\"IS_ONLY_BLOCK\" INTEGER," +
                "\"DB_TAG\" TEXT);");
    }

    /**
     * Created without the RTMP_KEY column, which the upgrade adds in a later step.
     */
    private void createRtmpServerTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"RTMP_SERVER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RTMP_TITLE\" TEXT," +
                "\"RTMP_URL\" TEXT," +
                "\"ADDED_TIME\" INTEGER," +
                "\"BELONG_USER_ID\" INTEGER);");
    }

    /**
     * Creates the statistics table; running it again on an existing table does nothing because of
     * IF NOT EXISTS.
     */
    private void createDownloadStatisticsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"DOWNLOAD_STATISTICS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DEVICE_FIRMWARE_VERSION\" TEXT," +
                "\"DEVICE_REVISION\" TEXT," +
                "\"DL_SPEED\" INTEGER," +
                "\"DL_SUCCESS\" INTEGER," +
                "\"DL_TIME\" INTEGER," +
                "\"DL_TYPE\" INTEGER," +
                "\"FILE_SIZE\" INTEGER," +
                "\"FILE_TYPE\" INTEGER," +
                "\"NOTES\" TEXT," +
                "\"POSTED\" INTEGER);");
    }

    /**
     * Public and static so it can be called without a helper instance; with ifNotExists false, the
     * CREATE fails with an SQLite error if the table already exists.
     */
    public static void createLocalActivityTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in the clause keeps it separate from the quoted table name that
        // follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the other tables, the key is ACTIVITY_ID and not an autoincrement _id, so callers
        // must supply each row's id.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_ACTIVITY\" (" +
                "\"ACTIVITY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ACTIVITY_ID 设备标记活动的id
                "\"ACTIVITY_TYPE\" INTEGER," + // 1: ACTIVITY_TYPE 活动类型
                "\"START_TIME\" INTEGER," + // 2: START_TIME 开始时间
                "\"DURATION\" INTEGER," + // 3: DURATION 持续时间
                "\"THUMB_IMAGE\" TEXT," + // 4: THUMB_IMAGE 缩略图
                "\"TITLE\" TEXT," + // 5: TITLE 标题
                "\"PREVIEW_URL\" TEXT," + // 6: PREVIEW_URL 视频URL
                "\"LOCATION\" TEXT," + // 7: LOCATION 位置
                "\"IS_FAVORITE\" INTEGER," + // 8:  IS_FAVORITE  是否收藏过
                "\"THUMB_PREFIX\" TEXT," + // 9:  THUMB_PREFIX 缩略图前缀
                "\"DB_TAG\" TEXT," + // 10: DB_TAG 索引编号
                "\"TCP_THUMB_IMAGE_CACHE\" TEXT," + // 11: TCP_THUMB_IMAGE_CACHE TCP服务器获取的缩略图
                "\"BLUE_TOOTH_THUMB_IMAGE_CACHE\" TEXT);"); // 12: BLUE_TOOTH_THUMB_IMAGE_CACHE 蓝牙服务器获取的缩略图
    }

    /**
     * Public and static like createLocalActivityTable; always uses IF NOT EXISTS, so calling it
     * twice is harmless.
     */
    public static void createChannelDownloadInfoTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"CHANNEL_DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TASK_ID\" INTEGER," + // 1: TASK_ID 产生的任务ID
                "\"OFFSET\" INTEGER," + // 2: OFFSET 下载偏移
                "\"LOW_QUALITY_OFFSET\" INTEGER," + // 3: LOW_QUALITY_OFFSET 下载偏移
                "\"DB_TAG\" TEXT);");
    }
}
