package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps FileRecord to the TRANSFER table, keyed by _id. Getters are named after their columns; bindValues and readEntity keep the pairing.
 */
public class TransferDao extends AbstractDao<FileRecord, Long>
{

    /**
     * Properties of entity FileRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property key = new Property( 0, Long.class, "key", true , "_id" );
        public static final Property url = new Property( 1, String.class, "url", false , "URL" );
        public static final Property srcPath = new Property( 2, String.class, "srcPath", false , "SRC_PATH" );
        public static final Property type = new Property( 3, Integer.class, "type", false , "TYPE" );
        public static final Property device = new Property( 4, String.class, "device", false , "DEVICE" );
        public static final Property dstPath = new Property( 5, String.class, "dstPath", false , "DST_PATH" );
        public static final Property cmd = new Property( 6, Integer.class, "cmd", false , "CMD" );
        public static final Property error = new Property( 7, Integer.class, "error", false , "ERROR" );
        public static final Property status = new Property( 8, Integer.class, "status", false , "STATUS" );
        public static final Property size = new Property( 9, Long.class, "size", false , "SIZE" );
        public static final Property progress = new Property( 10, Long.class, "progress", false , "PROGRESS" );
    }


    public static final String TABLENAME = "TRANSFER";

    public TransferDao(DaoConfig config)
    {
        super( config );
    }

    public TransferDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"TRANSFER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"URL\" TEXT," + // 1: url
                "\"SRC_PATH\" TEXT," + // 2: srcPath
                "\"TYPE\" INTEGER," + // 3: type
                "\"DEVICE\" TEXT," + // 4: device
                "\"DST_PATH\" TEXT," + // 5: dstPath
                "\"CMD\" INTEGER," + // 6: cmd
                "\"ERROR\" INTEGER," + // 7: error
                "\"STATUS\" INTEGER," + // 8: status
                "\"SIZE\" INTEGER," + // 9: size
                "\"PROGRESS\" INTEGER);" ); // 10: progress
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileRecord entity)
    {
        stmt.clearBindings();

        Long key = entity.getKey();
        if( key != null )
        {
            stmt.bindLong( 1, key );
        }

        String url = entity.getUrl();
        if( url != null )
        {
            stmt.bindString( 2, url );
        }

        String srcPath = entity.getSrcPath();
        if( srcPath != null )
        {
            stmt.bindString( 3, srcPath );
        }

        Integer type = entity.getType();
        if( type != null )
        {
            stmt.bindLong( 4, type );
        }

        String device = entity.getDevice();
        if( device != null )
        {
            stmt.bindString( 5, device );
        }

        String dstPath = entity.getDstPath();
        if( dstPath != null )
        {
            stmt.bindString( 6, dstPath );
        }

        Integer cmd = entity.getCmd();
        if( cmd != null )
        {
            stmt.bindLong( 7, cmd );
        }

        Integer error = entity.getError();
        if( error != null )
        {
            stmt.bindLong( 8, error );
        }

        Integer status = entity.getStatus();
        if( status != null )
        {
            stmt.bindLong( 9, status );
        }

        Long size = entity.getSize();
        if( size != null )
        {
            stmt.bindLong( 10, size );
        }

        Long progress = entity.getProgress();
        if( progress != null )
        {
            stmt.bindLong( 11, progress );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public FileRecord readEntity(Cursor cursor, int offset)
    {
        FileRecord entity = new FileRecord( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // key
                cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ), // url
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ), // srcPath
                cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ), // type
                cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ), // device
                cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ), // dstPath
                cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ), // status
                cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ), // error
                cursor.isNull( offset + 6 ) ? null : cursor.getInt( offset + 6 ), // cmd
                cursor.isNull( offset + 9 ) ? null : cursor.getLong( offset + 9 ), // size
                cursor.isNull( offset + 10 ) ? null : cursor.getLong( offset + 10 ) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileRecord entity, int offset)
    {
        entity.setKey( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setUrl( cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ) );
        entity.setSrcPath( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
        entity.setType( cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ) );
        entity.setDevice( cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) );
        entity.setDstPath( cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ) );
        entity.setCmd( cursor.isNull( offset + 6 ) ? null : cursor.getInt( offset + 6 ) );
        entity.setError( cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ) );
        entity.setStatus( cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ) );
        entity.setSize( cursor.isNull( offset + 9 ) ? null : cursor.getLong( offset + 9 ) );
        entity.setProgress( cursor.isNull( offset + 10 ) ? null : cursor.getLong( offset + 10 ) );
    }

    @Override
    protected Long updateKeyAfterInsert(FileRecord entity, long rowId)
    {
        entity.setKey( rowId );
        return rowId;
    }

    @Override
    public Long getKey(FileRecord entity)
    {
        if( entity != null )
        {
            return entity.getKey();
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
