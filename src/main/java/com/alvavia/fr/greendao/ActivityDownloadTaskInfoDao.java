package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps ActivityDownloadTaskInfo to the ACTIVITY_DOWNLOAD_TASK_INFO table, keyed by _id.
 */
public class ActivityDownloadTaskInfoDao extends AbstractDao<ActivityDownloadTaskInfo, Long>
{

    /**
     * Properties of entity ActivityDownloadTaskInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property id = new Property( 0, Long.class, "id", true , "_id" );
        public static final Property taskId = new Property( 1, Long.class, "taskId", false , "TASK_ID" );
        public static final Property remoteFilePath = new Property( 2, String.class, "remoteFilePath", false , "REMOTE_FILE_PATH" );
        public static final Property startPosition = new Property( 3, Long.class, "startPosition", false , "START_POSITION" );
        public static final Property blockSize = new Property( 4, Long.class, "blockSize", false , "BLOCK_SIZE" );
        public static final Property downloadedSize = new Property( 5, Long.class, "downloadedSize", false , "DOWNLOADED_SIZE" );
        public static final Property destUri = new Property( 6, String.class, "destUri", false , "DEST_URI" );
        public static final Property isOnlyBlock = new Property( 7, Boolean.class, "isOnlyBlock", false , "IS_ONLY_BLOCK" );
        public static final Property dbTag = new Property( 8, String.class, "dbTag", false , "DB_TAG" );
    }


    public static final String TABLENAME = "ACTIVITY_DOWNLOAD_TASK_INFO";

    public ActivityDownloadTaskInfoDao(DaoConfig config)
    {
        super( config );
    }

    public ActivityDownloadTaskInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"ACTIVITY_DOWNLOAD_TASK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER," + // 1: taskId
                "\"REMOTE_FILE_PATH\" TEXT," + // 2: remoteFilePath
                "\"START_POSITION\" INTEGER," + // 3: startPosition
                "\"BLOCK_SIZE\" INTEGER," + // 4: blockSize
                "\"DOWNLOADED_SIZE\" INTEGER," + // 5: downloadedSize
                "\"DEST_URI\" TEXT," + // 6: destUri
                "\"IS_ONLY_BLOCK\" INTEGER," + // 7: isOnlyBlock
                "\"DB_TAG\" TEXT);" ); // 8: dbTag
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActivityDownloadTaskInfo entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if( id != null )
        {
            stmt.bindLong( 1, id );
        }

        Long taskId = entity.getTaskId();
        if( taskId != null )
        {
            stmt.bindLong( 2, taskId );
        }

        String remoteFilePath = entity.getRemoteFilePath();
        if( remoteFilePath != null )
        {
            stmt.bindString( 3, remoteFilePath );
        }

        Long startPosition = entity.getStartPosition();
        if( startPosition != null )
        {
            stmt.bindLong( 4, startPosition );
        }

        Long blockSize = entity.getBlockSize();
        if( blockSize != null )
        {
            stmt.bindLong( 5, blockSize );
        }

        Long downloadedSize = entity.getDownloadedSize();
        if( downloadedSize != null )
        {
            stmt.bindLong( 6, downloadedSize );
        }

        String destUri = entity.getDestUri();
        if( destUri != null )
        {
            stmt.bindString( 7, destUri );
        }

        Boolean isOnlyBlock = entity.getOnlyBlock();
        if( isOnlyBlock != null )
        {
            stmt.bindLong( 8, isOnlyBlock ? 1L : 0L );
        }

        String dbTag = entity.getDbTag();
        if( dbTag != null )
        {
            stmt.bindString( 9, dbTag );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public ActivityDownloadTaskInfo readEntity(Cursor cursor, int offset)
    {
        ActivityDownloadTaskInfo entity = new ActivityDownloadTaskInfo( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.isNull( offset + 1 ) ? null : cursor.getLong( offset + 1 ), // taskId
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ), // remoteFilePath
                cursor.isNull( offset + 3 ) ? null : cursor.getLong( offset + 3 ), // startPosition
                cursor.isNull( offset + 4 ) ? null : cursor.getLong( offset + 4 ), // blockSize
                cursor.isNull( offset + 5 ) ? null : cursor.getLong( offset + 5 ), // downloadedSize
                cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ), // destUri
                cursor.isNull( offset + 7 ) ? null : cursor.getShort( offset + 7 ) != 0, // isOnlyBlock
                cursor.isNull( offset + 8 ) ? null : cursor.getString( offset + 8 ) // dbTag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityDownloadTaskInfo entity, int offset)
    {
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setTaskId( cursor.isNull( offset + 1 ) ? null : cursor.getLong( offset + 1 ) );
        entity.setRemoteFilePath( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
        entity.setStartPosition( cursor.isNull( offset + 3 ) ? null : cursor.getLong( offset + 3 ) );
        entity.setBlockSize( cursor.isNull( offset + 4 ) ? null : cursor.getLong( offset + 4 ) );
        entity.setDownloadedSize( cursor.isNull( offset + 5 ) ? null : cursor.getLong( offset + 5 ) );
        entity.setDestUri( cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ) );
        entity.setOnlyBlock( cursor.isNull( offset + 7 ) ? null : cursor.getShort( offset + 7 ) != 0 );
        entity.setDbTag( cursor.isNull( offset + 8 ) ? null : cursor.getString( offset + 8 ) );
    }

    @Override
    protected Long updateKeyAfterInsert(ActivityDownloadTaskInfo entity, long rowId)
    {
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(ActivityDownloadTaskInfo entity)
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
