package com.sysabex.data.bluetooth;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message of a Bluetooth conversation: a row of bluetooth_messages, with the columns
 * BluetoothDatabaseCallback fills. The pid is the key (its seed row is written with REPLACE).
 */
@Entity(tableName = "bluetooth_messages")
public class BluetoothMessageEntity {
    @PrimaryKey
    @NonNull
    public String pid = "";
    @ColumnInfo(name = "current_part")
    public int currentPart;
    @ColumnInfo(name = "total_parts")
    public int totalParts;
    public long date;
    public int direction;
    public String sender;
    public String receiver;
    @ColumnInfo(name = "message_body")
    public String messageBody;
    public String type;
    @ColumnInfo(name = "raw_json")
    public String rawJson;
    @ColumnInfo(name = "delivery_state")
    public int deliveryState;
}
