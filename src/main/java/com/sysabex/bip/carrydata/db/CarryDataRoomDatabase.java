/*
 * Declares the Room database over the single CarryDataEntity table at schema version 1. The
 * generated subclass supplies the DAO getter, and a shared volatile instance slot sits beside a
 * companion object.
 */
package com.sysabex.bip.carrydata.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sysabex.bip.carrydata.dao.CarryDataDao;
import com.sysabex.bip.carrydata.entities.CarryDataEntity;

@Database(entities = {CarryDataEntity.class}, version = 1)
public abstract class CarryDataRoomDatabase extends RoomDatabase {
    public abstract CarryDataDao getCarryDataDao();

    public static volatile CarryDataRoomDatabase instance;
    public static final CarryDataRoomDatabaseCompanion companion = new CarryDataRoomDatabaseCompanion();
}
