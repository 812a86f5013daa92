package com.sysabex.data.discover;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of discover_view (DiscoverMigration's table): one service placed in a discover category. */
@Entity(tableName = "discover_view")
public class DiscoverViewEntity {
    @PrimaryKey
    @NonNull
    public String id;
    public Integer serviceId;
    public Integer version;
    public String type;
    public String name;
    public int categoryId;

    public Integer getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }
}
