package com.alvavia.fr.greendao;

/**
 * A paired camera, as stored in PAIRED. The accessor names are not the column names: PairedDao pairs them (getName is REAL_ADDRESS, getIcon ACCESS_KEY, and so on).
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
    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /** Column REAL_ADDRESS. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Column TYPE. */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /** Column NAME. */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Column SHA1. */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /** Column ACCESS_KEY. */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Column LAST_IP. */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Column LAST_PORT. */
    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /** Column LAST_TCP_PORT. */
    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /** Column LAST_TCP_TEXT_PORT. */
    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /** Column LAST_NETWORK. */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
