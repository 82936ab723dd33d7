package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps WiFi to the WI_FI table, keyed by _id.
 */
public class WiFiDao extends AbstractDao<WiFi, Long>
{

    /**
     * Properties of entity WiFi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property id = new Property( 0, Long.class, "id", true , "_id" );
        public static final Property ssid = new Property( 1, String.class, "ssid", false , "SSID" );
        public static final Property password = new Property( 2, String.class, "password", false , "PASSWORD" );
    }


    public static final String TABLENAME = "WI_FI";

    public WiFiDao(DaoConfig config)
    {
        super( config );
    }

    public WiFiDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"WI_FI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"PASSWORD\" TEXT);" ); // 2: password
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WiFi entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if( id != null )
        {
            stmt.bindLong( 1, id );
        }

        String ssid = entity.getSsid();
        if( ssid != null )
        {
            stmt.bindString( 2, ssid );
        }

        String password = entity.getPassword();
        if( password != null )
        {
            stmt.bindString( 3, password );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public WiFi readEntity(Cursor cursor, int offset)
    {
        WiFi entity = new WiFi( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ), // ssid
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) // password
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WiFi entity, int offset)
    {
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setSsid( cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ) );
        entity.setPassword( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
    }

    @Override
    protected Long updateKeyAfterInsert(WiFi entity, long rowId)
    {
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(WiFi entity)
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
