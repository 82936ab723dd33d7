/*
 * Translates LocalActivity objects to and from rows of a 27-column SQLite table for greenDAO's
 * AbstractDao, which decides when each method here is called. Properties fixes each column's
 * ordinal, and that ordinal ties the file together: createTable lays the columns out in ordinal
 * order, bindValues binds ordinal n at statement index n+1, and both readEntity forms read ordinal
 * n from cursor column offset+n. The key ACTIVITY_ID comes from the caller and is bound on every
 * insert, and updateKeyAfterInsert writes the row id back into the entity. A null field is left
 * unbound, and the three Boolean fields are stored as 0 or 1.
 */
package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps LocalActivity to the LOCAL_ACTIVITY table, keyed by ACTIVITY_ID.
 */
public class LocalActivityDao extends AbstractDao<LocalActivity, Long>
{

    /**
     * Properties of entity LocalActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {

        /**
         * Ordinal 0 is the only primary-key property. Its type is primitive long, which matches
         * the NOT NULL key column and the unconditional bind in bindValues. Each property's
         * ordinal must equal its position in createTable and in readEntity, because every bind
         * index and cursor column is derived from it.
         */
        public static final Property ActivityId = new Property( 0, long.class, "activityId", true , "ACTIVITY_ID" );
        public static final Property ActivityType = new Property( 1, Integer.class, "activityType", false , "ACTIVITY_TYPE" );
        public static final Property StartTime = new Property( 2, Long.class, "startTime", false , "START_TIME" );
        public static final Property Duration = new Property( 3, Integer.class, "duration", false , "DURATION" );
        public static final Property ThumbImage = new Property( 4, String.class, "thumbImage", false , "THUMB_IMAGE" );
        public static final Property Title = new Property( 5, String.class, "title", false , "TITLE" );
        public static final Property PreviewUrl = new Property( 6, String.class, "previewUrl", false , "PREVIEW_URL" );
        public static final Property Location = new Property( 7, String.class, "location", false , "LOCATION" );
        public static final Property IsFavorite = new Property( 8, Boolean.class, "isFavorite", false , "IS_FAVORITE" );
        public static final Property ThumbPrefix = new Property( 9, String.class, "thumbPrefix", false , "THUMB_PREFIX" );
        public static final Property DbTag = new Property( 10, String.class, "dbTag", false , "DB_TAG" );
        public static final Property TcpThumbImageCache = new Property( 11, String.class, "TcpThumbImageCache", false , "TCP_THUMB_IMAGE_CACHE" );
        public static final Property BlueToothThumbImageCache = new Property( 12, String.class, "BlueToothThumbImageCache", false , "BLUE_TOOTH_THUMB_IMAGE_CACHE" );
        public static final Property CachePath = new Property( 13, String.class, "cachePath", false , "CACHE_PATH" );
        public static final Property ShowAmin = new Property( 14, Boolean.class, "showAmin", false , "SHOW_AMIN" );
        public static final Property RetryTime = new Property( 15, Integer.class, "retryTime", false , "RETRY_TIME" );
        public static final Property MiniVideoGenerated = new Property( 16, Boolean.class, "miniVideoGenerated", false , "MINI_VIDEO_GENERATED" );
        public static final Property FileSize = new Property( 17, Long.class, "fileSize", false , "FILE_SIZE" );
        public static final Property LowQualityVideoFileSize = new Property( 18, Long.class, "lowQualityVideoFileSize", false , "LOW_QUALITY_VIDEO_FILE_SIZE" );
        public static final Property LowQualityVideoCachePath = new Property( 19, String.class, "lowQualityVideoCachePath", false , "LOW_QUALITY_VIDEO_CACHE_PATH" );
        public static final Property VideoWidth = new Property( 20, Integer.class, "videoWidth", false , "VIDEO_WIDTH" );
        public static final Property VideoHeight = new Property( 21, Integer.class, "videoHeight", false , "VIDEO_HEIGHT" );
        public static final Property UserId = new Property( 22, String.class, "user_id", false , "USER_ID" );
        public static final Property UserName = new Property( 23, String.class, "user_name", false , "USER_NAME" );
        public static final Property LiveType = new Property( 24, Integer.class, "liveType", false , "LIVE_TYPE" );
        public static final Property LiveUserId = new Property( 25, String.class, "live_user_id", false , "LIVE_USER_ID" );
        /**
         * Ordinal 26 is the last property, so a row has 27 columns and bindValues uses statement
         * indexes 1 to 27.
         */
        public static final Property LiveUserName = new Property( 26, String.class, "live_user_name", false , "LIVE_USER_NAME" );
    }


    /**
     * This is the same table name that createTable writes into its SQL, so code that refers to the
     * table can use this constant instead of repeating the literal.
     */
    public static final String TABLENAME = "LOCAL_ACTIVITY";

    public LocalActivityDao(DaoConfig config, DaoSession daoSession)
    {
        // config carries the table and column metadata that the base class builds its statements
        // from, and the session is handed to the base class unchanged.
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring ACTIVITY_ID as INTEGER PRIMARY KEY makes it the table's rowid, so the id the
        // caller binds becomes the row id. Every other column accepts NULL, and NULL is how a null
        // entity field is stored.
        db.execSQL( "CREATE TABLE " + constraint + "\"LOCAL_ACTIVITY\" (" + //
                "\"ACTIVITY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: activityId
                "\"ACTIVITY_TYPE\" INTEGER," + // 1: activityType
                "\"START_TIME\" INTEGER," + // 2: startTime
                "\"DURATION\" INTEGER," + // 3: duration
                "\"THUMB_IMAGE\" TEXT," + // 4: thumbImage
                "\"TITLE\" TEXT," + // 5: title
                "\"PREVIEW_URL\" TEXT," + // 6: previewUrl
                "\"LOCATION\" TEXT," + // 7: location
                "\"IS_FAVORITE\" INTEGER," + // 8: isFavorite
                "\"THUMB_PREFIX\" TEXT," + // 9: thumbPrefix
                "\"DB_TAG\" TEXT," + // 10: dbTag
                "\"TCP_THUMB_IMAGE_CACHE\" TEXT," + // 11: TcpThumbImageCache
                "\"BLUE_TOOTH_THUMB_IMAGE_CACHE\" TEXT," + // 12: BlueToothThumbImageCache
                "\"CACHE_PATH\" TEXT," + // 13: cachePath
                "\"SHOW_AMIN\" INTEGER," + // 14: showAmin
                "\"RETRY_TIME\" INTEGER," + // 15: retryTime
                "\"MINI_VIDEO_GENERATED\" INTEGER," + // 16: miniVideoGenerated
                "\"FILE_SIZE\" INTEGER," + // 17: fileSize
                "\"LOW_QUALITY_VIDEO_FILE_SIZE\" INTEGER," + // 18: lowQualityVideoFileSize
                "\"LOW_QUALITY_VIDEO_CACHE_PATH\" TEXT," + // 19: lowQualityVideoCachePath
                "\"VIDEO_WIDTH\" INTEGER," + // 20: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER," + // 21: videoHeight
                "\"USER_ID\" TEXT," + // 22: user_id
                "\"USER_NAME\" TEXT," + // 23: user_name
                "\"LIVE_TYPE\" INTEGER," + // 24: liveType
                "\"LIVE_USER_ID\" TEXT," + // 25: live_user_id
                "\"LIVE_USER_NAME\" TEXT);" ); // 26: live_user_name
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalActivity entity)
    {
        // Every parameter is reset to NULL first. Null fields below are skipped rather than bound,
        // so if the statement had been bound for an earlier entity, leaving the old bindings in
        // place would write that entity's values into this row.
        stmt.clearBindings();

        // The key is bound with no null check. Statement index 1 holds ordinal 0, and every later
        // index is its ordinal plus one.
        stmt.bindLong( 1, entity.getActivityId() );

        // Each nullable field follows the same pattern: it is bound only when non-null, and
        // otherwise the cleared slot stays NULL. For example, a null activityType leaves index 2
        // NULL, and readEntity later returns null for it.
        Integer activityType = entity.getActivityType();
        if( activityType != null )
        {
            stmt.bindLong( 2, activityType );
        }

        Long startTime = entity.getStartTime();
        if( startTime != null )
        {
            stmt.bindLong( 3, startTime );
        }

        Integer duration = entity.getDuration();
        if( duration != null )
        {
            stmt.bindLong( 4, duration );
        }

        String thumbImage = entity.getThumbImage();
        if( thumbImage != null )
        {
            stmt.bindString( 5, thumbImage );
        }

        String title = entity.getTitle();
        if( title != null )
        {
            stmt.bindString( 6, title );
        }

        String previewUrl = entity.getPreviewUrl();
        if( previewUrl != null )
        {
            stmt.bindString( 7, previewUrl );
        }

        String location = entity.getLocation();
        if( location != null )
        {
            stmt.bindString( 8, location );
        }

        // Boolean fields are written as integers: true binds 1 and false binds 0 at index 9. A
        // null value is left NULL, so all three states survive a round trip through the database.
        Boolean isFavorite = entity.isFavorite();
        if( isFavorite != null )
        {
            stmt.bindLong( 9, isFavorite ? 1L : 0L );
        }

        String thumbPrefix = entity.getThumbPrefix();
        if( thumbPrefix != null )
        {
            stmt.bindString( 10, thumbPrefix );
        }

        String dbTag = entity.getDbTag();
        if( dbTag != null )
        {
            stmt.bindString( 11, dbTag );
        }

        String TcpThumbImageCache = entity.getTcpThumbImageCache();
        if( TcpThumbImageCache != null )
        {
            stmt.bindString( 12, TcpThumbImageCache );
        }

        String BlueToothThumbImageCache = entity.getBlueToothThumbImageCache();
        if( BlueToothThumbImageCache != null )
        {
            stmt.bindString( 13, BlueToothThumbImageCache );
        }

        String cachePath = entity.getCachePath();
        if( cachePath != null )
        {
            stmt.bindString( 14, cachePath );
        }

        Boolean showAmin = entity.isShowAmin();
        if( showAmin != null )
        {
            stmt.bindLong( 15, showAmin ? 1L : 0L );
        }

        Integer retryTime = entity.getRetryTime();
        if( retryTime != null )
        {
            stmt.bindLong( 16, retryTime );
        }

        Boolean miniVideoGenerated = entity.isMiniVideoGenerated();
        if( miniVideoGenerated != null )
        {
            stmt.bindLong( 17, miniVideoGenerated ? 1L : 0L );
        }

        Long fileSize = entity.getFileSize();
        if( fileSize != null )
        {
            stmt.bindLong( 18, fileSize );
        }

        Long lowQualityVideoFileSize = entity.getLowQualityVideoFileSize();
        if( lowQualityVideoFileSize != null )
        {
            stmt.bindLong( 19, lowQualityVideoFileSize );
        }

        String lowQualityVideoCachePath = entity.getLowQualityVideoCachePath();
        if( lowQualityVideoCachePath != null )
        {
            stmt.bindString( 20, lowQualityVideoCachePath );
        }

        Integer videoWidth = entity.getVideoWidth();
        if( videoWidth != null )
        {
            stmt.bindLong( 21, videoWidth );
        }

        Integer videoHeight = entity.getVideoHeight();
        if( videoHeight != null )
        {
            stmt.bindLong( 22, videoHeight );
        }

        // The order of the bind calls does not matter by itself; what matters is that each index
        // equals the column position. For example, user_id is ordinal 22, so it goes to index 23.
        String user_id = entity.getUserId();
        if( user_id != null )
        {
            stmt.bindString( 23, user_id );
        }

        String user_name = entity.getUserName();
        if( user_name != null )
        {
            stmt.bindString( 24, user_name );
        }

        Integer liveType = entity.getLiveType();
        if( liveType != null )
        {
            stmt.bindLong( 25, liveType );
        }

        String live_user_id = entity.getLiveUserId();
        if( live_user_id != null )
        {
            stmt.bindString( 26, live_user_id );
        }

        String live_user_name = entity.getLiveUserName();
        if( live_user_name != null )
        {
            // Index 27 is the last parameter: ordinal 26 plus one, matching the 27 columns created
            // by createTable.
            stmt.bindString( 27, live_user_name );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // offset is the cursor column where this entity's columns start, so the key is at offset +
        // 0. It is read with no null check because the key column is declared NOT NULL.
        return cursor.getLong( offset + 0 );
    }

    @Override
    public LocalActivity readEntity(Cursor cursor, int offset)
    {
        // A new entity is built through the constructor, whose parameter order must follow the
        // column ordinals. Each nullable column is checked with isNull first, because getInt or
        // getLong on a NULL column could yield 0 instead of null.
        LocalActivity entity = new LocalActivity( //
                cursor.getLong( offset + 0 ), // activityId
                cursor.isNull( offset + 1 ) ? null : cursor.getInt( offset + 1 ), // activityType
                cursor.isNull( offset + 2 ) ? null : cursor.getLong( offset + 2 ), // startTime
                cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ), // duration
                cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ), // thumbImage
                cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ), // title
                cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ), // previewUrl
                cursor.isNull( offset + 7 ) ? null : cursor.getString( offset + 7 ), // location
                cursor.isNull( offset + 8 ) ? null : cursor.getShort( offset + 8 ) != 0, // isFavorite
                cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ), // thumbPrefix
                cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ), // dbTag
                cursor.isNull( offset + 11 ) ? null : cursor.getString( offset + 11 ), // TcpThumbImageCache
                cursor.isNull( offset + 12 ) ? null : cursor.getString( offset + 12 ), // BlueToothThumbImageCache
                cursor.isNull( offset + 13 ) ? null : cursor.getString( offset + 13 ), // cachePath
                cursor.isNull( offset + 14 ) ? null : cursor.getShort( offset + 14 ) != 0, // showAmin
                cursor.isNull( offset + 15 ) ? null : cursor.getInt( offset + 15 ), // retryTime
                cursor.isNull( offset + 16 ) ? null : cursor.getShort( offset + 16 ) != 0, // miniVideoGenerated
                cursor.isNull( offset + 17 ) ? null : cursor.getLong( offset + 17 ), // fileSize
                cursor.isNull( offset + 18 ) ? null : cursor.getLong( offset + 18 ), // lowQualityVideoFileSize
                cursor.isNull( offset + 19 ) ? null : cursor.getString( offset + 19 ), // lowQualityVideoCachePath
                cursor.isNull( offset + 20 ) ? null : cursor.getInt( offset + 20 ), // videoWidth
                cursor.isNull( offset + 21 ) ? null : cursor.getInt( offset + 21 ), // videoHeight
                cursor.isNull( offset + 22 ) ? null : cursor.getString( offset + 22 ), // user_id
                cursor.isNull( offset + 23 ) ? null : cursor.getString( offset + 23 ), // user_name
                cursor.isNull( offset + 24 ) ? null : cursor.getInt( offset + 24 ), // liveType
                cursor.isNull( offset + 25 ) ? null : cursor.getString( offset + 25 ), // live_user_id
                cursor.isNull( offset + 26 ) ? null : cursor.getString( offset + 26 ) // live_user_name
        );
        return entity;
    }

    @Override
    protected Long updateKeyAfterInsert(LocalActivity entity, long rowId)
    {
        // Because ACTIVITY_ID aliases rowid, the row id returned by the insert equals the key. For
        // example, inserting with getActivityId() == 42 gives rowId 42. Writing it back keeps the
        // entity matched to its row.
        entity.setActivityId( rowId );
        // The base class takes the returned value as the entity's key after the insert.
        return rowId;
    }

    @Override
    public Long getKey(LocalActivity entity)
    {
        // A null entity gives a null key instead of throwing; otherwise the entity's stored
        // activity id is returned.
        if( entity != null )
        {
            return entity.getActivityId();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, LocalActivity entity, int offset)
    {
        // Refreshes an existing instance in place from the row at offset. It uses the same columns
        // and null handling as the constructing readEntity, so when a column is added both methods
        // must change together with bindValues and createTable.
        entity.setActivityId( cursor.getLong( offset + 0 ) );
        entity.setActivityType( cursor.isNull( offset + 1 ) ? null : cursor.getInt( offset + 1 ) );
        entity.setStartTime( cursor.isNull( offset + 2 ) ? null : cursor.getLong( offset + 2 ) );
        entity.setDuration( cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ) );
        entity.setThumbImage( cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) );
        entity.setTitle( cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ) );
        entity.setPreviewUrl( cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ) );
        entity.setLocation( cursor.isNull( offset + 7 ) ? null : cursor.getString( offset + 7 ) );
        // The boolean columns are decoded the same way as in the constructing readEntity: non-zero
        // gives true, 0 gives false, and NULL gives null.
        entity.setFavorite( cursor.isNull( offset + 8 ) ? null : cursor.getShort( offset + 8 ) != 0 );
        entity.setThumbPrefix( cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ) );
        entity.setDbTag( cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ) );
        entity.setTcpThumbImageCache( cursor.isNull( offset + 11 ) ? null : cursor.getString( offset + 11 ) );
        entity.setBlueToothThumbImageCache( cursor.isNull( offset + 12 ) ? null : cursor.getString( offset + 12 ) );
        entity.setCachePath( cursor.isNull( offset + 13 ) ? null : cursor.getString( offset + 13 ) );
        entity.setShowAmin( cursor.isNull( offset + 14 ) ? null : cursor.getShort( offset + 14 ) != 0 );
        entity.setRetryTime( cursor.isNull( offset + 15 ) ? null : cursor.getInt( offset + 15 ) );
        entity.setMiniVideoGenerated( cursor.isNull( offset + 16 ) ? null : cursor.getShort( offset + 16 ) != 0 );
        entity.setFileSize( cursor.isNull( offset + 17 ) ? null : cursor.getLong( offset + 17 ) );
        entity.setLowQualityVideoFileSize( cursor.isNull( offset + 18 ) ? null : cursor.getLong( offset + 18 ) );
        entity.setLowQualityVideoCachePath( cursor.isNull( offset + 19 ) ? null : cursor.getString( offset + 19 ) );
        entity.setVideoWidth( cursor.isNull( offset + 20 ) ? null : cursor.getInt( offset + 20 ) );
        entity.setVideoHeight( cursor.isNull( offset + 21 ) ? null : cursor.getInt( offset + 21 ) );
        entity.setUserId( cursor.isNull( offset + 22 ) ? null : cursor.getString( offset + 22 ) );
        entity.setUserName( cursor.isNull( offset + 23 ) ? null : cursor.getString( offset + 23 ) );
        entity.setLiveType( cursor.isNull( offset + 24 ) ? null : cursor.getInt( offset + 24 ) );
        entity.setLiveUserId( cursor.isNull( offset + 25 ) ? null : cursor.getString( offset + 25 ) );
        entity.setLiveUserName( cursor.isNull( offset + 26 ) ? null : cursor.getString( offset + 26 ) );
    }

    /**
     * Returning true marks the entity as writable through its setters. This lets the base class
     * store assigned keys back into instances, as updateKeyAfterInsert does.
     */
    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
