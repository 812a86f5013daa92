/*
 * Maps one row of the Room table "services" and also serves as a Serializable model object. Each
 * stored field carries both @ColumnInfo and @ColumnName with the same constant, so Room's mapping
 * and any runtime lookup through ColumnName resolve to one column name. Most flags are boxed
 * Booleans that start at false on new objects, but a null can still be stored, so isBlocked() and
 * isActive() turn null into false and true. The @Ignore field isFoundInDiscoverItems is never
 * persisted and holds only in-memory state.
 */
package com.sysabex.data.discover;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = ServiceEntity.TABLE_NAME)
public class ServiceEntity implements Serializable {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the key; a nonzero id matching an
     * existing row is overwritten by the DAO's REPLACE inserts.
     */
    @ColumnInfo(name = ServiceEntity.COLUMN_ID)
    @PrimaryKey(autoGenerate = true)
    @ColumnName(name = ServiceEntity.COLUMN_ID)
    public long id;

    /**
     * Read and written through getServiceWarmWelcomeLastMsgTime and
     * setServiceWarmWelcomeLastMsgTime, whose names differ from the field's.
     */
    @ColumnInfo(name = ServiceEntity.WARM_WELCOME_LAST_MSG_TIME)
    @ColumnName(name = ServiceEntity.WARM_WELCOME_LAST_MSG_TIME)
    public long warmWelcomeLastMsgTime;

    /**
     * Boxed so the column is nullable; the false default applies only to objects built in code,
     * not to a row that already stores null.
     */
    @ColumnInfo(name = ServiceEntity.ALLOWED_BUZZ)
    @ColumnName(name = ServiceEntity.ALLOWED_BUZZ)
    public Boolean allowedbuzz = false;

    @ColumnInfo(name = ServiceEntity.CONTENT_URL)
    @ColumnName(name = ServiceEntity.CONTENT_URL)
    public String contenturl;

    @ColumnInfo(name = ServiceEntity.DEFMSG)
    @ColumnName(name = ServiceEntity.DEFMSG)
    public String defmsg;

    @ColumnInfo(name = ServiceEntity.DEMO_ACCOUNT)
    @ColumnName(name = ServiceEntity.DEMO_ACCOUNT)
    public Boolean demoaccount =false;

    @ColumnInfo(name = ServiceEntity.DESC)
    @ColumnName(name = ServiceEntity.DESC)
    public String desc;

    @ColumnInfo(name = ServiceEntity.ICON)
    @ColumnName(name = ServiceEntity.ICON)
    public String icon;

    /**
     * Primitive long, so it stores 0 rather than null when never set.
     */
    @ColumnInfo(name = ServiceEntity.MUTE)
    @ColumnName(name = ServiceEntity.MUTE)
    public long mute;

    @ColumnInfo(name = ServiceEntity.NAME)
    @ColumnName(name = ServiceEntity.NAME)
    public String name;

    /**
     * Unlike the other flags it has no default, so it stays null until set or loaded.
     */
    @ColumnInfo(name = ServiceEntity.PERMISSION)
    @ColumnName(name = ServiceEntity.PERMISSION)
    public Boolean permission;

    @ColumnInfo(name = ServiceEntity.PERMISSION_TEXT)
    @ColumnName(name = ServiceEntity.PERMISSION_TEXT)
    public String permissiontext;

    @ColumnInfo(name = ServiceEntity.REGISTERED)
    @ColumnName(name = ServiceEntity.REGISTERED)
    public Boolean registered = false;

    @ColumnInfo(name = ServiceEntity.VISIBLE)
    @ColumnName(name = ServiceEntity.VISIBLE)
    public Boolean visible = false;

    @ColumnInfo(name = ServiceEntity.SEARCHABLE)
    @ColumnName(name = ServiceEntity.SEARCHABLE)
    public Boolean searchable = false;

    /**
     * Null until set or loaded from a non-null column.
     */
    @ColumnInfo(name = ServiceEntity.VERSION)
    @ColumnName(name = ServiceEntity.VERSION)
    public Integer version;

    @ColumnInfo(name = ServiceEntity.SERVICE_IMAGE)
    @ColumnName(name = ServiceEntity.SERVICE_IMAGE)
    public String serviceimage;

    @ColumnInfo(name = ServiceEntity.TREND_SERVICE_IMAGE)
    @ColumnName(name = ServiceEntity.TREND_SERVICE_IMAGE)
    public String trendserviceimage;

    @ColumnInfo(name = ServiceEntity.SUBSCRIPTION)
    @ColumnName(name = ServiceEntity.SUBSCRIPTION)
    public Boolean subscription = false;

    @ColumnInfo(name = ServiceEntity.SERVICE_JID)
    @ColumnName(name = ServiceEntity.SERVICE_JID)
    public String servicejid;

    @ColumnInfo(name = ServiceEntity.WARMWELCOME)
    @ColumnName(name = ServiceEntity.WARMWELCOME)
    public Boolean warmwelcome =false;

    /**
     * Not stored, so every entity loaded from the database starts with false here until code calls
     * setFoundInDiscoverItems.
     */
    @Ignore
    public boolean isFoundInDiscoverItems;

