package com.sysabex.data.gcm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of gcm_entities (GcmEntityPKChangeMigration): a value stored under its key. */
@Entity(tableName = "gcm_entities")
public class GcmEntity {
    @PrimaryKey
    @NonNull
    public String key;
    public String value;
}
