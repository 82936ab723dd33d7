package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps DownloadStatistics to the DOWNLOAD_STATISTICS table, keyed by _id.
 */
public class DownloadStatisticsDao extends AbstractDao<DownloadStatistics, Long>
{

    /**
     * Properties of entity DownloadStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property id = new Property( 0, Long.class, "id", true , "_id" );
        public static final Property deviceFirmwareVersion = new Property( 1, String.class, "deviceFirmwareVersion", false , "DEVICE_FIRMWARE_VERSION" );
        public static final Property deviceRevision = new Property( 2, String.class, "deviceRevision", false , "DEVICE_REVISION" );
        public static final Property dlTime = new Property( 3, Integer.class, "dlTime", false , "DL_TIME" );
        public static final Property dlSuccess = new Property( 4, Integer.class, "dlSuccess", false , "DL_SUCCESS" );
        public static final Property dlSpeed = new Property( 5, Integer.class, "dlSpeed", false , "DL_SPEED" );
        public static final Property dlType = new Property( 6, Integer.class, "dlType", false , "DL_TYPE" );
        public static final Property fileSize = new Property( 7, Integer.class, "fileSize", false , "FILE_SIZE" );
        public static final Property fileType = new Property( 8, Integer.class, "fileType", false , "FILE_TYPE" );
        public static final Property notes = new Property( 9, String.class, "notes", false , "NOTES" );
        public static final Property posted = new Property( 10, Boolean.class, "posted", false , "POSTED" );
    }


    public static final String TABLENAME = "DOWNLOAD_STATISTICS";

    public DownloadStatisticsDao(DaoConfig config)
    {
        super( config );
    }

    public DownloadStatisticsDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"DOWNLOAD_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_FIRMWARE_VERSION\" TEXT," + // 1: deviceFirmwareVersion
                "\"DEVICE_REVISION\" TEXT," + // 2: deviceRevision
                "\"DL_TIME\" INTEGER," + // 3: dlTime
                "\"DL_SUCCESS\" INTEGER," + // 4: dlSuccess
                "\"DL_SPEED\" INTEGER," + // 5: dlSpeed
                "\"DL_TYPE\" INTEGER," + // 6: dlType
                "\"FILE_SIZE\" INTEGER," + // 7: fileSize
                "\"FILE_TYPE\" INTEGER," + // 8: fileType
                "\"NOTES\" TEXT," + // 9: notes
                "\"POSTED\" INTEGER);" ); // 10: posted
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadStatistics entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if( id != null )
        {
            stmt.bindLong( 1, id );
        }

        String deviceFirmwareVersion = entity.getDeviceFirmwareVersion();
        if( deviceFirmwareVersion != null )
        {
            stmt.bindString( 2, deviceFirmwareVersion );
        }

        String deviceRevision = entity.getDeviceRevision();
        if( deviceRevision != null )
        {
            stmt.bindString( 3, deviceRevision );
        }

        Integer dlTime = entity.getDlTime();
        if( dlTime != null )
        {
            stmt.bindLong( 4, dlTime );
        }

        Integer dlSuccess = entity.getDlSuccess();
        if( dlSuccess != null )
        {
            stmt.bindLong( 5, dlSuccess );
        }

        Integer dlSpeed = entity.getDlSpeed();
        if( dlSpeed != null )
        {
            stmt.bindLong( 6, dlSpeed );
        }

        Integer dlType = entity.getDlType();
        if( dlType != null )
        {
            stmt.bindLong( 7, dlType );
        }

        Integer fileSize = entity.getFileSize();
        if( fileSize != null )
        {
            stmt.bindLong( 8, fileSize );
        }

        Integer fileType = entity.getFileType();
        if( fileType != null )
        {
            stmt.bindLong( 9, fileType );
        }

        String notes = entity.getNotes();
        if( notes != null )
        {
            stmt.bindString( 10, notes );
        }

        Boolean posted = entity.getPosted();
        if( posted != null )
        {
            stmt.bindLong( 11, posted ? 1L : 0L );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public DownloadStatistics readEntity(Cursor cursor, int offset)
    {
        DownloadStatistics entity = new DownloadStatistics( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ), // deviceFirmwareVersion
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ), // deviceRevision
                cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ), // dlTime
                cursor.isNull( offset + 4 ) ? null : cursor.getInt( offset + 4 ), // dlSuccess
                cursor.isNull( offset + 5 ) ? null : cursor.getInt( offset + 5 ), // dlSpeed
                cursor.isNull( offset + 6 ) ? null : cursor.getInt( offset + 6 ), // dlType
                cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ), // fileSize
                cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ), // fileType
                cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ), // notes
                cursor.isNull( offset + 10 ) ? null : cursor.getShort( offset + 10 ) != 0 // posted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadStatistics entity, int offset)
    {
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setDeviceFirmwareVersion( cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ) );
        entity.setDeviceRevision( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
        entity.setDlTime( cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ) );
        entity.setDlSuccess( cursor.isNull( offset + 4 ) ? null : cursor.getInt( offset + 4 ) );
        entity.setDlSpeed( cursor.isNull( offset + 5 ) ? null : cursor.getInt( offset + 5 ) );
        entity.setDlType( cursor.isNull( offset + 6 ) ? null : cursor.getInt( offset + 6 ) );
        entity.setFileSize( cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ) );
        entity.setFileType( cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ) );
        entity.setNotes( cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ) );
        entity.setPosted( cursor.isNull( offset + 10 ) ? null : cursor.getShort( offset + 10 ) != 0 );
    }

    @Override
    protected Long updateKeyAfterInsert(DownloadStatistics entity, long rowId)
    {
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(DownloadStatistics entity)
    {
        if( entity != null )
        {
            return entity.getId();
        }
        else
        {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