    /**
     * No default, so a new object or a row with a null value reads null here; callers should use
     * isBlocked() to get false instead.
     */
    @ColumnInfo(name = ServiceEntity.IS_BLOCKED)
    @ColumnName(name = ServiceEntity.IS_BLOCKED)
    public Boolean isBlocked;

    /**
     * Defaults to true, the same value isActive() substitutes for null.
     */
    @ColumnInfo(name = ServiceEntity.IS_ACTIVE)
    @ColumnName(name = ServiceEntity.IS_ACTIVE)
    public Boolean isActive = true;

    public Boolean getAllowedbuzz() {
        return allowedbuzz;
    }

    public long getServiceWarmWelcomeLastMsgTime() {
        return warmWelcomeLastMsgTime;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getDefmsg() {
        return defmsg;
    }

    public void setDefmsg(String defmsg) {
        this.defmsg = defmsg;
    }

    public Boolean getDemoaccount() {
        return demoaccount;
    }

    public void setDemoaccount(Boolean demoaccount) {
        this.demoaccount = demoaccount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getMute() {
        return mute;
    }

    public String getName() {
        return name;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    public String getPermissiontext() {
        return permissiontext;
    }

    public void setPermissiontext(String permissiontext) {
        this.permissiontext = permissiontext;
    }

    public Boolean getRegistered() {
        return registered;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(Boolean searchable) {
        this.searchable = searchable;
    }

    public Integer getVersion() {
        return version;
    }

    public String getServiceimage() {
        return serviceimage;
    }

    public void setServiceWarmWelcomeLastMsgTime(long time) {
        warmWelcomeLastMsgTime = time;
    }

    public void setMute(long mute) {
        this.mute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceimage(String serviceimage) {
        this.serviceimage = serviceimage;
    }

    public String getTrendserviceimage() {
        return trendserviceimage;
    }

    public void setTrendserviceimage(String trendserviceimage) {
        this.trendserviceimage = trendserviceimage;
    }

    public Boolean getSubscription() {
        return subscription;
    }

    public void setSubscription(Boolean subscription) {
        this.subscription = subscription;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getServicejid() {
        return servicejid;
    }

    public void setServicejid(String servicejid) {
        this.servicejid = servicejid;
    }

    public Boolean getWarmwelcome() {
        return warmwelcome;
    }

    public void setWarmwelcome(Boolean warmwelcome) {
        this.warmwelcome = warmwelcome;
    }

    public boolean isFoundInDiscoverItems() {
        return isFoundInDiscoverItems;
    }

    public void setFoundInDiscoverItems(boolean foundInDiscoverItems) {
        this.isFoundInDiscoverItems = foundInDiscoverItems;
    }

    /**
     * The Integer is unboxed and widened to long, so passing null throws a NullPointerException;
     * ids above Integer.MAX_VALUE cannot be set this way.
     */
    public void setId(Integer integer) {
        this.id = integer;
    }

    public long getId() {
        return id;
    }

    public void setAllowedbuzz(Boolean allowedbuzz) {
        this.allowedbuzz = allowedbuzz;
    }

    /**
     * Declared as Boolean but never returns null: a null field reads as false.
     */
    public Boolean isBlocked() {
        return isBlocked != null ? isBlocked : false;
    }

    public void setBlocked(Boolean blocked) {
        isBlocked = blocked;
    }

    /**
     * A null field reads as true, so a row written with no value counts as active.
     */
    public boolean isActive() {
        return isActive != null ? isActive : true;
    }

    /**
     * Takes a primitive, so this setter can never store null; only direct field writes or loaded
     * rows can.
     */
    public void setActive(boolean activeSubscribe) {
        isActive = activeSubscribe;
    }

    /**
     * These constants are the single source of the table and column names used by both
     * annotations; changing a value renames the column in Room's schema and so changes the
     * database layout.
     */
    public static final String TABLE_NAME = "services";
    /**
     * The key column is named "_id" rather than "id"; the DAO's services queries filter on this
     * name.
     */
    public static final String COLUMN_ID = "_id";
    public static final String IS_BLOCKED = "isBlocked";
    public static final String WARM_WELCOME_LAST_MSG_TIME = "warmWelcomeLastMsgTime";
    public static final String ALLOWED_BUZZ = "allowedbuzz";
    public static final String CONTENT_URL = "contenturl";
    public static final String DEFMSG = "defmsg";
    public static final String DEMO_ACCOUNT = "demoaccount";
    public static final String DESC = "desc";
    public static final String ICON = "icon";
    public static final String NAME = "name";
    public static final String MUTE = "mute";
    public static final String PERMISSION = "permission";
    public static final String PERMISSION_TEXT = "permissiontext";
    public static final String REGISTERED = "registered";
    public static final String VISIBLE = "visible";
    public static final String SEARCHABLE = "searchable";
    public static final String VERSION = "version";
    public static final String SERVICE_IMAGE = "serviceimage";
    public static final String TREND_SERVICE_IMAGE = "trendserviceimage";
    public static final String SUBSCRIPTION = "subscription";
    public static final String SERVICE_JID = "servicejid";
    public static final String WARMWELCOME = "warmwelcome";
    public static final String IS_ACTIVE = "isActive";
}
