package com.alvavia.fr.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO that maps BoundDeviceInfo to the BOUND_DEVICE_INFO table, keyed by _id. Getter names differ from column names; bindValues and readEntity keep the pairing.
 */
public class BoundDeviceInfoDao extends AbstractDao<BoundDeviceInfo, Long>
{

    /**
     * Properties of entity BoundDeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        public static final Property Id = new Property( 0, Long.class, "Id", true , "_id" );
        public static final Property UserId = new Property( 1, Integer.class, "UserId", false , "BELONG_USER_ID" );
        public static final Property AccessKey = new Property( 2, String.class, "AccessKey", false , "ACCESS_KEY" );
        public static final Property Type = new Property( 3, Integer.class, "Type", false , "TYPE" );
        public static final Property Name = new Property( 4, String.class, "Name", false , "NAME" );
        public static final Property UniqueId = new Property( 5, String.class, "UniqueId", false , "UNIQUE_ID" );
        public static final Property Imei = new Property( 6, String.class, "Imei", false , "IMEI" );
        public static final Property Imsi = new Property( 7, String.class, "Imsi", false , "IMSI" );
        public static final Property Mac = new Property( 8, String.class, "Mac", false , "MAC" );
        public static final Property Language = new Property( 9, String.class, "Language", false , "LANGUAGE" );
        public static final Property Model = new Property( 10, String.class, "Model", false , "MODEL" );
        public static final Property RomInfo = new Property( 11, String.class, "RomInfo", false , "ROM_INFO" );
        public static final Property Os = new Property( 12, String.class, "Os", false , "OS" );
        public static final Property OsVer = new Property( 13, String.class, "OsVer", false , "OS_VER" );
        public static final Property FrOsVer = new Property( 14, String.class, "FrOsVer", false , "FR_OS_VER" );
        public static final Property FrOsVerCode = new Property( 15, String.class, "FrOsVerCode", false , "FR_OS_VER_CODE" );
        public static final Property FirmwareVer = new Property( 16, String.class, "FirmwareVer", false , "FIRMWARE_VER" );
        public static final Property DeviceChannel = new Property( 17, String.class, "DeviceChannel", false , "DEVICE_CHANNEL" );
        public static final Property NetworkName = new Property( 18, String.class, "NetworkName", false , "NETWORK_NAME" );
        public static final Property LanIp = new Property( 19, String.class, "LanIp", false , "LAN_IP" );
        public static final Property LanIpRecTime = new Property( 20, Long.class, "LanIpRecTime", false , "LAN_IP_REC_TIME" );
        public static final Property UnbindToken = new Property( 21, String.class, "UnbindToken", false , "UNBIND_TOKEN" );
        public static final Property WpStatus = new Property( 22, Integer.class, "WpStatus", false , "WP_STATUS" );
        public static final Property ConnectTime = new Property( 23, Long.class, "ConnectTime", false , "CONNECT_TIME" );
    }


    public static final String TABLENAME = "BOUND_DEVICE_INFO";

    public BoundDeviceInfoDao(DaoConfig config)
    {
        super( config );
    }

    public BoundDeviceInfoDao(DaoConfig config, DaoSession daoSession)
    {
        super( config, daoSession );
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL( "CREATE TABLE " + constraint + "\"BOUND_DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"BELONG_USER_ID\" INTEGER," + // 1: UserId
                "\"ACCESS_KEY\" TEXT," + // 2: AccessKey
                "\"TYPE\" INTEGER," + // 3: Type
                "\"NAME\" TEXT," + // 4: Name
                "\"UNIQUE_ID\" TEXT," + // 5: UniqueId
                "\"IMEI\" TEXT," + // 6: Imei
                "\"IMSI\" TEXT," + // 7: Imsi
                "\"MAC\" TEXT," + // 8: Mac
                "\"LANGUAGE\" TEXT," + // 9: Language
                "\"MODEL\" TEXT," + // 10: Model
                "\"ROM_INFO\" TEXT," + // 11: RomInfo
                "\"OS\" TEXT," + // 12: Os
                "\"OS_VER\" TEXT," + // 13: OsVer
                "\"FR_OS_VER\" TEXT," + // 14: FrOsVer
                "\"FR_OS_VER_CODE\" TEXT," + // 15: FrOsVerCode
                "\"FIRMWARE_VER\" TEXT," + // 16: FirmwareVer
                "\"DEVICE_CHANNEL\" TEXT," + // 17: DeviceChannel
                "\"NETWORK_NAME\" TEXT," + // 18: NetworkName
                "\"LAN_IP\" TEXT," + // 19: LanIp
                "\"LAN_IP_REC_TIME\" INTEGER," + // 20: LanIpRecTime
                "\"UNBIND_TOKEN\" TEXT," + // 21: UnbindToken
                "\"WP_STATUS\" INTEGER," + // 22: WpStatus
                "\"CONNECT_TIME\" INTEGER);" ); // 23: ConnectTime
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoundDeviceInfo entity)
    {
        stmt.clearBindings();

        Long Id = entity.getId();
        if( Id != null )
        {
            stmt.bindLong( 1, Id );
        }

        Integer UserId = entity.getUserId();
        if( UserId != null )
        {
            stmt.bindLong( 2, UserId );
        }

        String AccessKey = entity.getAccessKey();
        if( AccessKey != null )
        {
            stmt.bindString( 3, AccessKey );
        }

        Integer Type = entity.getType();
        if( Type != null )
        {
            stmt.bindLong( 4, Type );
        }

        String Name = entity.getName();
        if( Name != null )
        {
            stmt.bindString( 5, Name );
        }

        String UniqueId = entity.getUniqueId();
        if( UniqueId != null )
        {
            stmt.bindString( 6, UniqueId );
        }

        String Imei = entity.getImei();
        if( Imei != null )
        {
            stmt.bindString( 7, Imei );
        }

        String Imsi = entity.getImsi();
        if( Imsi != null )
        {
            stmt.bindString( 8, Imsi );
        }

        String Mac = entity.getMac();
        if( Mac != null )
        {
            stmt.bindString( 9, Mac );
        }

        String Language = entity.getLanguage();
        if( Language != null )
        {
            stmt.bindString( 10, Language );
        }

        String Model = entity.getModel();
        if( Model != null )
        {
            stmt.bindString( 11, Model );
        }

        String RomInfo = entity.getRomInfo();
        if( RomInfo != null )
        {
            stmt.bindString( 12, RomInfo );
        }

        String Os = entity.getOs();
        if( Os != null )
        {
            stmt.bindString( 13, Os );
        }

        String OsVer = entity.getOsVer();
        if( OsVer != null )
        {
            stmt.bindString( 14, OsVer );
        }

        String FrOsVer = entity.getFrOsVer();
        if( FrOsVer != null )
        {
            stmt.bindString( 15, FrOsVer );
        }

        String FrOsVerCode = entity.getFrOsVerCode();
        if( FrOsVerCode != null )
        {
            stmt.bindString( 16, FrOsVerCode );
        }

        String FirmwareVer = entity.getFirmwareVer();
        if( FirmwareVer != null )
        {
            stmt.bindString( 17, FirmwareVer );
        }

        String DeviceChannel = entity.getDeviceChannel();
        if( DeviceChannel != null )
        {
            stmt.bindString( 18, DeviceChannel );
        }

        String NetworkName = entity.getNetworkName();
        if( NetworkName != null )
        {
            stmt.bindString( 19, NetworkName );
        }

        String LanIp = entity.getLanIp();
        if( LanIp != null )
        {
            stmt.bindString( 20, LanIp );
        }

        Long LanIpRecTime = entity.getLanIpRecTime();
        if( LanIpRecTime != null )
        {
            stmt.bindLong( 21, LanIpRecTime );
        }

        String UnbindToken = entity.getUnbindToken();
        if( UnbindToken != null )
        {
            stmt.bindString( 22, UnbindToken );
        }

        Integer WpStatus = entity.getWpStatus();
        if( WpStatus != null )
        {
            stmt.bindLong( 23, WpStatus );
        }

        Long ConnectTime = entity.getConnectTime();
        if( ConnectTime != null )
        {
            stmt.bindLong( 24, ConnectTime );
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 );
    }

    @Override
    public BoundDeviceInfo readEntity(Cursor cursor, int offset)
    {
        BoundDeviceInfo entity = new BoundDeviceInfo( //
                cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ), // Id
                cursor.isNull( offset + 1 ) ? null : cursor.getInt( offset + 1 ), // UserId
                cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ), // AccessKey
                cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ), // Type
                cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ), // Name
                cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ), // UniqueId
                cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ), // Imei
                cursor.isNull( offset + 7 ) ? null : cursor.getString( offset + 7 ), // Imsi
                cursor.isNull( offset + 8 ) ? null : cursor.getString( offset + 8 ), // Mac
                cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ), // Language
                cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ), // Model
                cursor.isNull( offset + 11 ) ? null : cursor.getString( offset + 11 ), // RomInfo
                cursor.isNull( offset + 12 ) ? null : cursor.getString( offset + 12 ), // Os
                cursor.isNull( offset + 13 ) ? null : cursor.getString( offset + 13 ), // OsVer
                cursor.isNull( offset + 14 ) ? null : cursor.getString( offset + 14 ), // FrOsVer
                cursor.isNull( offset + 15 ) ? null : cursor.getString( offset + 15 ), // FrOsVerCode
                cursor.isNull( offset + 16 ) ? null : cursor.getString( offset + 16 ), // FirmwareVer
                cursor.isNull( offset + 17 ) ? null : cursor.getString( offset + 17 ), // DeviceChannel
                cursor.isNull( offset + 18 ) ? null : cursor.getString( offset + 18 ), // NetworkName
                cursor.isNull( offset + 19 ) ? null : cursor.getString( offset + 19 ), // LanIp
                cursor.isNull( offset + 20 ) ? null : cursor.getLong( offset + 20 ), // LanIpRecTime
                cursor.isNull( offset + 21 ) ? null : cursor.getString( offset + 21 ), // UnbindToken
                cursor.isNull( offset + 22 ) ? null : cursor.getInt( offset + 22 ), // WpStatus
                cursor.isNull( offset + 23 ) ? null : cursor.getLong( offset + 23 ) // ConnectTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoundDeviceInfo entity, int offset)
    {
        entity.setId( cursor.isNull( offset + 0 ) ? null : cursor.getLong( offset + 0 ) );
        entity.setUserId( cursor.isNull( offset + 1 ) ? null : cursor.getInt( offset + 1 ) );
        entity.setAccessKey( cursor.isNull( offset + 2 ) ? null : cursor.getString( offset + 2 ) );
        entity.setType( cursor.isNull( offset + 3 ) ? null : cursor.getInt( offset + 3 ) );
        entity.setName( cursor.isNull( offset + 4 ) ? null : cursor.getString( offset + 4 ) );
        entity.setUniqueId( cursor.isNull( offset + 5 ) ? null : cursor.getString( offset + 5 ) );
        entity.setImei( cursor.isNull( offset + 6 ) ? null : cursor.getString( offset + 6 ) );
        entity.setImsi( cursor.isNull( offset + 7 ) ? null : cursor.getString( offset + 7 ) );
        entity.setMac( cursor.isNull( offset + 8 ) ? null : cursor.getString( offset + 8 ) );
        entity.setLanguage( cursor.isNull( offset + 9 ) ? null : cursor.getString( offset + 9 ) );
        entity.setModel( cursor.isNull( offset + 10 ) ? null : cursor.getString( offset + 10 ) );
        entity.setRomInfo( cursor.isNull( offset + 11 ) ? null : cursor.getString( offset + 11 ) );
        entity.setOs( cursor.isNull( offset + 12 ) ? null : cursor.getString( offset + 12 ) );
        entity.setOsVer( cursor.isNull( offset + 13 ) ? null : cursor.getString( offset + 13 ) );
        entity.setFrOsVer( cursor.isNull( offset + 14 ) ? null : cursor.getString( offset + 14 ) );
        entity.setFrOsVerCode( cursor.isNull( offset + 15 ) ? null : cursor.getString( offset + 15 ) );
        entity.setFirmwareVer( cursor.isNull( offset + 16 ) ? null : cursor.getString( offset + 16 ) );
        entity.setDeviceChannel( cursor.isNull( offset + 17 ) ? null : cursor.getString( offset + 17 ) );
        entity.setNetworkName( cursor.isNull( offset + 18 ) ? null : cursor.getString( offset + 18 ) );
        entity.setLanIp( cursor.isNull( offset + 19 ) ? null : cursor.getString( offset + 19 ) );
        entity.setLanIpRecTime( cursor.isNull( offset + 20 ) ? null : cursor.getLong( offset + 20 ) );
        entity.setUnbindToken( cursor.isNull( offset + 21 ) ? null : cursor.getString( offset + 21 ) );
        entity.setWpStatus( cursor.isNull( offset + 22 ) ? null : cursor.getInt( offset + 22 ) );
        entity.setConnectTime( cursor.isNull( offset + 23 ) ? null : cursor.getLong( offset + 23 ) );
    }

    @Override
    protected Long updateKeyAfterInsert(BoundDeviceInfo entity, long rowId)
    {
        entity.setId( rowId );
        return rowId;
    }

    @Override
    public Long getKey(BoundDeviceInfo entity)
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
