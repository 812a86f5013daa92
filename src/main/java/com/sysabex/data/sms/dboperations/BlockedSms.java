package com.sysabex.data.sms.dboperations;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A number whose SMS are blocked: a row of blocked_sms. The list adapter tells rows apart by id and shows the
 * address; the id is the row id SQLite gives a new row.
 */
@Entity(tableName = "blocked_sms")
public class BlockedSms {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String address;
}
