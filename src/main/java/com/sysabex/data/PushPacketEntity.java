package com.sysabex.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of push_packets. Nothing in the tree shows its columns; it holds only its row id. */
@Entity(tableName = "push_packets")
public class PushPacketEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
