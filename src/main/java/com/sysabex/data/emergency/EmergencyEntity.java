package com.sysabex.data.emergency;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the emergency table. Nothing in the tree shows its columns; it holds only its row id. */
@Entity(tableName = "emergency")
public class EmergencyEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
