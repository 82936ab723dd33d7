/*
 * Translates RtmpServer objects to and from rows of the six-column RTMP_SERVER table for
 * greenDAO's AbstractDao. Properties ordinal n is bound at statement index n+1 and read from
 * cursor column offset+n. The _id key is a nullable Long declared AUTOINCREMENT, so a null id lets
 * SQLite assign a number higher than any the table has used, and updateKeyAfterInsert stores that
 * number back on the entity.
 */
package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps RtmpServer to the RTMP_SERVER table. The key _id is read and written through
 * getId and setId.
 */
public class RtmpServerDao extends AbstractDao<RtmpServer, Long>
{

    /**
     * Properties of entity RtmpServer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {

        /**
         * The key is a nullable Long on the _id column. A null id at insert time leaves the number
         * to SQLite.
         */
        public static final Property Id = new Property( 0, Long.class, "id", true , "_id" );
        public static final Property RtmpTitle = new Property( 1, String.class, "rtmp_title", false , "RTMP_TITLE" );
        public static final Property RtmpUrl = new Property( 2, String.class, "rtmp_url", false , "RTMP_URL" );
        public static final Property RtmpKey = new Property( 3, String.class, "rtmp_key", false , "RTMP_KEY" );
        public static final Property AddedTime = new Property( 4, Long.class, "added_time", false , "ADDED_TIME" );
        public static final Property BelongUserId = new Property( 5, Integer.class, "belong_user_id", false , "BELONG_USER_ID" );
    }


    public static final String TABLENAME = "RTMP_SERVER";

    public RtmpServerDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any id the table has used
        // before, so the ids of deleted rows are not handed out again.
        db.execSQL( "CREATE TABLE " + constraint + "\"RTMP_SERVER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RTMP_TITLE\" TEXT," + // 1: rtmp_title
                "\"RTMP_URL\" TEXT," + // 2: rtmp_url
                "\"RTMP_KEY\" TEXT," + // 3: rtmp_key
                "\"ADDED_TIME\" INTEGER," + // 4: added_time
                "\"BELONG_USER_ID\" INTEGER);" ); // 5: belong_user_id
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RtmpServer entity)
    {
        // Clearing first keeps values left from an earlier use of the statement out of the
        // parameters skipped below.
        stmt.clearBindings();

        Long id = entity.getId();
        if( id != null )
        {
            // A null id is left unbound so that SQLite numbers the row. For example, if ids 1 to 5
            // were used and row 5 was deleted, the next insert still gets 6.
            stmt.bindLong( 1, id );
        }

        String rtmp_title = entity.getRtmpTitle();
        if( rtmp_title != null )
        {
            stmt.bindString( 2, rtmp_title );
        }

        String rtmp_url = entity.getRtmpUrl();
        if( rtmp_url != null )
        {
            stmt.bindString( 3, rtmp_url );
        }

        String rtmp_key = entity.getRtmpKey();
        if( rtmp_key != null )
        {
            stmt.bindString( 4, rtmp_key );
        }

        Long added_time = entity.getAddedTime();
        if( added_time != null )
        {
            stmt.bindLong( 5, added_time );
        }

        Integer belong_user_id = entity.getBelongUserId();
        if( belong_user_id != null )
        {
            stmt.bindLong( 6, belong_user_id );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // Returns null rather than 0 when the key column is NULL, which matches the nullable Long
        // key.
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public RtmpServer readEntity(Cursor cursor, int offset)
    {
        // The constructor arguments follow column ordinals 0 to 5, and each column is checked with
        // isNull first so that an SQL NULL becomes null.
        RtmpServer entity = new RtmpServer( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ), // rtmp_title
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ), // rtmp_url
                cursor.isNull( offset + 3 ) ? null : cursor.getString( offset + 3 ), // rtmp_key
                cursor.isNull( offset + 4 ) ? null : cursor.getLong( offset + 4 ), // added_time
                cursor.isNull( offset + 5 ) ? null : cursor.getInt( offset + 5 ) // belong_user_id
        );
        return entity;
    }

    @Override
    protected Long updateKeyAfterInsert(RtmpServer entity, long rowId)
    {
        // Copies the id that SQLite assigned back onto the entity. An entity inserted with a null
        // id then holds a number such as 6, and later updates and deletes can find its row.
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(RtmpServer entity)
    {
        // A null entity, or an entity that has not been inserted and has no id set, gives a null
        // key.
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
    public void readEntity(Cursor cursor, RtmpServer entity, int offset)
    {
        // Overwrites every field of the given instance from the row at offset, including the id,
        // and sets a field to null wherever its column is NULL.
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setRtmpTitle( cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ) );
        entity.setRtmpUrl( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
        entity.setRtmpKey( cursor.isNull( offset + 3 ) ? null : cursor.getString( offset + 3 ) );
        entity.setAddedTime( cursor.isNull( offset + 4 ) ? null : cursor.getLong( offset + 4 ) );
        entity.setBelongUserId( cursor.isNull( offset + 5 ) ? null : cursor.getInt( offset + 5 ) );
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        // Returning true marks RtmpServer as writable through its setters, so the base class can
        // store assigned ids back into instances.
        return true;
    }
}
