package com.sysabex.data.discover;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of adjustToken (AdjustTokenMigration): a service's token of one type. An id of 0 lets SQLite assign one. */
@Entity(tableName = "adjustToken")
public class AdjustTokenEntity {
    @PrimaryKey(autoGenerate = true)
    private final int id;
    private final String serviceId;
    private final String tokenType;
    private final String token;

    public AdjustTokenEntity(int id, String serviceId, String tokenType, String token) {
        this.id = id;
        this.serviceId = serviceId;
        this.tokenType = tokenType;
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getToken() {
        return token;
    }
}
