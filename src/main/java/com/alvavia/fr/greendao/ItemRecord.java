package com.alvavia.fr.greendao;

/**
 * A paired camera, as stored in PAIRED. The accessors are named for their columns; the fields keep the names under which DevicePreference stores the last paired camera as JSON.
 */
public class ItemRecord {

    private Long key;
    private String name;
    private Integer count;
    private String description;
    private String color;
    private String icon;
    private String thumbnail;
    private Integer position;
    private Integer width;
    private Integer height;
    private String extra;

    public ItemRecord() {
    }

    public ItemRecord(Long key, String name, Integer count, String description, String color, String icon, String thumbnail, Integer position, Integer width, Integer height, String extra) {
        this.key = key;
        this.name = name;
        this.count = count;
        this.description = description;
        this.color = color;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.position = position;
        this.width = width;
        this.height = height;
        this.extra = extra;
    }

    /** Column _id. */
    public Long getId() {
        return key;
    }

    public void setId(Long key) {
        this.key = key;
    }

    /** Column REAL_ADDRESS. */
    public String getRealAddress() {
        return name;
    }

    public void setRealAddress(String name) {
        this.name = name;
    }

    /** Column TYPE. */
    public Integer getType() {
        return count;
    }

    public void setType(Integer count) {
        this.count = count;
    }

    /** Column NAME. */
    public String getName() {
        return description;
    }

    public void setName(String description) {
        this.description = description;
    }

    /** Column SHA1. */
    public String getSha1() {
        return color;
    }

    public void setSha1(String color) {
        this.color = color;
    }

    /** Column ACCESS_KEY. */
    public String getAccessKey() {
        return icon;
    }

    public void setAccessKey(String icon) {
        this.icon = icon;
    }

    /** Column LAST_IP. */
    public String getLastIp() {
        return thumbnail;
    }

    public void setLastIp(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Column LAST_PORT. */
    public Integer getLastPort() {
        return position;
    }

    public void setLastPort(Integer position) {
        this.position = position;
    }

    /** Column LAST_TCP_PORT. */
    public Integer getLastTcpPort() {
        return width;
    }

    public void setLastTcpPort(Integer width) {
        this.width = width;
    }

    /** Column LAST_TCP_TEXT_PORT. */
    public Integer getLastTcpTextPort() {
        return height;
    }

    public void setLastTcpTextPort(Integer height) {
        this.height = height;
    }

    /** Column LAST_NETWORK. */
    public String getLastNetwork() {
        return extra;
    }

    public void setLastNetwork(String extra) {
        this.extra = extra;
    }
}
