/*
 * Translates ItemRecord objects to and from rows of the 11-column PAIRED table for greenDAO's
 * AbstractDao. The column ordinals in Properties tie together createTable, bindValues (which binds
 * ordinal n at index n+1) and both readEntity forms (which read ordinal n from cursor column
 * offset+n). The _id key is a nullable Long: when it is null it is left unbound, SQLite picks the
 * row id, and updateKeyAfterInsert copies that id back onto the entity. REAL_ADDRESS is UNIQUE, so
 * inserting a second row with the same non-null address fails.
 */
package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps ItemRecord to the PAIRED table, keyed by _id. Getters are named after their
 * columns: getRealAddress feeds REAL_ADDRESS, getSha1 feeds SHA1, getAccessKey feeds ACCESS_KEY.
 * bindValues and readEntity must keep the same pairing.
 */
public class PairedDao extends AbstractDao<ItemRecord, Long>
{

    /**
     * Properties of entity ItemRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {

        /**
         * The key is a nullable Long on the _id column. A null id at insert time leaves the choice
         * of row id to SQLite.
         */
        public static final Property Id = new Property( 0, Long.class, "id", true , "_id" );
        /**
         * This is the column that createTable declares UNIQUE.
         */
        public static final Property RealAddress = new Property( 1, String.class, "real_address", false , "REAL_ADDRESS" );
        public static final Property Type = new Property( 2, Integer.class, "type", false , "TYPE" );
        public static final Property Name = new Property( 3, String.class, "name", false , "NAME" );
        public static final Property Sha1 = new Property( 4, String.class, "sha1", false , "SHA1" );
        public static final Property AccessKey = new Property( 5, String.class, "access_key", false , "ACCESS_KEY" );
        public static final Property LastIp = new Property( 6, String.class, "last_ip", false , "LAST_IP" );
        public static final Property LastPort = new Property( 7, Integer.class, "last_port", false , "LAST_PORT" );
        public static final Property LastTcpPort = new Property( 8, Integer.class, "last_tcp_port", false , "LAST_TCP_PORT" );
        public static final Property LastTcpTextPort = new Property( 9, Integer.class, "last_tcp_text_port", false , "LAST_TCP_TEXT_PORT" );
        public static final Property LastNetwork = new Property( 10, String.class, "last_network", false , "LAST_NETWORK" );
    }


    public static final String TABLENAME = "PAIRED";

    public PairedDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, it is the rowid, so an unbound id gets a row id
        // chosen by SQLite. The UNIQUE constraint rejects a second row with the same REAL_ADDRESS,
        // while any number of rows may leave it NULL.
        db.execSQL( "CREATE TABLE " + constraint + "\"PAIRED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REAL_ADDRESS\" TEXT UNIQUE ," + // 1: real_address
                "\"TYPE\" INTEGER," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"SHA1\" TEXT," + // 4: sha1
                "\"ACCESS_KEY\" TEXT," + // 5: access_key
                "\"LAST_IP\" TEXT," + // 6: last_ip
                "\"LAST_PORT\" INTEGER," + // 7: last_port
                "\"LAST_TCP_PORT\" INTEGER," + // 8: last_tcp_port
                "\"LAST_TCP_TEXT_PORT\" INTEGER," + // 9: last_tcp_text_port
                "\"LAST_NETWORK\" TEXT);" ); // 10: last_network
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ItemRecord entity)
    {
        // Clearing first keeps values from an earlier use of the statement out of the parameters
        // that are skipped below.
        stmt.clearBindings();

        // A null id is left unbound, so the _id parameter is NULL and SQLite assigns the row id.
        // An id that is set, for example 7, is written as row 7.
        Long id = entity.getId();
        if( id != null )
        {
            stmt.bindLong( 1, id );
        }

        // A null address is skipped and stored as NULL, which the UNIQUE column accepts for any
        // number of rows.
        String real_address = entity.getRealAddress();
        if( real_address != null )
        {
            stmt.bindString( 2, real_address );
        }

        Integer type = entity.getType();
        if( type != null )
        {
            stmt.bindLong( 3, type );
        }

        String name = entity.getName();
        if( name != null )
        {
            stmt.bindString( 4, name );
        }

        String sha1 = entity.getSha1();
        if( sha1 != null )
        {
            stmt.bindString( 5, sha1 );
        }

        String access_key = entity.getAccessKey();
        if( access_key != null )
        {
            stmt.bindString( 6, access_key );
        }

        String last_ip = entity.getLastIp();
        if( last_ip != null )
        {
            stmt.bindString( 7, last_ip );
        }

        // Port fields are bound as longs; for example, last_port is ordinal 7, so port 8080 is
        // bound at index 8.
        Integer last_port = entity.getLastPort();
        if( last_port != null )
        {
            stmt.bindLong( 8, last_port );
        }

        Integer last_tcp_port = entity.getLastTcpPort();
        if( last_tcp_port != null )
        {
            stmt.bindLong( 9, last_tcp_port );
        }

        Integer last_tcp_text_port = entity.getLastTcpTextPort();
        if( last_tcp_text_port != null )
        {
            stmt.bindLong( 10, last_tcp_text_port );
        }

        String last_network = entity.getLastNetwork();
        if( last_network != null )
        {
            stmt.bindString( 11, last_network );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // Returns null rather than a number when the key column is NULL, which matches the
        // nullable Long key.
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public ItemRecord readEntity(Cursor cursor, int offset)
    {
        // The constructor arguments follow column ordinals 0 to 10. isNull is checked first on
        // each column so that an SQL NULL becomes null instead of a default number.
        ItemRecord entity = new ItemRecord( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // id
                cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ), // real_address
                cursor.isNull( offset + 2 ) ? null : cursor.getInt( offset + 2 ), // type
                cursor.isNull( offset + 3 ) ? null : cursor.getString( offset + 3 ), // name
                cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ), // sha1
                cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ), // access_key
                cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ), // last_ip
                cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ), // last_port
                cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ), // last_tcp_port
                cursor.isNull( offset + 9 ) ? null : cursor.getInt( offset + 9 ), // last_tcp_text_port
                cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ) // last_network
        );
        return entity;
    }

    @Override
    protected Long updateKeyAfterInsert(ItemRecord entity, long rowId)
    {
        // Storing the assigned row id through setId lets later updates and deletes of this entity
        // find its row.
        entity.setId( rowId );
        // The base class takes the returned value as the entity's key after the insert.
        return rowId;
    }

    @Override
    public Long getKey(ItemRecord entity)
    {
        // A null entity yields a null key. An entity whose id was never set also yields null here,
        // because getId returns a nullable Long.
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
    public void readEntity(Cursor cursor, ItemRecord entity, int offset)
    {
        // Overwrites every field of the given instance from the row at offset, including the id,
        // and sets a field to null wherever its column is NULL.
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setRealAddress( cursor.isNull( offset + 1 ) ? null : cursor.getString( offset + 1 ) );
        entity.setType( cursor.isNull( offset + 2 ) ? null : cursor.getInt( offset + 2 ) );
        entity.setName( cursor.isNull( offset + 3 ) ? null : cursor.getString( offset + 3 ) );
        entity.setSha1( cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) );
        entity.setAccessKey( cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ) );
        entity.setLastIp( cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ) );
        entity.setLastPort( cursor.isNull( offset + 7 ) ? null : cursor.getInt( offset + 7 ) );
        entity.setLastTcpPort( cursor.isNull( offset + 8 ) ? null : cursor.getInt( offset + 8 ) );
        entity.setLastTcpTextPort( cursor.isNull( offset + 9 ) ? null : cursor.getInt( offset + 9 ) );
        entity.setLastNetwork( cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ) );
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        // Returning true marks ItemRecord as writable through its setters, so the base class can
        // store assigned ids back into instances.
        return true;
    }
}
