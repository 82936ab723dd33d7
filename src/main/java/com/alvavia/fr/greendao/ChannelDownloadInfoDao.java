package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps ChannelDownloadInfo to the CHANNEL_DOWNLOAD_INFO table, keyed by _id.
 */
public class ChannelDownloadInfoDao extends AbstractDao<ChannelDownloadInfo, Long>
{

    /**
     * Properties of entity ChannelDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property id = new Property( 0, Long.class, "id", true , "_id" );
        public static final Property taskId = new Property( 1, long.class, "taskId", false , "TASK_ID" );
        public static final Property offset = new Property( 2, long.class, "offset", false , "OFFSET" );
        public static final Property lowQualityOffset = new Property( 3, long.class, "lowQualityOffset", false , "LOW_QUALITY_OFFSET" );
        public static final Property dbTag = new Property( 4, String.class, "dbTag", false , "DB_TAG" );
    }


    public static final String TABLENAME = "CHANNEL_DOWNLOAD_INFO";

    public ChannelDownloadInfoDao(DaoConfig config)
    {
        super( config );
    }

    public ChannelDownloadInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"CHANNEL_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER," + // 1: taskId
                "\"OFFSET\" INTEGER," + // 2: offset
                "\"LOW_QUALITY_OFFSET\" INTEGER," + // 3: lowQualityOffset
                "\"DB_TAG\" TEXT);" ); // 4: dbTag
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChannelDownloadInfo entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if( id != null )
        {
            stmt.bindLong( 1, id );
        }

        stmt.bindLong( 2, entity.getTaskId() );

        stmt.bindLong( 3, entity.getOffset() );

        stmt.bindLong( 4, entity.getLowQualityOffset() );

        String dbTag = entity.getDbTag();
        if( dbTag != null )
        {
            stmt.bindString( 5, dbTag );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public ChannelDownloadInfo readEntity(Cursor cursor, int offset)
    {
        ChannelDownloadInfo entity = new ChannelDownloadInfo( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.getLong( offset + 1 ), // taskId
                cursor.getLong( offset + 2 ), // offset
                cursor.getLong( offset + 3 ), // lowQualityOffset
                cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) // dbTag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelDownloadInfo entity, int offset)
    {
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setTaskId( cursor.getLong( offset + 1 ) );
        entity.setOffset( cursor.getLong( offset + 2 ) );
        entity.setLowQualityOffset( cursor.getLong( offset + 3 ) );
        entity.setDbTag( cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) );
    }

    @Override
    protected Long updateKeyAfterInsert(ChannelDownloadInfo entity, long rowId)
    {
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(ChannelDownloadInfo entity)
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
